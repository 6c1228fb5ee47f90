/*
 * Started service that downloads an APK from the URL in its start intent, shows progress in
 * notification 0 and then opens the package installer on the saved file. onStartCommand reads the
 * URL, name and directory extras, posts an ongoing notification and starts a thread running
 * updateRunnable. That thread prepares the file and calls downloadUpdateFile, which streams the
 * response body and refreshes the notification in 5 percent steps. Each outcome comes back as a
 * DOWNLOADOK or DOWNLOADFAILE message to updateHandler, which either marks the notification failed
 * or starts the installer, and then stops the service.
 */
package com.renvenia.net;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renvenia.R;
import com.renvenia.config.ConstantValues;
import com.renvenia.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppService extends Service {

    private final String TAG = "DownloadAppService";

    /**
     * Filled from the start intent extras. apkFile is set on the download thread and read by
     * updateHandler on DOWNLOADOK.
     */
    private String apkName = "";
    private String apkUrl = "";
    private String apkDir = "";
    private File apkFile = null;

    /**
     * Built in onStartCommand before the download thread starts, then shared by that thread's
     * progress updates and by updateHandler.
     */
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;


    /**
     * Returning null means clients cannot bind, so the service works only through onStartCommand.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created in a field initializer while the service is constructed on the main thread, so its
     * messages are handled there; every case ends with stopSelf.
     */
    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case ConstantValues.DOWNLOADFAILE:
                    updateNotification.contentView.setTextViewText(
                            R.id.textview_notice, "下载失败。"
                    );
                    // Replacing the ongoing flag with auto-cancel lets the user dismiss the
                    // failure notice.
                    updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    updateNotificationManager.notify(0, updateNotification);

                    stopSelf();
                    break;

                case ConstantValues.DOWNLOADOK:
                    Uri uri = Uri.fromFile(apkFile);
                    LogUtils.d(TAG, apkFile.getPath());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    updateNotificationManager.cancel(0);
                    // An activity started from a service context needs the new task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    stopSelf();
                    break;

                default:
                    stopSelf();
                    break;
            }
        }

    };


    class updateRunnable implements Runnable {

        /**
         * Obtained when the runnable is built in onStartCommand; run first sets its what to
         * DOWNLOADOK and switches it to DOWNLOADFAILE on any failure here.
         */
        Message message = updateHandler.obtainMessage();

        public void run() {
            message.what = ConstantValues.DOWNLOADOK;

            try {
                if (TextUtils.isEmpty(apkUrl)) {
                    message.what = ConstantValues.DOWNLOADFAILE;
                    updateHandler.sendMessage(message);
                } else {
                    // mkdir creates only the last path level, so the parent of apkDir must already
                    // exist.
                    File dir = new File(apkDir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }

                    // The path is plain concatenation, so apkDir must end with a separator: "dir/"
                    // plus "app" gives "dir/app.apk".
                    apkFile = new File(apkDir + apkName + ".apk");

                    // An old file with the same name is removed so each download starts from an
                    // empty file.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    apkFile.createNewFile();

                    long downloadFileSize = downloadUpdateFile(apkUrl, apkFile);

                    // A zero return sends nothing from here, including the failure path where
                    // downloadUpdateFile has already posted DOWNLOADFAILE.
                    if (downloadFileSize > 0) {
                        updateHandler.sendMessage(message);
                    }
                }
            } catch (Exception ex) {
                LogUtils.e(ex);
                message.what = ConstantValues.DOWNLOADFAILE;
                updateHandler.sendMessage(message);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The extra keys must match exactly, including the lowercase apkname.
        apkUrl = intent.getStringExtra("apkUrl");
        apkName = intent.getStringExtra("apkname");
        apkDir = intent.getStringExtra("updateDir");

        updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        updateNotification = new Notification();
        updateIntent = new Intent();
        updatePendingIntent = PendingIntent.getActivity(
                this
                , 0
                , updateIntent
                , 0
        );


        updateNotification.icon = R.drawable.ic_launcher;
        updateNotification.tickerText = apkName + "开始下载";
        updateNotification.contentView = new RemoteViews(
                getPackageName(),
                R.layout.layout_appdownload_notification
        );
        updateNotification.contentView.setTextViewText(
                R.id.textview_notice,
                "开始下载" + getResources().getString(R.string.app_name) + ":0%,"
        );


        updateNotification.contentView.setProgressBar(
                R.id.progressbar_notice,
                100,
                0,
                false
        );
        updateNotification.contentIntent = updatePendingIntent;
        // Ongoing while downloading so the user cannot swipe it away; the failure case later swaps
        // this flag for auto-cancel.
        updateNotification.flags = Notification.FLAG_ONGOING_EVENT;

        // Every later update and the final cancel use id 0, so they all act on this one
        // notification.
        updateNotificationManager.notify(0, updateNotification);

        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程


        // Restarted after the process is killed, the service gets this intent again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Returns the number of bytes written, or 0 after any error while connecting or reading, in
     * which case it has already posted DOWNLOADFAILE itself. Only exceptions thrown while closing
     * reach the caller.
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        int notifiedPercent = 0;
        long downloadedSize = 0;
        int contentLength = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            // Identity encoding keeps the body uncompressed, so the bytes read can be compared
            // with the content length.
            httpConnection.setRequestProperty("Accept-Encoding", "identity");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            httpConnection.connect();
            // The content length is -1 when the server does not send it, and then no progress
            // refresh happens.
            contentLength = httpConnection.getContentLength();
            // Only 404 is rejected here; other error statuses surface when getInputStream throws.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[1024];
            int readsize = 0;
            while ((readsize = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readsize);
                downloadedSize += readsize;
                // refresh the notification only every 5 percent
                if (contentLength > 0 && ((notifiedPercent == 0) || (int) (downloadedSize * 100 / contentLength) - 5 >= notifiedPercent)) {
                    // The threshold rises by 5 per refresh, whatever the real percent is. The
                    // first chunk always refreshes and sets it to 5, and the next refresh needs 10
                    // percent. If one chunk jumps to 40 percent, the threshold reaches only 10, so
                    // the following chunks keep refreshing until it catches up.
                    notifiedPercent += 5;
                    updateNotification.contentView.setTextViewText(
                            R.id.textview_notice, "正在下载:" + Integer.toString((int) (downloadedSize * 100 / contentLength)) + "%"
                    );
                    updateNotification.contentView.setProgressBar(
                            R.id.progressbar_notice, 100,
                            (int) (downloadedSize * 100 / contentLength),
                            false
                    );
                    updateNotificationManager.notify(0, updateNotification);
                }
            }
        } catch (Exception e) {
            LogUtils.e("下载失败" + e);
            // Zero tells updateRunnable not to post DOWNLOADOK.
            downloadedSize = 0;

            Message msg = updateHandler.obtainMessage();
            msg.what = ConstantValues.DOWNLOADFAILE;
            updateHandler.sendMessage(msg);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return downloadedSize;
    }

}
