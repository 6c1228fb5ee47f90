/*
 * Edits either the user's name or the contact number on one screen, chosen by the isModifyName
 * extra. onInit sets the title, hint and input rules for that mode, and the submit click rejects
 * blank input. A background request then sends the trimmed value with the session ID. On a
 * status-1 reply the matching field of MainApp's loginMsg is updated before the screen closes, so
 * the cached login data follows the change the server accepted.
 */
package com.renvenia.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.domain.ModifyUser;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.ModifyUserParam;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 修改用户信息
 */
@EActivity(R.layout.activity_modify_user_msg)
public class ModityUserMsgActivity extends BaseActivity {
    @ViewById(R.id.et_modify)
    EditText et_modify;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    /**
     * Set from the starting intent; if the extra is absent it stays false and the screen edits the
     * contact number.
     */
    @Extra
    boolean isModifyName;
    @Bean
    NetUtils netUtils;

    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        if (isModifyName) {
            tv_title.setText("修改名字");
            et_modify.setHint("请输入您要修改的名字");
            // Name mode caps input at 8 characters; phone mode only switches to the phone keypad
            // and sets no length limit.
            et_modify.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(8)});
        } else {
            tv_title.setText("修改联系方式");
            et_modify.setHint("请输入您要修改的手机号");
            et_modify.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @Click({R.id.iv_back, R.id.tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.tv_submit:
                // Whitespace-only input counts as empty, and the trimmed text is what gets sent.
                if (TextUtils.isEmpty(et_modify.getText().toString().trim())) {
                    showShortToast("请输入要修改的内容！");
                    return;
                }
                submitModify(et_modify.getText().toString().trim(), isModifyName);
                break;
        }
    }

    @Background
    void submitModify(final String content, final boolean isModifyName) {
        Callback<ModifyPasswordResult> modifyUserResultCallback = new Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                ModifyUser modifyUser;
                // The new value goes in the first ModifyUser argument when the name changes and in
                // the second otherwise, with "" in the unused one.
                if (isModifyName) {
                    modifyUser = new ModifyUser(content, "");
                } else {
                    modifyUser = new ModifyUser("", content);
                }
                return homepageService.modifyUser(new ModifyUserParam(userPrefs.sessionId().get(), modifyUser));
            }

            @Override
            public void successRequest(ModifyPasswordResult result) {
                if (result != null && result.getStatus() == 1) {
                    if (isModifyName) {
                        // The in-memory login data is updated only after the server reports status
                        // 1, so it never holds a value the server rejected.
                        MainApp.getInstance().loginMsg.setName(content);
                    } else {
                        MainApp.getInstance().loginMsg.setContactNumber(content);
                    }
                    // As with the password screen, appending "" turns a null message into the text
                    // "null".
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
        netUtils.execRequest(modifyUserResultCallback);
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
