/*
 * Dialog with the loading style and the loading layout, set up exactly as AddCart_Collect_Dialog
 * is.
 */
package com.renvenia.view;

import android.app.Dialog;
import android.content.Context;

import com.renvenia.R;

/**
 * @description 加载数据时的进度框
 */
public class LoadData_changeView_Dialog extends Dialog {

	public LoadData_changeView_Dialog(Context context) {
		super(context, R.style.view_dialog_loading);
		setContentView(R.layout.view_loading_dialog);
	}
}
