/*
 * Plugs Gson into Spring's HTTP message conversion, turning response bodies into objects and
 * objects into request bodies. Spring offers this converter for the two media types given to the
 * constructor. Because supports returns true, the class itself accepts any target type. Reading
 * and writing share one Gson instance and the same charset choice.
 */
package com.renvenia.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * @description 用 Gson 读写 JSON 的转换器。服务器可能以 application/json 或 text/* 返回，都按 JSON 读取，默认 UTF-8
 */
public class MCMessageConverter extends AbstractHttpMessageConverter<Object> {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private Gson gson = new Gson();

	public MCMessageConverter() {
		super(new MediaType("application", "json", UTF_8), new MediaType("text", "*", UTF_8));
	}

	@Override
	protected boolean supports(Class<?> clazz) {
		return true;
	}

	@Override
	protected Object readInternal(Class<? extends Object> clazz, HttpInputMessage inputMessage)
			throws IOException, HttpMessageNotReadableException {
		Reader reader = new InputStreamReader(inputMessage.getBody(), getCharset(inputMessage.getHeaders().getContentType()));
		try {
			return gson.fromJson(reader, clazz);
		} catch (JsonParseException e) {
			// Wrapping the Gson error lets Spring callers handle a bad body as an
			// HttpMessageNotReadableException, with the original error kept as its cause.
			throw new HttpMessageNotReadableException("Could not read JSON: " + e.getMessage(), e);
		}
	}

	@Override
	protected void writeInternal(Object o, HttpOutputMessage outputMessage) throws IOException {
		Writer writer = new OutputStreamWriter(outputMessage.getBody(), getCharset(outputMessage.getHeaders().getContentType()));
		gson.toJson(o, writer);
		// OutputStreamWriter buffers what it encodes. Without this flush, part of the JSON could
		// stay in the writer and never reach the body.
		writer.flush();
	}

	private Charset getCharset(MediaType contentType) {
		// For example, "application/json; charset=GBK" is read as GBK, while "application/json"
		// with no charset, or no Content-Type at all, falls back to UTF-8.
		if (contentType != null && contentType.getCharSet() != null) {
			return contentType.getCharSet();
		}
		return UTF_8;
	}
}
