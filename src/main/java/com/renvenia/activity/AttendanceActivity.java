/*
 * Fetches and shows the current student's attendance summary and per-day list. onInit registers
 * the screen, sets the student name visibility and shows the loading dialog, then starts loadData
 * on a background thread. NetUtils drives the callback: doRequest calls the attendance-list
 * endpoint, successRequest fills the counters, headers and list, failRequest shows the error as a
 * toast, and afterRequest hides the dialog. Tapping a row opens the detail screen for that row,
 * and a second click target opens the error-attendance screen.
 */
package com.renvenia.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.AttendanceListAdapter;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.AttendanceListResult;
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

/**
 * 教育易宝
 * 考勤界面
 */
@EActivity(R.layout.activity_attendance)
public class AttendanceActivity extends BaseActivity{
	@ViewById(R.id.tv_date)
	TextView tv_date;
	@ViewById(R.id.tv_time)
	TextView tv_time;
	@ViewById(R.id.tv_churuxiao)
	TextView tv_churuxiao;
	@ViewById(R.id.tv_student_name)
	TextView tv_student_name;
	
	@ViewById(R.id.lv_attendance_list)
	ListView lv_attendance_list;
	@ViewById(R.id.tv_late)
	TextView tv_late;
	@ViewById(R.id.tv_early_leave)
	TextView tv_early_leave;
	@ViewById(R.id.tv_not_punch)
	TextView tv_not_punch;
	@Bean
	NetUtils netUtils;
	@RestService
	IHomePageService homepageService;
	@Pref
	UserPrefs_ userPrefs;
	@AfterViews
	void onInit() {
		MainApp.getInstance().addActivity(this);
		// With zero or one student the name is made INVISIBLE, which keeps its layout space. With
		// two or more students the name is shown.
		if(MainApp.getInstance().students.size()<=1){
			tv_student_name.setVisibility(View.INVISIBLE);
		}else{
			tv_student_name.setVisibility(View.VISIBLE);
		}
		// Both calls return at once: showLoading is posted to the UI thread, and loadData runs on
		// a background thread under the id "loadData", which AndroidAnnotations can use to cancel
		// it.
		showLoading();
		loadData();
	}
	@Background(id = "loadData")
    void loadData() {
        NetUtils.Callback<AttendanceListResult> attendanceListResultCallback = new NetUtils.Callback<AttendanceListResult>() {
            @Override
            public AttendanceListResult doRequest() {
                // The session id and current student are read when the request runs.
                // currentStudent must be non-null at that point, or getEntityId throws.
                return homepageService.getAttendanceList(new AttendanceListParam(userPrefs.sessionId().get(), MainApp.getInstance().currentStudent.getEntityId()));
            }

            @Override
            public void successRequest(final AttendanceListResult result) {
               // Only status 1 counts as success. A null result or any other status falls through
               // to the generic toast.
               if(null != result&&(1== result.getStatus())) {
    				   tv_student_name.setText(result.getData().getName());
    				   tv_late.setText("迟到："+result.getData().getTotal().getLate());
    				   tv_early_leave.setText("早退："+result.getData().getTotal().getEarlyLeave());
    				   tv_not_punch.setText("旷课："+result.getData().getTotal().getNotPunch());
    				   // The three header labels come from thead in order: fst goes to tv_date,
    				   // sec to tv_churuxiao and thd to tv_time.
    				   tv_date.setText(result.getData().getThead().getFst());
    				   tv_churuxiao.setText(result.getData().getThead().getSec());
    				   tv_time.setText(result.getData().getThead().getThd());
    				   
    				   // The adapter and the click listener below both index the same result list,
    				   // so a row position maps straight to its record.
    				   lv_attendance_list.setAdapter(new AttendanceListAdapter(AttendanceActivity.this, result.getData().getList()));
    				   lv_attendance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// For a tap on position 2, the detail screen gets
								// list.get(2).getSec() as its date extra and that item's entity
								// id. result is final so this listener can capture it.
								AttendanceDetailActivity_.intent(AttendanceActivity.this).date(result.getData().getList().get(position).getSec()).entityId(result.getData().getList().get(position).getEntityId()).start();
							}
						});
            		}else{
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
		netUtils.execRequest(attendanceListResultCallback);
	}
    /**
     * One handler serves both the back icon and the error-attendance row, and it dispatches on the
     * view id.
     */
    @Click({R.id.iv_back,R.id.ll_error_attendance})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.ll_error_attendance:
            	ErrorAttendanceActivity_.intent(this).start();
				break;
            default:
                break;
        }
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
