/*
 * Wraps a Dialog built from an inflated layout with a title, a message and two buttons. builder()
 * must be called first, because it inflates the views and creates the dialog that every setter and
 * show() use. Calling any of them earlier throws NullPointerException. The dialog is sized to 85
 * percent of the screen width, and its height wraps the content.
 */
package com.renvenia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.utils.SystemInfoUtils;

/**
 * @description 提示框：new MCAlertDialog(context).builder().setTitle(..).setMsg(..).setNegativeButton(..)
 * .setPositiveButton(..).show()，按钮先执行监听再关闭对话框
 */
public class MCAlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView tv_alert_title;
	private TextView tv_alert_msg;
	private Button btn_alert_negative;
	private Button btn_alert_positive;

	public MCAlertDialog(Context context) {
		this.context = context;
	}

	public MCAlertDialog builder() {
		// Inflated with no parent, so the root's own layout params are dropped, and setContentView
		// below supplies the width and height instead.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
		tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
		tv_alert_msg = (TextView) view.findViewById(R.id.tv_alert_msg);
		btn_alert_negative = (Button) view.findViewById(R.id.btn_alert_negative);
		btn_alert_positive = (Button) view.findViewById(R.id.btn_alert_positive);

		dialog = new Dialog(context, R.style.view_dialog_alert);
		// On a screen 1080 pixels wide, the width is (int) (1080 * 0.85) = 918 pixels.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				(int) (SystemInfoUtils.getWindowsWidth(context) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
		// 只能通过按钮关闭（强制更新时不能返回键跳过）
		dialog.setCancelable(false);
		return this;
	}

	public MCAlertDialog setTitle(String title) {
		tv_alert_title.setText(title);
		return this;
	}

	public MCAlertDialog setMsg(String msg) {
		tv_alert_msg.setText(msg);
		return this;
	}

	public MCAlertDialog setMsgGravity(int gravity) {
		tv_alert_msg.setGravity(gravity);
		return this;
	}

	/**
	 * A button whose setter is never called keeps the layout's text and has no listener, so
	 * tapping it does not close the dialog.
	 */
	public MCAlertDialog setNegativeButton(String text, final OnClickListener listener) {
		btn_alert_negative.setText(text);
		btn_alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismiss, and it must not be null. The positive
				// button below follows the same order.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public MCAlertDialog setPositiveButton(String text, final OnClickListener listener) {
		btn_alert_positive.setText(text);
		btn_alert_positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
