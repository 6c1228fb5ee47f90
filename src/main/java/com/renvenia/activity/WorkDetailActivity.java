/*
 * Loads and shows one homework item identified by the entityId extra. onInit shows the current
 * student's name and the loading indicator, then starts loadData in the background. loadData's
 * NetUtils callback fills the text views, stores the homework and answer image URLs in imageList
 * and answerImageList, and draws them through showImages. afterRequest then hides the indicator.
 * Tapping any homework or answer image opens BigImageActivity with the whole matching URL array,
 * not just the drawn part.
 */
package com.renvenia.activity;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.domain.HomeworkAnswer;
import com.renvenia.domain.HomeworkDetail;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.WorkTaskDetailParam;
import com.renvenia.net.result.HomeworkDetailResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 作业详情：作业内容、图片和答案
 */
@EActivity(R.layout.activity_work_detail)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class WorkDetailActivity extends BaseActivity {

    @Extra
    int entityId;
    @Extra
    int msgType;
    @Bean
    NetUtils netUtils;
    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;

    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;
    @ViewById(R.id.tv_work_title)
    TextView tv_work_title;
    @ViewById(R.id.tv_work_course)
    TextView tv_work_course;
    @ViewById(R.id.tv_work_persion)
    TextView tv_work_persion;
    @ViewById(R.id.tv_work_time)
    TextView tv_work_time;
    @ViewById(R.id.tv_work_content)
    TextView tv_work_content;
    @ViewById(R.id.iv_work)
    ImageView iv_work;
    @ViewById(R.id.iv_work1)
    ImageView iv_work1;
    @ViewById(R.id.iv_work2)
    ImageView iv_work2;
    @ViewById(R.id.ll_answer)
    LinearLayout ll_answer;
    @ViewById(R.id.tv_answer_content)
    TextView tv_answer_content;
    @ViewById(R.id.iv_answer)
    ImageView iv_answer;
    @ViewById(R.id.iv_answer1)
    ImageView iv_answer1;
    @ViewById(R.id.iv_answer2)
    ImageView iv_answer2;

    /**
     * 作业图片和答案图片，加载成功前为 null
     */
    private String[] imageList;
    private String[] answerImageList;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // The name comes from the student currently selected in MainApp, not from the homework
        // response.
        tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        showLoading();
        loadData();
    }

    /**
     * The id names this background task for AndroidAnnotations' BackgroundExecutor.
     */
    @Background(id = "loadData")
    void loadData() {
        NetUtils.Callback<HomeworkDetailResult> callback = new NetUtils.Callback<HomeworkDetailResult>() {
            @Override
            public HomeworkDetailResult doRequest() {
                // The request pairs the stored session id with the entityId extra this screen was
                // opened with.
                return homepageService.getWorkTaskDetail(new WorkTaskDetailParam(userPrefs.sessionId().get(), entityId));
            }

            @Override
            public void successRequest(HomeworkDetailResult result) {
                // A null result and any status other than 1 both end in the error toast; only
                // status 1 fills the screen.
                if (result != null && result.getStatus() == 1) {
                    HomeworkDetail detail = result.getData();
                    tv_work_title.setText(detail.getTitle());
                    tv_work_course.setText(detail.getCourseName());
                    tv_work_persion.setText("发布人：" + detail.getEditor());
                    tv_work_time.setText(detail.getCreatedAtStr());
                    tv_work_content.setText(detail.getContent());
                    // The array is kept in the field before drawing because the click handler
                    // later hands it to BigImageActivity.
                    imageList = detail.getThumbnails();
                    showImages(imageList, iv_work, iv_work1, iv_work2);
                    // 老师还没给答案时 plus 或 answer 为空，答案区不显示
                    HomeworkAnswer answer = detail.getPlus() == null ? null : detail.getPlus().getAnswer();
                    if (answer != null) {
                        // The answer area is made visible only on this path, so without an answer
                        // it keeps the visibility set in the layout.
                        ll_answer.setVisibility(View.VISIBLE);
                        tv_answer_content.setText(answer.getContent());
                        answerImageList = answer.getThumbnails();
                        showImages(answerImageList, iv_answer, iv_answer1, iv_answer2);
                    }
                } else {
                    showShortToast("加载有误");
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                hideLoading();
            }
        };
        netUtils.execRequest(callback);
    }

    /**
     * 按顺序显示前三张图片，多出的在大图界面里看
     */
    private void showImages(String[] urls, ImageView... views) {
        // Draws min(urls.length, views.length) images. For example, 5 URLs with three views fill
        // views 0 to 2 from URLs 0 to 2, and 2 URLs fill only the first two views. A null array
        // draws none. Views past the count keep their current visibility.
        int count = urls == null ? 0 : Math.min(urls.length, views.length);
        for (int i = 0; i < count; i++) {
            views[i].setVisibility(View.VISIBLE);
            // Glide shows pic_default both while the image loads and when the load fails.
            Glide.with(this).load(urls[i]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(views[i]);
        }
    }

    @Click({R.id.iv_back, R.id.iv_work, R.id.iv_work1, R.id.iv_work2, R.id.iv_answer, R.id.iv_answer1, R.id.iv_answer2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.iv_work:
            case R.id.iv_work1:
            case R.id.iv_work2:
                // All three homework images pass the same full array, so the big-image screen
                // receives identical data whichever one was tapped.
                BigImageActivity_.intent(this).imageList(imageList).start();
                break;
            case R.id.iv_answer:
            case R.id.iv_answer1:
            case R.id.iv_answer2:
                BigImageActivity_.intent(this).imageList(answerImageList).start();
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
