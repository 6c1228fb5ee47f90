/*
 * Request interceptor that overwrites three headers on each request it sees and passes the body
 * through untouched. HttpHeaders' set methods replace rather than add. Any Accept, Accept-Charset
 * or Content-Type the caller put on the request is therefore lost.
 */
package com.renvenia.utils;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;

/**
 * @description 每个请求都带上 JSON 和 UTF-8 的请求头
 */
public class RestGlobalInterceptor implements ClientHttpRequestInterceptor {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
			throws IOException {
		HttpHeaders headers = request.getHeaders();
		headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
		headers.setAcceptCharset(Collections.singletonList(UTF_8));
		// Content-Type becomes application/json;charset=UTF-8, even on a request that has no body.
		headers.setContentType(new MediaType("application", "json", UTF_8));
		return execution.execute(request, body);
	}
}
