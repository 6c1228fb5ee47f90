/*
 * Thin static helpers for user messages: a short toast, and a two-button MCAlertDialog whose
 * clicks are forwarded to a DialogCallBack.
 */
package com.renvenia.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renvenia.view.MCAlertDialog;

/**
 * @description 提示
 */
public class ToastUtils {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 带标题、内容和两个按钮的提示框
	 */
	public static void showCustomDialog(Context context, String negativeText, String positiveText, String title,
			String msg, final DialogCallBack callBack) {
		// callBack is called inside both click listeners without a null check, so it must not be
		// null. MCAlertDialog dismisses the dialog after each callback returns.
		new MCAlertDialog(context).builder().setTitle(title).setMsg(msg)
				.setNegativeButton(negativeText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callBack.onNegativeButtonClick();
					}
				}).setPositiveButton(positiveText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callBack.onPositiveButtonClick();
					}
				}).show();
	}

	public interface DialogCallBack {
		void onPositiveButtonClick();

		void onNegativeButtonClick();
	}
}
