/*
 * Static wrappers over android.util.Log. Both e methods write under the fixed tag below, while d
 * writes under whatever tag the caller passes.
 */
package com.renvenia.utils;

import android.util.Log;

import com.renvenia.config.Meta;

/**
 * @description 日志，Meta.LOG_FLAG 关闭时不输出
 */
public class LogUtils {

	private static final String TAG = "renvenia";

	public static void e(String msg) {
		if (Meta.LOG_FLAG) {
			Log.e(TAG, msg);
		}
	}

	public static void e(Throwable tr) {
		if (Meta.LOG_FLAG) {
			Log.e(TAG, "", tr);
		}
	}

	public static void d(String tag, String msg) {
		if (Meta.LOG_FLAG) {
			Log.d(tag, msg);
		}
	}
}
