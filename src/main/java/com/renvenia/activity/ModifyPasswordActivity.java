/*
 * Changes the user's password. The click handler checks three fields on the UI thread, shows a
 * loading indicator, and hands the trimmed old and new passwords to a background request. The
 * request carries the session ID from the user preferences, and the callback closes the screen on
 * a status-1 reply or shows a toast otherwise.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.ModifyPasswordParam;
import com.renvenia.net.result.ModifyPasswordResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.NetUtils.Callback;
import com.renvenia.utils.NetUtils.NetError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 修改密码
 */
@EActivity(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity {
    @ViewById(R.id.et_old_password)
    EditText et_old_password;
    @ViewById(R.id.et_new_password)
    EditText et_new_password;
    @ViewById(R.id.et_ensure_new_password)
    EditText et_ensure_new_password;
    @Bean
    NetUtils netUtils;

    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;


    @AfterViews
    void onInit() {
        // Adds this screen to MainApp's activity list; onDestroy removes it again.
        MainApp.getInstance().addActivity(this);
    }

    /**
     * One handler serves both views and switches on the clicked view's ID.
     */
    @Click({R.id.iv_back, R.id.tv_modify_password})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.tv_modify_password:
                modifyJudge();
                break;
        }
    }

    private void modifyJudge() {
        // The checks run in order and stop at the first failure, so only one toast appears. Every
        // field is trimmed, so input of only spaces counts as empty and "abc " matches "abc".
        if (TextUtils.isEmpty(et_old_password.getText().toString().trim())) {
            showShortToast("原密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(et_new_password.getText().toString().trim())) {
            showShortToast("新密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(et_ensure_new_password.getText().toString().trim())) {
            showShortToast("确认新密码不能为空！");
            return;
        }
        if (!et_ensure_new_password.getText().toString().trim().equals(et_new_password.getText().toString()
                .trim())) {
            showShortToast("新密码不一致！");
            return;
        }
        // The loading indicator shown here is hidden again in the callback's afterRequest.
        showLoading();
        modifyPassword(et_old_password.getText().toString().trim(), et_new_password.getText().toString().trim());
    }

    @Background
    void modifyPassword(final String oldPassword, final String newPassword) {
        Callback<ModifyPasswordResult> modifyPasswordResultCallback = new Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                return homepageService.modifyPassword(new ModifyPasswordParam(userPrefs.sessionId().get(), oldPassword, newPassword));
            }

            @Override
            public void successRequest(ModifyPasswordResult result) {
                if (result != null && result.getStatus() == 1) {
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null to the toast.
                    showShortToast(result.getData().getMessage() + "");
                    finish();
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
            public void failRequest(NetError error) {
                super.failRequest(error);
                showShortToast(error.toString());
            }
        };
        netUtils.execRequest(modifyPasswordResultCallback);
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
