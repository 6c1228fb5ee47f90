/*
 * Profile screen showing the logged-in user's name and phone from the app-wide login data,
 * refreshed on every resume. Tapping the user-info row opens a popup offering album, camera or
 * cancel, created on first use and reused afterwards. The album and camera choices launch system
 * activities with request codes 100 and 10, and onActivityResult shows the returned image in the
 * photo view. The name and phone rows open the same editing screen with a flag choosing the field.
 */
package com.renvenia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.view.SelectPicPopupWindow;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_center)
public class UserCenterActivity extends BaseActivity {

	@ViewById(R.id.iv_user_photo)
	ImageView iv_user_photo;
	@ViewById(R.id.tv_name)
	TextView tv_name;
	@ViewById(R.id.tv_phone)
	TextView tv_phone;
	@ViewById(R.id.tv_area)
	TextView tv_area;
	
	private SelectPicPopupWindow selectPicPopupWindow;
	
	@AfterViews
	void onInit() {
		MainApp.getInstance().addActivity(this);
		
		tv_name.setText(MainApp.getInstance().loginMsg.getName());
		// Concatenating with an empty string hands setText the text form of the contact number.
		tv_phone.setText(""+MainApp.getInstance().loginMsg.getContactNumber());
	}
	
	/**
	 * Re-reading the login data here shows edits made on the editing screen when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		tv_name.setText(MainApp.getInstance().loginMsg.getName());
		tv_phone.setText(""+MainApp.getInstance().loginMsg.getContactNumber());
	}
	
	@Click({R.id.iv_back,R.id.rl_user_info,R.id.rl_name,R.id.rl_phone,R.id.rl_area})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			leftRespond();
			break;
		case R.id.rl_user_info:
			// The popup is created once and reused; a tap while it is already showing does
			// nothing.
			if(selectPicPopupWindow != null){
				if(!selectPicPopupWindow.isShowing()){
					selectPicPopupWindow.showAtLocation(findViewById(R.id.ll),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}else{
				selectPicPopupWindow = new SelectPicPopupWindow(
						UserCenterActivity.this, new xiangceListener(),
						new cameraListener(), new quxiaoListener());
				selectPicPopupWindow.showAtLocation(
						findViewById(R.id.ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
			
			break;
		case R.id.rl_name:
			// One editing screen serves both fields; true selects the name, false the phone
			// number.
			ModityUserMsgActivity_.intent(this).isModifyName(true).start();
			break;
		case R.id.rl_phone:
			ModityUserMsgActivity_.intent(this).isModifyName(false).start();
			break;

		default:
			break;
		}
	}

	class quxiaoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			dismissPop();
		}

	}

	class cameraListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The camera writes its photo to camera.jpg at the external storage root; request code
			// 10 tells onActivityResult to read that same file back.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "camera.jpg")));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(intent, 10);
			dismissPop();
		}

	}

	class xiangceListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Request code 100 marks an album pick, whose result is a content Uri rather than a
			// file.
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pickIntent, 100);
			dismissPop();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Both branches require RESULT_OK, so a cancelled camera or album leaves the current photo
		// unchanged.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			File file = new File(Environment.getExternalStorageDirectory(),
					"camera.jpg");
			iv_user_photo.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			Uri uri = data.getData();

			// The content Uri is resolved through the content resolver to read the image's file
			// path from the DATA column.
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);

			cursor.moveToFirst();

			cursor.getString(0);
			String imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));// 图片路径
			cursor.getString(2);
			cursor.getString(3);

			cursor.close();
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = false;
	        // The decoder rounds the sample size down to a power of two, so 10 acts as 8: a
	        // 4000x3000 image decodes to 500x375.
	        options.inSampleSize = 10;
	        Bitmap photo = BitmapFactory.decodeFile(imgPath, options);

			iv_user_photo.setImageBitmap(photo);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		leftRespond();
	}
	
	/**
	 * Does nothing when the popup was never created or is already hidden.
	 */
	private void dismissPop(){
		if(selectPicPopupWindow != null && selectPicPopupWindow.isShowing()){
			selectPicPopupWindow.dismiss();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any open popup is dismissed before the activity is removed from the app-wide list.
		dismissPop();
		MainApp.getInstance().removeActivity(this);
	}
}
