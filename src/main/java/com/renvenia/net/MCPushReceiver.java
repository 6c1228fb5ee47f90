/*
 * Handles JPush broadcasts by dispatching on the intent action: registration IDs and notification
 * arrivals are logged, while notification payloads in the extra field are parsed with Gson into
 * BasePush. User preferences are bound lazily to the first receiving context. The extra field is
 * read and logged before the action is checked, so it appears in the log for every broadcast.
 */
package com.renvenia.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
import com.google.gson.Gson;

public class MCPushReceiver extends BroadcastReceiver {
	/** 回到消息中心 */
	public static final int GO_MSG_CENTER = 2;
	/** 回到首页 */
	public static final int GO_HOME = 1;
	public static final int GO_TEXT_MSG_DETAIL = 3;

	private static final int FROM_NOTIFICATION_BAR = 100;

	/**
	 * Null until the first onReceive and then kept for as long as this receiver instance lives.
	 */
	UserPrefs_ prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (prefs == null) {
			prefs = new UserPrefs_(context);
		}

		String action = intent.getAction();

		Bundle bundle = intent.getExtras();
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		LogUtils.e("along push action " + action + "_" + extra);

		// Actions matching none of the four branches fall through without further work.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.e("along receive regId callback " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			bundle.getString(JPushInterface.EXTRA_MESSAGE);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			// Gson returns null for a null or empty extra string, which leads to the else branch.
			BasePush info = new Gson().fromJson(extra, BasePush.class);
			if (info != null) {
				int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);// 通知Id
				String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				String messageBody = bundle.getString(JPushInterface.EXTRA_ALERT);

				// For example, id 5, title "Hi" and alert "Sale" give "5_Hi_Sale".
				String content = notificationId + "_" + notificationTitle + "_" + messageBody;
				LogUtils.e("ReceiveMessageEvent:" + action + "_" + content);

			} else {
				LogUtils.e("along push data is null??");
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			BasePush info = new Gson().fromJson(extra, BasePush.class);
			if (info != null) {
				info.getData();
			} else {
				LogUtils.e("along push data is null??");
			}

		}
	}

}
