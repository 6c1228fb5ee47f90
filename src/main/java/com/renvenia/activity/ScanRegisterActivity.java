/*
 * Shows the student found by a scan and lets the user bind a phone number and name to that
 * student. onInit hides the result layout and requests the student details on a background thread,
 * sending the scanned text passed in as the studentMsg extra. On success the details are shown and
 * the id is kept in studentId. The bind button checks that both fields are filled, then sends the
 * phone, the name and that stored id. It finishes the activity when the server reports status 1.
 * Because the bind request reads studentId, it depends on the lookup having succeeded first.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.GetRegisterMsgParams;
import com.renvenia.net.params.RegisterParams;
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

/**
 * 扫描成功 学生信息绑定页
 */
@EActivity(R.layout.activity_scan_register)
public class ScanRegisterActivity extends BaseActivity {

    @ViewById(R.id.scan_register_main_layout)
    View scan_register_main_layout;
    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;
    @ViewById(R.id.tv_student_school)
    TextView tv_student_school;
    @ViewById(R.id.tv_student_class)
    TextView tv_student_class;
    @ViewById(R.id.tv_student_no)
    TextView tv_student_no;
    @ViewById(R.id.et_register_phone)
    EditText et_register_phone;
    @ViewById(R.id.et_user_name)
    EditText et_user_name;

    /**
     * Raw text from the scan, supplied by the intent that starts this activity and sent unchanged
     * to the server to look up the student.
     */
    @Extra
    String studentMsg;

    @RestService
    IHomePageService homepageService;
    @Bean
    NetUtils netUtils;
    @Pref
    UserPrefs_ userPrefs;

    /**
     * Filled from the lookup response and sent by bindingStudent. It stays 0 until a lookup
     * succeeds.
     */
    private int studentId;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // The result layout starts hidden so empty student fields do not show while the lookup
        // runs.
        showOrHiddenScanResultLayout(View.GONE);
        showLoading();
        getRegisterMsg();
    }

    /**
     * This lookup sends no session id, only the scanned text.
     */
    @Background
    void getRegisterMsg() {

        final NetUtils.Callback<GetStudentResult> registerMsgResultCallback = new NetUtils.Callback<GetStudentResult>() {
            @Override
            public GetStudentResult doRequest() {
                GetRegisterMsgParams getRegisterMsgParams = new GetRegisterMsgParams(studentMsg);
                return homepageService.getRegisterMsg(getRegisterMsgParams);
            }

            @Override
            public void successRequest(GetStudentResult result) {
                if (result == null) {
                    showOrHiddenScanResultLayout(View.GONE);
                    showShortToast("请求异常");
                } else {
                    // Status 1 fills the four text fields and keeps the student id. Any other
                    // status hides the layout and shows the server message, or a generic error
                    // when that message is empty.
                    if (result != null && result.getStatus() == 1) {
                        tv_student_name.setText(result.getData().getName());
                        tv_student_school.setText(result.getData().getSchoolName());
                        tv_student_class.setText(result.getData().getClassName());
                        tv_student_no.setText(result.getData().getStudentCode());
                        studentId = result.getData().getStudentId();
                        showOrHiddenScanResultLayout(View.VISIBLE);
                    } else {
                        showOrHiddenScanResultLayout(View.GONE);
                        String msg = result.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            showShortToast("请求异常");
                        } else {
                            showShortToast(msg);
                        }
                    }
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
                showOrHiddenScanResultLayout(View.GONE);
            }
        };
        netUtils.execRequest(registerMsgResultCallback);
    }

    /**
     * Returns early when the layout view is null and changes visibility only when it differs, so
     * calling this repeatedly with the same state has no further effect.
     */
    private void showOrHiddenScanResultLayout(int layoutState) {
        if (scan_register_main_layout == null) {
            return;
        }
        if (scan_register_main_layout.getVisibility() != layoutState) {
            scan_register_main_layout.setVisibility(layoutState);
        }
    }

    @Click({R.id.iv_back, R.id.btn_binding})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.btn_binding:
                // Both fields are trimmed before the empty check, so input of only spaces is
                // rejected. Each failed check breaks out before showLoading.
                if (TextUtils.isEmpty(et_register_phone.getText().toString().trim())) {
                    showShortToast("手机号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
                    showShortToast("姓名不能为空");
                    break;
                }
                showLoading();
                bindingStudent();
                break;
        }
    }


    @Background
    void bindingStudent() {

        final NetUtils.Callback<ModifyPasswordResult> registerResultCallback = new NetUtils.Callback<ModifyPasswordResult>() {
            @Override
            public ModifyPasswordResult doRequest() {
                // The text fields are read again on the background thread when the request is
                // built, trimmed the same way as in the click check.
                RegisterParams registerParams = new RegisterParams(et_register_phone.getText().toString().trim(), et_user_name.getText().toString().trim(), studentId);
                return homepageService.register(registerParams);
            }

            @Override
            public void successRequest(ModifyPasswordResult result) {
                // On status 1 the server's message is shown and the screen closes. Any other
                // result, including null, shows a generic error and leaves the form open.
                if (result != null && result.getStatus() == 1) {
                    showShortToast(result.getData().getMessage());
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
        netUtils.execRequest(registerResultCallback);

    }

    /**
     * Runs the default back handling and then leftRespond, like the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        leftRespond();
    }


    /**
     * Removes this activity from MainApp's list, pairing with onInit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
