/*
 * Base activity that the screens here extend. It runs without a title bar and tints the status bar
 * in onCreate. It reports pause and resume to Umeng analytics and keeps static references to the
 * resumed screen. It supplies toast helpers that are posted to the UI thread, and two loading
 * dialogs that are created lazily, hidden between uses and dismissed only in onDestroy.
 */
package com.renvenia.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenia.R;
import com.renvenia.config.Meta;
import com.renvenia.utils.ToastUtils;
import com.renvenia.view.AddCart_Collect_Dialog;
import com.renvenia.view.LoadData_changeView_Dialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.WindowFeature;

/**
 * @Function:界面的父类
 * @类名:BaseActivity
 */
@EActivity
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class BaseActivity extends FragmentActivity {

	// Shared by showLoading and showNoCancelableLoading. It is created on first use, hidden rather
	// than dismissed by hideLoading, and dismissed and cleared in onDestroy.
	protected LoadData_changeView_Dialog loadingViewDialog;
	protected AddCart_Collect_Dialog addCart_collect_dialog;

	// Default back action that subclasses call from their back icon and from onBackPressed. It
	// just finishes the screen.
	public void leftRespond() {
		finish();
	}

	public void rightRespond() {

	}

	public void setCenterTitle(String title, TextView titleView) {// 设置中间显示的标题
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setLoadFail(String message, TextView textView) {// 设置加载失败的提示
		if (textView != null) {
			textView.setText(message);
		}
	}

	public void setRightName(String name, TextView rightView) {// 设置右边显示的标题
		if (rightView != null) {
			rightView.setText(name);
		}

	}

	// @UiThread makes the generated subclass post this call to the main thread, so network
	// callbacks running elsewhere can call it directly.
	@UiThread
	public void showShortToast(String text) {
		ToastUtils.showShortToast(this, text);
	}

	@UiThread
	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@UiThread
	void error() {
		showShortToast(getResources().getString(R.string.server_error));
	}

	@UiThread
	void error(String msg) {
		showShortToast(msg);
	}

	@UiThread
	void fail() {
		showShortToast(getResources().getString(R.string.network_error));
	}

	/***
	 * 系统栏沉浸设置
	 ***/
	private SystemBarTintManager mTintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tint manager must exist before setStatusColor, which uses it without a null check.
		mTintManager = new SystemBarTintManager(this);
		setStatusColor(getResources().getColor(R.color.app_style_color));
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void setStatusColor(int color) {
		// From KitKat onward, navigation bar and status bar tinting are both switched on before
		// the color is set. Below that, only the color is set.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			mTintManager.setNavigationBarTintEnabled(true);
			mTintManager.setStatusBarTintEnabled(true);
			mTintManager.setStatusBarTintColor(color);
		}else{
			mTintManager.setStatusBarTintColor(color);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void restartApplication() {
		// Relaunches the package's launch activity with CLEAR_TOP.
		Intent intent = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// Set on every resume. onDestroy clears it only if it still points at the instance being
	// destroyed, so a newer screen's reference survives an older screen's teardown.
	public static Activity currentActivity;
	public static Object currentPage;
	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		currentPage = this;
		// When Meta.not_killed is false, the app is relaunched instead of the resume being
		// reported to analytics.
		if (!Meta.not_killed) {
			restartApplication();
		} else {
			MobclickAgent.onResume(this);
		}
	}


	public void OnClick(View v) {
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (currentActivity == this) {
			currentActivity = null;
		}
		if (currentPage == this) {
			currentPage = null;
		}
		// Dismissing before nulling releases the dialog window tied to this activity.
		if (loadingViewDialog != null) {
			loadingViewDialog.dismiss();
			loadingViewDialog = null;
		}
		if (addCart_collect_dialog != null) {
			addCart_collect_dialog.dismiss();
			addCart_collect_dialog = null;
		}
	}

	/**
	 * 显示进度条页面
	 */
	@UiThread
	public void showLoading() {
			// The dialog is skipped when the activity is finishing or destroyed, since showing a
			// window then throws a bad-token error.
			if (isValidContext(this)) {
				if (loadingViewDialog == null) {
					loadingViewDialog = new LoadData_changeView_Dialog(this);
					loadingViewDialog.setCanceledOnTouchOutside(false);
				}
				// Cancelable is set on every call because the dialog is shared. Otherwise a
				// previous showNoCancelableLoading would leave it non-cancelable.
				loadingViewDialog.setCancelable(true);
				loadingViewDialog.show();
			}
	}

	/**
	 * 显示进度条页面
	 */
	@UiThread
	public void showNoCancelableLoading() {
			if (isValidContext(this)) {
				if (loadingViewDialog == null) {
					loadingViewDialog = new LoadData_changeView_Dialog(this);
					loadingViewDialog.setCanceledOnTouchOutside(false);
				}
				loadingViewDialog.setCancelable(false);
				loadingViewDialog.show();
			}
	}

	/**
	 * 隐藏进度条页面
	 */
	@UiThread
	public void hideLoading() {
		if (loadingViewDialog != null && loadingViewDialog.isShowing()) {
			// hide keeps the dialog instance so the next showLoading can reuse it.
			loadingViewDialog.hide();
		}
	}

	/**
	 * 详情页面显示加载框
	 */
	@UiThread
	protected void showDetailDateLoading() {
			if (isValidContext(this)) {
				if (addCart_collect_dialog == null) {
					addCart_collect_dialog = new AddCart_Collect_Dialog(this);
					// Unlike the loading dialog, this one's cancel flags are set only once, when
					// it is created.
					addCart_collect_dialog.setCanceledOnTouchOutside(false);
					addCart_collect_dialog.setCancelable(true);
				}
				addCart_collect_dialog.show();
			}

	}

	/**
	 * 详情页面隐藏加载框
	 */
	@UiThread
	public void hideDetailDateLoading() {
		if (addCart_collect_dialog != null && addCart_collect_dialog.isShowing()) {
			addCart_collect_dialog.hide();
		}

	}

	/***
	 * 防止 Runnable Unable to add window --token null is not valid; is your
	 * activity running
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected boolean isValidContext(Activity activity) {
		boolean isValid;
		// isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions can check only
		// isFinishing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isValid = !(activity.isDestroyed() || activity.isFinishing());
		} else {
			isValid = !activity.isFinishing();
		}
		return isValid;
	}
}
