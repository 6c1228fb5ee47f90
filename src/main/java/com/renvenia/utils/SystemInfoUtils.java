/*
 * Static helpers that read the device identity, the app's version name and the screen size in
 * pixels from a Context. None of them keeps state between calls.
 */
package com.renvenia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * @description 设备和应用信息
 */
public class SystemInfoUtils {

	/**
	 * 设备唯一标识，由 ANDROID_ID（没有时用序列号）生成，同一设备不变
	 */
	public static UUID getDeviceUuid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			androidId = Build.SERIAL;
		}
		// nameUUIDFromBytes hashes the bytes with MD5 into a version 3 UUID, so equal input bytes
		// always give an equal UUID.
		return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * 应用版本名，取不到时为空串
	 */
	public static String getAppVersionName(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A package can report a null versionName, so null is turned into the empty string
			// too.
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 屏幕宽度（像素） */
	public static int getWindowsWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度（像素） */
	public static int getWindowsHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
