/*
 * Moves a request from a background thread back to the main thread. execRequest binds the bean's
 * root context to the Callback, runs doRequest and turns any exception into a NetError. success
 * and fail are the UI-thread halves, so successRequest, failRequest and afterRequest all run on
 * the main thread.
 */
package com.renvenia.utils;

import android.content.Context;

import com.renvenia.R;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.springframework.web.client.ResourceAccessException;

/**
 * @description 网络请求：后台线程执行请求，主线程回调结果
 */
@EBean
public class NetUtils {

	@RootContext
	Context context;

	/**
	 * 在后台执行 doRequest，然后在主线程回调 successRequest 或 failRequest，最后 afterRequest
	 */
	@Background
	public <T> void execRequest(Callback<T> callback) {
		// Set before doRequest so that the default failRequest has a context for its toast. A
		// Callback that never passes through execRequest keeps a null context.
		callback.context = context;
		T result;
		try {
			// doRequest declares no checked exceptions, so the catch below receives its
			// RuntimeExceptions, such as Spring's RestClientException family. An Error is not
			// caught.
			result = callback.doRequest();
		} catch (Exception e) {
			// 连接、超时等 I/O 问题算网络异常，其余（错误状态码、解析失败等）算服务器异常
			String message = context.getString(e instanceof ResourceAccessException
					? R.string.network_error : R.string.server_error);
			fail(callback, new NetError(message, e));
			// Returning here keeps success from also running after a failure.
			return;
		}
		success(callback, result);
	}

	@UiThread
	<T> void success(Callback<T> callback, T result) {
		callback.successRequest(result);
		callback.afterRequest();
	}

	@UiThread
	<T> void fail(Callback<T> callback, NetError error) {
		// afterRequest comes after the outcome handler on both paths, so code in it sees whatever
		// successRequest or failRequest changed.
		callback.failRequest(error);
		callback.afterRequest();
	}

	/**
	 * 请求回调
	 */
	public static abstract class Callback<T> {

		Context context;

		/** 后台线程执行的请求 */
		public abstract T doRequest();

		/** 请求成功（主线程） */
		public abstract void successRequest(T result);

		/** 请求失败（主线程），默认记录日志并提示 */
		public void failRequest(NetError error) {
			LogUtils.e(error.exception);
			ToastUtils.showShortToast(context, error.toString());
		}

		/** 成功或失败之后（主线程） */
		public void afterRequest() {
		}
	}

	/**
	 * 请求失败的原因
	 */
	public static class NetError {

		private String message;
		private Exception exception;

		public NetError(String message, Exception exception) {
			this.message = message;
			this.exception = exception;
		}

		@Override
		public String toString() {
			return message;
		}
	}
}
