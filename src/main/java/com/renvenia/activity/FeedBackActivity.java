/*
 * Sends the user's feedback text. Tapping the send control trims the input and rejects it with a
 * toast when empty. Otherwise it shows a loading indicator and posts the text with the stored
 * session id from a background thread. A status-1 reply shows the server's message and closes the
 * page, while other replies and network failures show a toast; afterRequest hides the loading
 * indicator.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.FeedBackParam;
import com.renvenia.net.result.ModifyPasswordResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

//意见反馈页面
@EActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {
    @ViewById(R.id.et_feedback_content)
    EditText et_feedback_content;
    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;
    @Bean
    NetUtils netUtils;
    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);

    }
    /**
     * One handler serves both the back icon and the send control, told apart by view id.
     */
    @Click({R.id.iv_back, R.id.tv_feedback})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.tv_feedback:
                feed();
                break;
        }
    }

    private void feed() {
        // Whitespace-only input counts as empty, and the trimmed text is the one that gets sent.
        if (TextUtils.isEmpty(et_feedback_content.getText().toString().trim())){
            showShortToast("反馈内容不能为空");
        }else {
            showLoading();
            feedBack(et_feedback_content.getText().toString().trim());
        }
    }
    /**
     * Runs off the UI thread; content is final so the anonymous callback can capture it.
     */
    @Background
    void feedBack(final String content) {
        //请求网络返回数据
        NetUtils.Callback<ModifyPasswordResult> feedBackResultCallback = new NetUtils.Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                return homepageService.feedBack(new FeedBackParam(userPrefs.sessionId().get(), content));
            }

            @Override
            public void successRequest(ModifyPasswordResult result) {
                if (result != null && result.getStatus() == 1) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of throwing.
                    showShortToast(""+result.getData().getMessage());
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
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showShortToast(error.toString());
            }
        };
        netUtils.execRequest(feedBackResultCallback);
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
