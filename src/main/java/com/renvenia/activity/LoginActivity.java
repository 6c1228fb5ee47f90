/*
 * Login screen. It checks that the phone and password fields are filled, then sends them in the
 * background with the push registration id and a device id. On success it stores the session and
 * account fields in preferences, in MainApp and in Meta, then opens the main screen. onInit first
 * finishes every activity registered in MainApp and then registers itself. loginSuccess rebuilds
 * MainApp's student list from the response and picks the current student: the one matching the
 * stored entityId, or else the first one, whose id and name are then saved.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.config.Meta;
import com.renvenia.domain.Login;
import com.renvenia.domain.Student;
import com.renvenia.net.IUserService;
import com.renvenia.net.params.LoginParam;
import com.renvenia.net.result.LoginResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.SystemInfoUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

//登录页
@EActivity(R.layout.activity_login)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.et_phone)
    EditText et_phone;
    @ViewById(R.id.et_password)
    EditText et_password;

    @Pref
    UserPrefs_ userPrefs;

    @Bean
    NetUtils netUtils;

    @RestService
    IUserService iUserService;

    @AfterViews
    void onInit() {
        // 登录页打开时关闭其余界面（如绑定学生后注销，主页仍在）
        MainApp.getInstance().exit();
        // Registered after exit, because exit clears the list.
        MainApp.getInstance().addActivity(this);
    }

    @Click({R.id.btn_login, R.id.tv_scan_register})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so input made only of spaces counts as empty.
                String phone = et_phone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("手机号不能为空");
                    // Breaking out of the switch here ends the click without a request.
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    showShortToast("密码不能为空");
                    break;
                }
                // The loading indicator is hidden in afterRequest, whatever the outcome.
                showLoading();
                login(phone, password);
                break;
            case R.id.tv_scan_register:
                // 扫码注册监护人
                ScanActivity_.intent(this).isBindingStu(false).start();
                break;
        }
    }

    @Background(id = "login")
    void login(final String phone, final String password) {
        NetUtils.Callback<LoginResult> loginResultCallback = new NetUtils.Callback<LoginResult>() {

            @Override
            public LoginResult doRequest() {
                // The platform is sent as the literal "android", and the device UUID is sent in
                // its string form.
                return iUserService.login(new LoginParam(phone, password, "android",
                        JPushInterface.getRegistrationID(LoginActivity.this), SystemInfoUtils.getDeviceUuid(LoginActivity.this).toString()));
            }

            @Override
            public void successRequest(LoginResult result) {
                if (result != null && result.getStatus() == 1 && result.getData() != null) {
                    // The phone and password are stored only when the status is 1 and data is
                    // present.
                    userPrefs.phone().put(phone);
                    userPrefs.password().put(password);
                    loginSuccess(result.getData());
                } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                    showShortToast(result.getMsg());
                } else {
                    showShortToast("请求异常");
                }
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showShortToast(error.toString());
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                hideLoading();
            }
        };

        netUtils.execRequest(loginResultCallback);
    }

    /**
     * Same as WelcomeActivity.loginSuccess, except that the student list is rebuilt from scratch
     * and the first student is taken when none matches the stored entityId (another account may
     * have logged in on this phone before).
     */
    private void loginSuccess(Login login) {
        MainApp.getInstance().loginMsg = login;
        // The session id is also copied into the static Meta.sessionId, which NoticeDetailActivity
        // reads for its request.
        userPrefs.sessionId().put(login.getSessionId());
        userPrefs.isLogined().put(true);
        userPrefs.userId().put(login.getUserId());
        userPrefs.name().put(login.getName());
        userPrefs.contactNumber().put(login.getContactNumber());
        Meta.sessionId = login.getSessionId();
        // The list is cleared first so an earlier login in the same process leaves no students
        // behind.
        MainApp.getInstance().students.clear();
        MainApp.getInstance().currentStudent = null;
        if (login.getStudents() != null && login.getStudents().size() > 0) {
            // A stored id of 0 means no student was saved before, and the check below then matches
            // none.
            int entityId = userPrefs.entityId().get().intValue();
            for (Student stu : login.getStudents()) {
                // If several students carry the stored id, each one is marked and the last of them
                // becomes current.
                if (entityId != 0 && stu.getEntityId() == entityId) {
                    stu.setIsCurrentStudent(true);
                    MainApp.getInstance().currentStudent = stu;
                }
                MainApp.getInstance().students.add(stu);
            }
            // Example: the stored id is 0, or belongs to another account's student. Then the first
            // student is chosen and its id is saved, so the next login on this device matches it.
            if (MainApp.getInstance().currentStudent == null) {
                Student first = login.getStudents().get(0);
                first.setIsCurrentStudent(true);
                MainApp.getInstance().currentStudent = first;
                userPrefs.entityId().put(first.getEntityId());
                userPrefs.studentName().put(first.getName());
            }
        }
        // Finishing the login screen means back from the main screen does not return here.
        MainActivity_.intent(this).start();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
