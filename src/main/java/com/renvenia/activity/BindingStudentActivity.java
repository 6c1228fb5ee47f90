/*
 * Shows the details of a student looked up by the studentMsg extra and lets the user bind that
 * student, after which the session is ended and the app returns to the login screen. onInit hides
 * the result layout and starts getStudentMsg. A successful lookup fills the four text views,
 * stores studentId and reveals the layout. Tapping the bind button sends studentId with the saved
 * session id. On success the activity calls logout and finishes, and a successful logout clears
 * fragment flags, app-wide student state and saved user preferences before opening LoginActivity_.
 * Each request runs on a background thread through a NetUtils callback whose afterRequest hides
 * the loading indicator.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.params.GetStudentMsgParams;
import com.renvenia.net.params.LogoutParams;
import com.renvenia.net.result.GetStudentResult;
import com.renvenia.net.result.ModifyPasswordResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.layout_binding_student)
public class BindingStudentActivity extends BaseActivity {

    @Pref
    UserPrefs_ userPrefs;

    @Extra
    String studentMsg;

    @Bean
    NetUtils netUtils;

    @RestService
    IHomePageService homepageService;

    @ViewById(R.id.binding_student_main_layout)
    View binding_student_main_layout;
    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;
    @ViewById(R.id.tv_student_school)
    TextView tv_student_school;
    @ViewById(R.id.tv_student_class)
    TextView tv_student_class;
    @ViewById(R.id.tv_student_no)
    TextView tv_student_no;

    private int studentId;

    @AfterViews
    void onInit() {
        // Registers with MainApp's activity list; onDestroy removes it again, so the two calls
        // must stay paired.
        MainApp.getInstance().addActivity(this);
        // Keeps the student card hidden until a lookup returns status 1, so empty fields are never
        // shown while loading.
        showOrHiddenBindingResultLayout(View.GONE);
        showLoading();
        getStudentMsg();
    }

    @Background
    void getStudentMsg() {
        NetUtils.Callback<GetStudentResult> studentResultCallback = new NetUtils.Callback<GetStudentResult>() {
            @Override
            public GetStudentResult doRequest() {
                // The lookup key is the raw studentMsg extra, sent together with the session id
                // read from preferences.
                return homepageService.getStudentMsg(new GetStudentMsgParams(userPrefs.sessionId().get(),studentMsg));
            }
            @Override
            public void successRequest(GetStudentResult result) {

                // A null result hides the card and shows the generic error toast instead of
                // reading any field.
                if (result == null) {
                    showOrHiddenBindingResultLayout(View.GONE);
                    showShortToast("请求异常");
                } else if (result != null && result.getStatus() == 1) {
                    tv_student_name.setText(result.getData().getName());
                    tv_student_school.setText(result.getData().getSchoolName());
                    tv_student_class.setText(result.getData().getClassName());
                    tv_student_no.setText(result.getData().getStudentCode());
                    // studentId is the only value bindingStudent sends later; it keeps its default
                    // 0 until a lookup succeeds.
                    studentId = result.getData().getStudentId();
                    showOrHiddenBindingResultLayout(View.VISIBLE);
                } else {
                    showOrHiddenBindingResultLayout(View.GONE);
                    // Any status other than 1 prefers the server's message and falls back to the
                    // generic toast when that message is null or empty.
                    String msg = result.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        showShortToast("请求异常");
                    } else {
                        showShortToast(msg);
                    }
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                // Hides the indicator that onInit showed before starting the lookup.
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                // The toast shows the NetError's string form as is.
                showShortToast(error.toString());
            }
        };
        netUtils.execRequest(studentResultCallback);
    }

    /**
     * Changes visibility only when it differs from the current value, and does nothing while the
     * view is not yet bound.
     */
    private void showOrHiddenBindingResultLayout(int visibility) {
        if (binding_student_main_layout != null) {
            if (binding_student_main_layout.getVisibility() != visibility) {
                binding_student_main_layout.setVisibility(visibility);
            }
        }
    }

    @Click({R.id.iv_back, R.id.btn_binding})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.btn_binding:
                // The indicator is shown on the UI thread before bindingStudent moves off it; that
                // callback's afterRequest hides it.
                showLoading();
                bindingStudent();
                break;
        }
    }

    @Background
    void bindingStudent() {
        NetUtils.Callback<ModifyPasswordResult> bindingResultCallback = new NetUtils.Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                // Binds with the session id from preferences and the studentId stored by the
                // lookup.
                return homepageService.bindingStudent(new AttendanceListParam(userPrefs.sessionId().get(),studentId));
            }
            @Override
            public void successRequest(ModifyPasswordResult result) {
                if (result != null && result.getStatus() == 1) {
                    showShortToast(result.getData().getMessage());
                    // logout runs on its own background thread, so finish() is reached without
                    // waiting for it; the login screen is opened later from logoutSuccess.
                    logout();
                    finish();
                } else {
                    // A null result and any status other than 1 both end here, leaving the
                    // activity open.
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
        netUtils.execRequest(bindingResultCallback);
    }

    /**
     * 注销
     */
    @Background
    void logout() {
        NetUtils.Callback<ModifyPasswordResult> logoutResultCallback = new NetUtils.Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                showLoading();
                // Sends both sessionId and userId from preferences; both are removed only after
                // this request succeeds.
                return homepageService.logout(new LogoutParams(userPrefs.sessionId().get(),userPrefs.userId().get()));
            }
            @Override
            public void successRequest(ModifyPasswordResult result) {

                if (result != null) {
                    // Toasts the server message for any non-null result; concatenating with an
                    // empty string turns a null message into the text "null".
                    showShortToast(result.getMsg() + "");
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
     * Resets each fragment's static isLoad flag, empties MainApp's student list and cached message
     * fields, removes the stored login values from preferences and Meta.sessionId, then starts
     * LoginActivity_.
     */
    private void logoutSuccess() {
        // 清状态
        NewestFragment.isLoad = false;
        HomeworkFragment.isLoad = false;
        HomeMessageFragment.isLoad = false;
        HomeScoreFragment.isLoad = false;
        OneCartoonFragment.isLoad = false;
        YuCaiFragment.isLoad = false;
        CampusFragment.isLoad = false;
        MainApp.getInstance().students.clear();
        MainApp.getInstance().currentStudent = null;
        MainApp.getInstance().loginMsg = null;
        MainApp.getInstance().msgMark = null;
        MainApp.getInstance().monthMsg=null;
        // Removing these keys, isLogined among them, leaves no stored login in preferences.
        userPrefs.sessionId().remove();
        userPrefs.phone().remove();
        userPrefs.password().remove();
        userPrefs.isLogined().remove();
        userPrefs.userId().remove();
        userPrefs.name().remove();
        userPrefs.contactNumber().remove();
        userPrefs.entityId().remove();
        userPrefs.name().remove();
        Meta.sessionId = "";
        // 跳转登录页
        LoginActivity_.intent(this).start();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then leftRespond, the same call the back icon makes.
        super.onBackPressed();
        leftRespond();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from MainApp, matching the addActivity call in onInit.
        MainApp.getInstance().removeActivity(this);
    }
}
