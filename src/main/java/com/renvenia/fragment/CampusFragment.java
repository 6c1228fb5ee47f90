/*
 * Fetches the current student's campus links once and opens them in the in-app web view when their
 * rows are tapped. onInit and lazyLoad both start the same request while isLoad is false; a
 * status-1 response fills the two link fields. Rows with no link, or whose link came back empty,
 * show a coming-soon toast, and the one-card row posts an event that switches the home pager
 * instead.
 */
package com.renvenia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.WebActivity_;
import com.renvenia.config.ConstantValues;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.CampusResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
import com.renvenia.utils.NetUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_campus)
public class CampusFragment extends BaseFragment {
	/**
	 * Static, so the flag is shared by every instance. A status-1 response sets it; failRequest,
	 * new tabs, a change of student and a log out clear it again.
	 */
	public static boolean isLoad = false;//fragment是否被加载过
	@RestService
	IHomePageService homepageService;
	@Bean
	NetUtils netUtils;
	@Pref
	UserPrefs_ userPrefs;

	/**
	 * Fixed link for the rl_yulubaishitong row; the other two start empty and are filled only from
	 * the response.
	 */
	private String baishitong = "http://www.portal.example/";
	private String xiaojixiaogui = "";
	private String xuexiaozhuye = "";

	@AfterViews
	void onInit() {
		// isLoad is set only when a status-1 response arrives, so onInit and lazyLoad both running
		// before then each start a request.
		if(!isLoad) {
			LogUtils.e("育才天地");
			showLoading();
			loadData();
		}
	}

	@Override
	protected void lazyLoad() {
		if(!isLoad) {
			LogUtils.e("智慧校园");
			showLoading();
			loadData();
		}
	}

	//获取数据
	private void loadData() {
		NetUtils.Callback<CampusResult> campusResultCallback = new NetUtils.Callback<CampusResult>() {

			@Override
			public CampusResult doRequest() {
				// Uses the stored session id and the entity id of MainApp's current student, so
				// both must be set before loading.
				return homepageService.getCampusResult(new AttendanceListParam(userPrefs.sessionId().get(), MainApp.getInstance().currentStudent.getEntityId()));
			}

			@Override
			public void successRequest(CampusResult result) {
				// A null result or any status other than 1 shows a toast and leaves isLoad and the
				// links unchanged, so the next lazyLoad tries again.
				if (null != result && result.getStatus() == 1) {
					isLoad = true;
					xiaojixiaogui = result.getData().getSchoolRules();
					xuexiaozhuye = result.getData().getSchoolIndex();
				} else {
					showToastSafe("请求异常");
				}
			}

			@Override
			public void afterRequest() {
				super.afterRequest();
				// Posted like showLoading, so the hide runs after any show queued before it.
				hideLoading();
			}

			@Override
			public void failRequest(NetUtils.NetError error) {
				super.failRequest(error);
				showToastSafe(error.toString());
				isLoad = false;
			}
		};
		netUtils.execRequest(campusResultCallback);
	}

	@Click({R.id.rl_realtime_classroom,R.id.rl_one_cartoon,R.id.rl_aixinxiaowu,
			R.id.rl_bendijiaoyuziyuan,R.id.rl_local_education,R.id.rl_yulubaishitong
			,R.id.rl_school_homepage,R.id.rl_school_rules
	})
	void click(View v) {
		switch (v.getId()) {
			case R.id.rl_realtime_classroom://实时课堂
				showToastSafe("敬请期待！");
				break;
			case R.id.rl_one_cartoon://一卡通
				// HomeFragment's handler for this event selects page HOME_FRAGMENT_CARTOON_INDEX
				// of its pager; it does not read the first value.
				EventBus.getDefault().post(new HomepageIndexEvent(ConstantValues.HOME_FRAGMENT_INDEX, ConstantValues.HOME_FRAGMENT_CARTOON_INDEX));
				break;
			case R.id.rl_school_rules://校纪校规
				// TextUtils.isEmpty is true for null as well as an empty string, so a link the
				// server did not send also falls to the toast.
				if(TextUtils.isEmpty(xiaojixiaogui)) {
					showToastSafe("敬请期待！");
				} else {
					WebActivity_.intent(getActivity()).h5_url(xiaojixiaogui).start();
				}
				break;
			case R.id.rl_school_homepage://学校主页
				if(TextUtils.isEmpty(xuexiaozhuye)) {
					showToastSafe("敬请期待！");
				} else {
					WebActivity_.intent(getActivity()).h5_url(xuexiaozhuye).start();
				}
				break;
			case R.id.rl_local_education://本地教育
				showToastSafe("敬请期待！");
				break;
			case R.id.rl_aixinxiaowu://爱心小屋
				showToastSafe("敬请期待！");
				break;
			case R.id.rl_yulubaishitong://育路百事通
				WebActivity_.intent(getActivity()).h5_url(baishitong).start();
				break;
			case R.id.rl_bendijiaoyuziyuan://本地教育资源
				showToastSafe("敬请期待！");
				break;
		}

	}

}
