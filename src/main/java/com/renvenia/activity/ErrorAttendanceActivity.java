/*
 * Shows the current student's abnormal attendance records. On start it shows a loading indicator
 * and, on a background thread, asks the home-page service for the records of MainApp's current
 * student, passing the stored session id. A reply with status 1 sets the student name and flattens
 * the reply's titled categories into one list of rows, each tagged with its category title. An
 * ErrorAttendanceListAdapter then displays those rows. The activity registers itself with MainApp
 * on init and unregisters on destroy.
 */
package com.renvenia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.ErrorAttendanceListAdapter;
import com.renvenia.domain.AttendanceDetail;
import com.renvenia.domain.AttendanceListTitle;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.AttendanceDetailResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
import com.renvenia.utils.NetUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

//异常考勤
@EActivity(R.layout.activity_error_attendance)
public class ErrorAttendanceActivity extends BaseActivity {
    @RestService
    IHomePageService homepageService;
    @ViewById(R.id.lv_error_attendance_list)
    ListView lv_error_attendance_list;
    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;
    @Pref
    UserPrefs_ userPrefs;
    @Bean
    NetUtils netUtils;

    /**
     * Categories from the successful reply; the field is replaced by the reply's list, not merged
     * with it.
     */
    private ArrayList<AttendanceDetail> categories=new ArrayList<>();
    /**
     * Flat rows handed to the adapter, built from the categories in reply order.
     */
    private ArrayList<AttendanceListTitle> list=new ArrayList<>();

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // The name line is shown only when more than one student is loaded; INVISIBLE keeps its
        // layout space.
        if (MainApp.getInstance().students.size()<=1){
            tv_student_name.setVisibility(View.INVISIBLE);
        }else {
            tv_student_name.setVisibility(View.VISIBLE);
        }
        // The loading indicator shown here is hidden only in the callback's afterRequest.
        showLoading();
        loadData();

    }

    @Background(id = "loadData")
    void loadData() {
        //请求网络返回数据
        NetUtils.Callback<AttendanceDetailResult> errorAttendanceResultCallback = new NetUtils.Callback<AttendanceDetailResult>() {
            @Override
            public AttendanceDetailResult doRequest() {
                return homepageService.getErrorAttendance(new AttendanceListParam(userPrefs.sessionId().get(),
                        MainApp.getInstance().currentStudent.getEntityId()));
            }

            @Override
            public void successRequest(AttendanceDetailResult result) {
                LogUtils.e("===异常考勤===" + result);
                // A null reply or any status other than 1 shows a toast and leaves the list
                // without an adapter.
                if (result != null && result.getStatus() == 1) {
                    tv_student_name.setText(result.getData().getName());
                    categories = result.getData().getCategories();
                    // Flattening example: categories {title A: r1, r2} and {title B: r3} give rows
                    // r1 and r2 tagged A, then r3 tagged B.
                    for (AttendanceDetail category:categories){
                        String title=category.getTitle();
                        ArrayList<AttendanceListTitle> titleList=category.getList();
                        for (AttendanceListTitle row:titleList){
                            row.setTag(title);
                            list.add(row);
                        }
                    }
                    // The adapter is built over the shared list field after the loop has filled
                    // it.
                    lv_error_attendance_list.setAdapter(new ErrorAttendanceListAdapter(ErrorAttendanceActivity.this, list));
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
        netUtils.execRequest(errorAttendanceResultCallback);
    }
    @Click(R.id.iv_back)
    void onClick(){
        leftRespond();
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
