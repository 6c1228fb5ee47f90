/*
 * Settings screen that routes taps to the password, home-function, feedback and about screens, and
 * performs logout. logout runs as an AndroidAnnotations background task that hands a NetUtils
 * callback to execRequest. The request carries the stored session id and user id, and only a
 * response with status 1 leads to logoutSuccess. logoutSuccess wipes the login state held in
 * static fragment flags, MainApp fields, preferences and Meta, then starts the login screen and
 * calls MainApp.exit. The activity adds itself to MainApp in onInit and removes itself in
 * onDestroy.
 */
package com.renvenia.activity;

import android.view.View;
import android.view.Window;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.config.Meta;
import com.renvenia.fragment.CampusFragment;
import com.renvenia.fragment.HomeMessageFragment;
import com.renvenia.fragment.HomeScoreFragment;
import com.renvenia.fragment.HomeworkFragment;
import com.renvenia.fragment.NewestFragment;
import com.renvenia.fragment.OneCartoonFragment;
import com.renvenia.fragment.YuCaiFragment;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.LogoutParams;
import com.renvenia.net.result.ModifyPasswordResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

//设置页
@EActivity(R.layout.activity_setting)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class SettingActivity extends BaseActivity {

    @Pref
    UserPrefs_ userPrefs;

    @Bean
    NetUtils netUtils;

    @RestService
    IHomePageService homepageService;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
    }

    @Click({R.id.iv_back, R.id.rl_modify_password, R.id.rl_home_func, R.id.rl_feedback, R.id.rl_about_us, R.id.btn_logout})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.rl_modify_password:
                // 修改密码
                ModifyPasswordActivity_.intent(this).start();
                break;
            case R.id.rl_home_func:
                // 首页功能选择
                HomeSelectFucActivity_.intent(this).start();
                break;
            case R.id.rl_feedback:
                // 意见反馈
                FeedBackActivity_.intent(this).start();
                break;
            case R.id.rl_about_us:
                // 关于我们
                AboutUsActivity_.intent(this).start();
                break;
            case R.id.btn_logout:
                // 退出登录
                logout();
                break;
        }
    }

    /**
     * 注销
     */
    @Background
    void logout() {
        // The callback splits the work: doRequest shows the loading indicator and sends the
        // request, and successRequest reads the response. failRequest toasts the network error,
        // and afterRequest hides the indicator that doRequest showed.
        NetUtils.Callback<ModifyPasswordResult> logoutResultCallback = new NetUtils.Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                showLoading();
                return homepageService.logout(new LogoutParams(userPrefs.sessionId().get(), userPrefs.userId().get()));
            }

            @Override
            public void successRequest(ModifyPasswordResult result) {
                if (result != null) {
                    // Concatenating with "" turns a null message into the text "null", so the
                    // toast always receives a String.
                    showShortToast(result.getMsg() + "");
                    // Any status other than 1 only shows the server's message, and the stored
                    // login stays in place.
                    if (result.getStatus() == 1) {
                        //退出成功后，清空相关静态状态
                        logoutSuccess();
                    }
                } else {
                    showShortToast("请求异常");
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showShortToast(error.toString());
            }
        };
        netUtils.execRequest(logoutResultCallback);
    }

    /**
     * Clears the same state as BindingStudentActivity.logoutSuccess, then closes every open screen
     * and opens the login screen.
     */
    private void logoutSuccess() {
        // 清状态
        NewestFragment.isLoad = false;
        // These flags are static and the fields below live on the application object, so they
        // outlive this activity. Resetting them keeps the logged-out account's students, messages
        // and the fragments' isLoad values from carrying into the next login.
        HomeworkFragment.isLoad = false;
        HomeMessageFragment.isLoad = false;
        HomeScoreFragment.isLoad = false;
        OneCartoonFragment.isLoad = false;
        YuCaiFragment.isLoad = false;
        CampusFragment.isLoad = false;
        // The list is cleared in place rather than replaced, so any code holding this same list
        // object also sees it empty.
        MainApp.getInstance().students.clear();
        MainApp.getInstance().currentStudent = null;
        MainApp.getInstance().loginMsg = null;
        MainApp.getInstance().msgMark = null;
        MainApp.getInstance().monthMsg = null;
        // Each stored login key is removed, including isLogined, so later reads of these
        // preferences give their defaults.
        userPrefs.sessionId().remove();
        userPrefs.phone().remove();
        userPrefs.password().remove();
        userPrefs.isLogined().remove();
        userPrefs.userId().remove();
        userPrefs.name().remove();
        userPrefs.contactNumber().remove();
        userPrefs.entityId().remove();
        // The in-memory session id kept in Meta is cleared alongside the removed preference.
        Meta.sessionId = "";
        // 跳转登录页，关闭已打开的界面
        LoginActivity_.intent(this).start();
        MainApp.getInstance().exit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        leftRespond();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
