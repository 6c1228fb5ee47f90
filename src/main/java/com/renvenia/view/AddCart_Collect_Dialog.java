/*
 * Dialog created with the loading style and the loading layout, set up the same way as
 * LoadData_changeView_Dialog.
 */
package com.renvenia.view;

import android.app.Dialog;
import android.content.Context;

import com.renvenia.R;

/**
 * @description 详情页加载时的进度框
 */
public class AddCart_Collect_Dialog extends Dialog {

	public AddCart_Collect_Dialog(Context context) {
		super(context, R.style.view_dialog_loading);
		setContentView(R.layout.view_loading_dialog);
	}
}
