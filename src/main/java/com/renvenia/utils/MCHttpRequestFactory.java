/*
 * Spring's plain JDK request factory, with both timeouts set once in the constructor. A connection
 * may take up to 15 seconds and a read up to 30 seconds before it fails.
 */
package com.renvenia.utils;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * @description 带连接和读取超时的请求工厂
 */
public class MCHttpRequestFactory extends SimpleClientHttpRequestFactory {

	/** 连接超时（毫秒） */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	/** 读取超时（毫秒） */
	private static final int READ_TIMEOUT = 30 * 1000;

	public MCHttpRequestFactory() {
		setConnectTimeout(CONNECT_TIMEOUT);
		setReadTimeout(READ_TIMEOUT);
	}
}
