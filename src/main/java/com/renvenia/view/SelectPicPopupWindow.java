/*
 * Full-width popup with album, camera and cancel buttons whose listeners come straight from the
 * caller. The popup does not dismiss itself when a button is tapped, so each listener decides
 * whether to close it.
 */
package com.renvenia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvenia.R;

/**
 * @description 选择头像：相册、拍照、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Context context, OnClickListener albumListener, OnClickListener cameraListener,
			OnClickListener cancelListener) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.view_select_pic_popup, null);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(albumListener);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(cameraListener);
		view.findViewById(R.id.btn_cancel_photo).setOnClickListener(cancelListener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点外面或按返回键关闭
		setFocusable(true);
		// A focusable popup needs a non-null background to close on an outside touch or the back
		// key on older Android versions. The transparent color keeps the layout's own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
