/*
 * Hosts the four main tabs in one container: each fragment is created on its first selection and
 * only hidden or shown after that. Tab changes arrive from the MyTabWidget listener, from
 * HomepageIndexEvent posts on the EventBus, and from onResume, which reapplies mIndex. All three
 * go through onTabSelected, which records the new index. init registers the activity with MainApp
 * and the EventBus and starts a background update check, and onDestroy removes both registrations.
 * An update reply with status 1 and data opens an optional or forced upgrade dialog, whose confirm
 * button starts DownloadAppService with a chosen download folder.
 */
package com.renvenia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.config.ConstantValues;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.fragment.CampusFragment;
import com.renvenia.fragment.CampusFragment_;
import com.renvenia.fragment.HomeFragment;
import com.renvenia.fragment.HomeFragment_;
import com.renvenia.fragment.HomeMessageFragment;
import com.renvenia.fragment.HomeScoreFragment;
import com.renvenia.fragment.HomeworkFragment;
import com.renvenia.fragment.MineFragment;
import com.renvenia.fragment.MineFragment_;
import com.renvenia.fragment.NewestFragment;
import com.renvenia.fragment.OneCartoonFragment;
import com.renvenia.fragment.YuCaiFragment;
import com.renvenia.fragment.YuCaiFragment_;
import com.renvenia.net.DownloadAppService;
import com.renvenia.net.IUserService;
import com.renvenia.net.params.CheckUpdateParam;
import com.renvenia.net.result.CheckUpdateResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.NetUtils.Callback;
import com.renvenia.utils.NetUtils.NetError;
import com.renvenia.utils.SystemInfoUtils;
import com.renvenia.utils.ToastUtils;
import com.renvenia.view.MCAlertDialog;
import com.renvenia.view.MyTabWidget;
import com.renvenia.view.MyTabWidget.OnTabSelectedListener;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * @description 主页
 */
