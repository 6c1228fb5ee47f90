/*
 * Shows the attendance detail for one record, chosen by the entityId extra passed from the list
 * screen. onInit registers the screen, sets the student name visibility and shows loading, then
 * loadData fetches the detail on a background thread. The request reuses WorkTaskDetailParam, and
 * the response reuses the AttendanceListResult shape, so the thead labels and list are read the
 * same way as on the list screen. The date extra is used only to build the title.
 */
package com.renvenia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.AttendanceDetailListAdapter;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.WorkTaskDetailParam;
import com.renvenia.net.result.AttendanceListResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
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
 * 教育易宝
 * 考勤界面
 */
@EActivity(R.layout.activity_attendance_detail)
public class AttendanceDetailActivity extends BaseActivity{

	@Extra
	String date;
	@Extra
	int entityId;
	@ViewById(R.id.tv_student_name)
	TextView tv_student_name;
	@ViewById(R.id.tv_title)
	TextView tv_title;
	@ViewById(R.id.tv_time)
	TextView tv_time;
	@ViewById(R.id.tv_churuxiao)
	TextView tv_churuxiao;
	@ViewById(R.id.tv_state)
	TextView tv_state;
	@ViewById(R.id.lv_attendance_detail_list)
	ListView lv_attendance_detail_list;
	@Bean
	NetUtils netUtils;
	@RestService
	IHomePageService homepageService;
	@Pref
	UserPrefs_ userPrefs;
	@AfterViews
	void onInit() {
		MainApp.getInstance().addActivity(this);
		if(MainApp.getInstance().students.size()<=1){
			tv_student_name.setVisibility(View.INVISIBLE);
		}else{
			tv_student_name.setVisibility(View.VISIBLE);
		}
		showLoading();
		loadData();
	}
	@Background(id = "loadData")
    void loadData() {
        NetUtils.Callback<AttendanceListResult> attendanceDetailResultCallback = new NetUtils.Callback<AttendanceListResult>() {
            @Override
            public AttendanceListResult doRequest() {
                // If no entityId extra was supplied, the int field keeps its default of 0 and that
                // value is sent.
                return homepageService.getAttendanceDetail(new WorkTaskDetailParam(userPrefs.sessionId().get(), entityId));
            }

            @Override
            public void successRequest(final AttendanceListResult result) {
            	// The result is logged before the null check. Concatenating a null result yields
            	// the text "null", not an exception.
            	LogUtils.e("===考勤详情==="+result);
               // As on the list screen, only status 1 is treated as success. Anything else shows
               // the generic toast.
               if(null != result&&(1== result.getStatus())) {
    				   tv_student_name.setText(result.getData().getName());
    				   // For a date extra of "X" the title reads "X考勤". A missing extra leaves
    				   // date null, which prints as "null".
    				   tv_title.setText(date+"考勤");
    				   tv_time.setText(result.getData().getThead().getFst());
    				   tv_churuxiao.setText(result.getData().getThead().getSec());
    				   // Here thd fills the state column, while the list screen puts it in the
    				   // time column.
    				   tv_state.setText(result.getData().getThead().getThd());
				   lv_attendance_detail_list.setAdapter(new AttendanceDetailListAdapter(AttendanceDetailActivity.this,
						   result.getData().getList()));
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
		netUtils.execRequest(attendanceDetailResultCallback);
	}
    @Click(R.id.iv_back)
    void onClick() {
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
