/*
 * Shows the installed app version on a simple screen. On init it registers itself in the app-wide
 * activity list and fills the version text view. Back, from either the icon or the system key,
 * ends the screen, and onDestroy takes it out of the list again.
 */
package com.renvenia.activity;

import android.view.View;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.net.IHomePageService;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.SystemInfoUtils;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * @功能描述:关于我们
 */
@EActivity(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
	@ViewById(R.id.about_us_version_textView)
	TextView about_us_version_textView;
	@Bean
	NetUtils netUtils;
	@RestService
	IHomePageService homepageService;
	@Pref
	UserPrefs_ userPrefs;

	@AfterViews
	void onInit() {
		MainApp.getInstance().addActivity(this);
		final String version = SystemInfoUtils.getAppVersionName(this);
		// The version_name_str resource is a format pattern, and the version name read at runtime
		// fills its argument.
		about_us_version_textView.setText(String.format(Locale.CHINA,
				getString(R.string.version_name_str), version));
	}

	@Click(R.id.iv_back)
	void click(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			leftRespond();
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// The superclass handles back first, and leftRespond then calls finish as well. Both paths
		// end with this screen finishing.
		super.onBackPressed();
		leftRespond();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApp.getInstance().removeActivity(this);
	}
	
}