@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements OnTabSelectedListener {
	@Bean
	NetUtils netUtils;
	@ViewById(R.id.tab_widget)
	MyTabWidget mTabWidget;
	@Pref
	UserPrefs_ userPrefs;

	@RestService
	IUserService iUserService;

	/**
	 * Each fragment field stays null until its tab is first selected; hideFragments and
	 * onTabSelected test it for null to choose between adding a new fragment and showing the
	 * existing one.
	 */
	HomeFragment homeFragment;
	YuCaiFragment yuCaiFragment;
	CampusFragment campusFragment;
	MineFragment mineFragment;

	/**
	 * Index of the tab on display; it starts at the home tab, is written to the saved instance
	 * state, and is what onResume reopens.
	 */
	int mIndex = ConstantValues.HOME_FRAGMENT_INDEX;
	FragmentManager mFragmentManager;

	public MyTabWidget getTabWidget() {
		return mTabWidget;
	}

	/**
	 * 管理回退的事件
	 */
	private long mExitTime;

	@AfterViews
	void init() {
		setStatusColor(getResources().getColor(R.color.transparent_bg));
		// 加入Activity管理类中
		MainApp.getInstance().addActivity(this);
		// The guard avoids registering the same subscriber with the EventBus a second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// New tabs load afresh: the flags outlive an exit while the process lives on
		NewestFragment.isLoad = HomeworkFragment.isLoad = HomeMessageFragment.isLoad = HomeScoreFragment.isLoad = false;
		OneCartoonFragment.isLoad = YuCaiFragment.isLoad = CampusFragment.isLoad = false;
		// init runs during creation, before the first onResume, so the manager and the tab
		// listener are ready when onResume first calls onTabSelected.
		mFragmentManager = getSupportFragmentManager();
		mTabWidget.setOnTabSelectedListener(this);
		checkUpdate();
	}

	/**
	 * Runs on an AndroidAnnotations background thread under the id "checkUpdate". The request
	 * sends the platform name and this app's version name, and only a reply with status 1 and
	 * non-null data reaches showUpdate.
	 */
	@Background(id = "checkUpdate")
	void checkUpdate() {
		Callback<CheckUpdateResult> checkUpdateResultCallback = new Callback<CheckUpdateResult>() {
			@Override
			public CheckUpdateResult doRequest() {
				return iUserService.checkUpdate(new CheckUpdateParam("android", SystemInfoUtils.getAppVersionName
						(MainActivity.this)));
			}

			@Override
			public void successRequest(CheckUpdateResult result) {
				if (result != null) {
					if (result.getStatus() == 1) {
						if (result.getData() != null) {
							showUpdate(result);
						}
					}
				}
			}

			@Override
			public void failRequest(NetError error) {
				super.failRequest(error);
			}
		};
		netUtils.execRequest(checkUpdateResultCallback);
	}

	/**
	 * 是否更新
	 */
	private void showUpdate(final CheckUpdateResult info) {
		// The server's update code picks the dialog. OPTIONAL_UPDATE gives a choice whose "later"
		// button adds no action; FORCED_UPDATE makes the cancel button exit the app through
		// MainApp; any other code shows nothing. Both confirm buttons pass the same download URL
		// to doUpdate.
		int updateCode = info.getData().getUpdate();
		final String downloadUrl = info.getData().getDownloadUrl();
		String description = info.getData().getVersionDesc();
		switch (updateCode) {
			case ConstantValues.UpdateStatus.OPTIONAL_UPDATE: // 建议更新
				MCAlertDialog optionalUpdateDialog = new MCAlertDialog(MainActivity.this).builder().setTitle(getString(R.string.title_tip))
						.setMsg(description).setMsgGravity(Gravity.LEFT).setNegativeButton
								("以后再说", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				optionalUpdateDialog.setPositiveButton("现在升级", new OnClickListener() {
					@Override
					public void onClick(View v) {
						doUpdate(downloadUrl, false);
					}
				});
				optionalUpdateDialog.show();
				break;
			case ConstantValues.UpdateStatus.FORCED_UPDATE: // 强制更新
				MCAlertDialog forcedUpdateDialog = new MCAlertDialog(MainActivity.this).builder()
						.setTitle(getString(R.string.title_tip)).setMsgGravity(Gravity.LEFT).setMsg(description)
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								MainApp.getInstance().exit();
							}
						}).setPositiveButton("升级", new OnClickListener() {
							@Override
							public void onClick(View v) {
								doUpdate(downloadUrl, true);
							}
						});
				forcedUpdateDialog.show();
				break;
			default:
				break;
		}
	}

	/**
	 * An empty or null URL does nothing. With external storage mounted, the APK folder is a fixed
	 * directory under its root. Otherwise the app's private directory is used as long as the data
	 * partition reports any free bytes, and only when both fail does a toast appear. In both
	 * download cases DownloadAppService gets the app name, the folder with a trailing slash, and
	 * the URL as extras.
	 */
	private void doUpdate(String downloadUrl, boolean isForceUpdate) {
		String updateDir;
		if (!TextUtils.isEmpty(downloadUrl)) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				updateDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SunEdu/";
				Intent updateIntent = new Intent(MainActivity.this, DownloadAppService.class);
				updateIntent.putExtra("apkname", getString(R.string.app_name));
				updateIntent.putExtra("updateDir", updateDir);
				updateIntent.putExtra("apkUrl", downloadUrl);
				startService(updateIntent);
			} else if (getAvailableMemory(Environment.getDataDirectory()) > 0) {
				updateDir = getDir("MeiCai", Context.MODE_PRIVATE).getPath() + "/";
				LogUtils.e(updateDir);
				Intent updateIntent = new Intent(MainActivity.this, DownloadAppService.class);
				updateIntent.putExtra("apkname", getString(R.string.app_name));
				updateIntent.putExtra("updateDir", updateDir);
				updateIntent.putExtra("apkUrl", downloadUrl);
				startService(updateIntent);
			} else {
				showShortToast("请安装SD卡");
			}
		}
	}

	/**
	 * 获取指定路径的可用容量
	 *
	 * @param path
	 */
	private long getAvailableMemory(File path) {
		// Both values are widened to long before multiplying, so the product cannot overflow int:
		// 1,000,000 free blocks of 4,096 bytes give 4,096,000,000, which is above the int limit.
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlock = stat.getAvailableBlocks();
		return availableBlock * blockSize;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplying the index on every resume redraws the tab bar and shows that tab's fragment;
		// onRestoreInstanceState runs before onResume, so a restored index takes effect here.
		onTabSelected(mIndex);
	}

	// 其它模块切换主页标签
	public void onEventMainThread(HomepageIndexEvent event) {
		// The onEventMainThread name makes EventBus deliver this on the main thread, where
		// fragment transactions and view updates must run.
		onTabSelected(event.getIndex());
	}

	@Override
	public void onTabSelected(int index) {
		// Each call first hides every existing fragment and then adds or shows the chosen one, so
		// one fragment is visible. An index matching no case leaves all of them hidden but still
		// becomes mIndex and is passed to the tab widget.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case ConstantValues.HOME_FRAGMENT_INDEX:// 首页
				if (homeFragment == null) {
					homeFragment = HomeFragment_.builder().build();
					// Adding instead of replacing keeps earlier fragments in the container, so
					// their views and state survive tab switches.
					transaction.add(R.id.center_layout, homeFragment);
				} else {
					transaction.show(homeFragment);
				}
				break;
			case ConstantValues.YUCAI_FRAGMENT_INDEX:
				if (yuCaiFragment == null) {
					yuCaiFragment = YuCaiFragment_.builder().build();
					transaction.add(R.id.center_layout, yuCaiFragment);
				} else {
					transaction.show(yuCaiFragment);
				}
				break;
			case ConstantValues.CAMPUS_FRAGMENT_INDEX:// 校园
				if (campusFragment == null) {
					campusFragment = CampusFragment_.builder().build();
					transaction.add(R.id.center_layout, campusFragment);
				} else {
					transaction.show(campusFragment);
				}
				break;
			case ConstantValues.MINE_FRAGMENT_INDEX:// 我的
				if (mineFragment == null) {
					mineFragment = MineFragment_.builder().build();
					transaction.add(R.id.center_layout, mineFragment);
				} else {
					transaction.show(mineFragment);
					// refreshMonthCounts() is called only when an existing fragment is shown again,
					// never right after it is first created.
					mineFragment.refreshMonthCounts();
				}
				break;
			default:
				break;
		}
		mIndex = index;
		mTabWidget.setTabsDisplay(this, mIndex);
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, where a plain commit would throw; such a switch can be lost if the activity
		// is recreated.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏Fragment
	 *
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (yuCaiFragment != null) {
			transaction.hide(yuCaiFragment);
		}
		if (campusFragment != null) {
			transaction.hide(campusFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the tab index is saved, under "index"; onRestoreInstanceState reads it back, and
		// getInt yields 0 if the key is absent.
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mIndex = savedInstanceState.getInt("index");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Menu and Back are consumed by returning true, and every other key goes to the
		// superclass.
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				break;

			// 返回键
			case KeyEvent.KEYCODE_BACK:
				// mExitTime starts at 0, so the first Back press always shows the exit toast and
				// records the time; a second press within 2000 ms exits. For presses at 10,000 ms
				// and 11,500 ms the gap is 1,500, so the app exits, while a second press at 12,500
				// ms (gap 2,500) would show the toast again.
				if (System.currentTimeMillis() - mExitTime > 2000) {
					ToastUtils.showShortToast(this, getResources().getString(R.string.exit_app));
					mExitTime = System.currentTimeMillis();
				} else {
					MainApp.getInstance().exit();
				}
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.e("=====MainAct==destory====");
		// These two calls remove the EventBus and MainApp registrations made in init.
		EventBus.getDefault().unregister(this);
		MainApp.getInstance().removeActivity(this);
	}
}
