/*
 * Stand-in for the school's backend, which cannot be reached here. A small proxy on 127.0.0.1
 * that the app reaches as its HTTP and HTTPS proxy (http.proxyHost/http.proxyPort and
 * https.proxyHost/https.proxyPort, one port). "CONNECT 203.0.113.10:8080" opens a tunnel to an
 * HTTPS server inside, with a self-signed certificate for 203.0.113.10 made by keytool under
 * target/standin-backend/ (TRUST_STORE holds the certificate for clients); other requests go on
 * to a plain HTTP server inside, as "GET http://203.0.113.10:8080/backend/files/<name>". Both
 * serve /backend/files/<name>: pictures, pages and the apk. Only the HTTPS one answers the REST
 * calls, from the data file (see BackendApi); in cleartext they get 403.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInBackend {
    static final String DEFAULT_DATA = "stubs/backend/data.json";
    static final String FILES = "http://203.0.113.10:8080/backend/files/";
    static final String KEY_STORE = "target/standin-backend/key.p12";
    public static final String TRUST_STORE = "target/standin-backend/trust.p12";
    public static final String PASSWORD = "changeit";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final BackendApi api;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-backend");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket front;

    private StandInBackend(String dataFile, int port)
            throws IOException, GeneralSecurityException, InterruptedException {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        api = new BackendApi(data);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        for (HttpServer s : new HttpServer[]{server, tls}) {
            s.createContext("/", this::handle);
            s.setExecutor(threads);
            s.start();
        }
        front = new ServerSocket(port, 50, loopback);
        threads.execute(this::accept);
    }

    /** Loads the data file (null: stubs/backend/data.json) and listens on 127.0.0.1:port (0: a free port). */
    public static StandInBackend start(String dataFile, int port) {
        try {
            return new StandInBackend(dataFile == null ? DEFAULT_DATA : dataFile, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // closed already
        }
        server.stop(0);
        tls.stop(0);
    }

    /** The live data; writes made through the API show here (the file itself never changes). */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) {
        StandInBackend backend = start(DEFAULT_DATA, args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend on 127.0.0.1:" + backend.port());
    }

    /** The key and self-signed certificate for 203.0.113.10, made by keytool once; TRUST_STORE gets the certificate. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        char[] password = PASSWORD.toCharArray();
        File keys = new File(KEY_STORE);
        if (!new File(TRUST_STORE).exists()) {
            keys.getParentFile().mkdirs();
            keys.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=203.0.113.10", "-ext", "SAN=ip:203.0.113.10", "-storetype", "PKCS12",
                    "-keystore", KEY_STORE, "-storepass", PASSWORD)
                    .redirectErrorStream(true).redirectOutput(new File(keys.getParentFile(), "keytool.log")).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed, see target/standin-backend/keytool.log");
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("backend", load(KEY_STORE).getCertificate("backend"));
            try (OutputStream out = new FileOutputStream(TRUST_STORE)) {
                trust.store(out, password);
            }
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(load(KEY_STORE), password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), null, null);
        return context;
    }

    private static KeyStore load(String file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }

    private void accept() {
        while (true) {
            try {
                Socket client = front.accept();
                threads.execute(() -> relay(client));
            } catch (IOException e) {
                return; // stopped
            }
        }
    }

    /** Reads the request head: CONNECT opens a tunnel to the HTTPS server, any other request goes to the plain one. */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
                last = last << 8 | b;
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            int inside = (connect ? tls : server).getAddress().getPort();
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), inside)) {
                if (connect) {
                    String established = "HTTP/1.1 200 Connection established\r\n\r\n";
                    c.getOutputStream().write(established.getBytes(StandardCharsets.US_ASCII));
                } else {
                    s.getOutputStream().write(head.toByteArray());
                }
                Future<?> back = threads.submit(() -> pipe(s, c));
                pipe(c, s);
                back.get();
            }
        } catch (IOException | InterruptedException | ExecutionException e) {
            // the client or the stand-in went away
        }
    }

    /** Copies one way to the end and ends that way on the other socket; on an error it closes the other socket. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                to.close();
            } catch (IOException closed) {
                // closed already
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || !path.startsWith("/backend/")) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/backend/files/")) {
                serveFile(ex, path.substring("/backend/files/".length()));
            } else if (!(ex instanceof HttpsExchange)) {
                send(ex, 403, "text/plain; charset=UTF-8", "https only".getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject result;
                try {
                    JsonElement body = JsonParser.parseString(readAll(ex.getRequestBody()));
                    result = api.call(path.substring("/backend/".length()),
                            body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                } catch (JsonParseException e) {
                    result = BackendApi.result(0, "参数错误", null);
                }
                int code = result == null ? 404 : 200;
                if (result == null) result = BackendApi.result(0, "接口不存在", null);
                send(ex, code, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Files named in data "files": name.png -> "#RRGGBB [WxH]", name.html -> its title, name.apk -> its size. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        JsonObject files = data.getAsJsonObject("files");
        String spec;
        synchronized (api) {
            spec = files != null && files.has(name) ? files.get(name).getAsString() : null;
        }
        if (spec == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".png")) {
            String[] s = spec.trim().split("\\s+");
            String[] size = (s.length > 1 ? s[1] : "96x96").split("x");
            send(ex, 200, "image/png", png(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                    Integer.parseInt(s[0].substring(1), 16)));
        } else if (name.endsWith(".apk")) {
            byte[] apk = new byte[Integer.parseInt(spec.trim())];
            new Random(apk.length).nextBytes(apk);
            apk[0] = 'P';
            apk[1] = 'K';
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + spec
                    + "</title></head><body><h1>" + spec + "</h1></body></html>";
            send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String s = buf.toString("UTF-8");
        return s.trim().isEmpty() ? "{}" : s;
    }

    /** A w x h PNG of one colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }
}
