/*
 * Loads one notice by the entityId and msgType extras, using the static Meta.sessionId, and fills
 * the title, editor, content and time views. It loads up to three thumbnails with Glide into three
 * image views. The student name comes from MainApp.currentStudent, which must be set before this
 * screen opens. Tapping any of the image views opens BigImageActivity with the whole thumbnail
 * array.
 */
package com.renvenia.activity;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.config.Meta;
import com.renvenia.domain.CommentDetail;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.CommentDetailParam;
import com.renvenia.net.result.CommentDetailResult;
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

/**
 * 通知详情：标题、发布人、内容、时间和最多三张图片
 */
@EActivity(R.layout.activity_notice_detail)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class NoticeDetailActivity extends BaseActivity {

    @Extra
    int entityId;
    @Extra
    int msgType;
    @Bean
    NetUtils netUtils;
    @RestService
    IHomePageService homepageService;

    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;
    @ViewById(R.id.tv_notice_title)
    TextView tv_notice_title;
    @ViewById(R.id.tv_notice_persion)
    TextView tv_notice_persion;
    @ViewById(R.id.tv_content)
    TextView tv_content;
    @ViewById(R.id.tv_notice_time)
    TextView tv_notice_time;
    @ViewById(R.id.iv_notice)
    ImageView iv_notice;
    @ViewById(R.id.iv_notice1)
    ImageView iv_notice1;
    @ViewById(R.id.iv_notice2)
    ImageView iv_notice2;

    /**
     * 加载成功前为 null；点任一图片都把整组交给大图界面
     */
    private String[] imageList;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // currentStudent must be non-null when this screen starts.
        tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        showLoading();
        loadData();
    }

    @Background(id = "loadData")
    void loadData() {
        NetUtils.Callback<CommentDetailResult> callback = new NetUtils.Callback<CommentDetailResult>() {
            @Override
            public CommentDetailResult doRequest() {
                // Uses the static session id set by the login flow rather than reading
                // preferences.
                return homepageService.getCommentDetail(new CommentDetailParam(Meta.sessionId, entityId, msgType));
            }

            @Override
            public void successRequest(CommentDetailResult result) {
                if (result != null && result.getStatus() == 1) {
                    CommentDetail detail = result.getData();
                    tv_notice_title.setText(detail.getTitle());
                    tv_notice_persion.setText("发布人：" + detail.getEditor());
                    tv_content.setText(detail.getContent());
                    tv_notice_time.setText(detail.getCreatedAtStr());
                    imageList = detail.getThumbnails();
                    // 最多显示三张，多出的在大图界面里看
                    ImageView[] views = {iv_notice, iv_notice1, iv_notice2};
                    // Example: five thumbnails give a count of 3, so only the first three are
                    // shown here. A null array gives 0, and no image view is touched.
                    int count = imageList == null ? 0 : Math.min(imageList.length, views.length);
                    for (int i = 0; i < count; i++) {
                        views[i].setVisibility(View.VISIBLE);
                        // The same default picture serves as the placeholder while loading and as
                        // the fallback on error.
                        Glide.with(NoticeDetailActivity.this).load(imageList[i]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(views[i]);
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

    @Click({R.id.iv_back, R.id.iv_notice, R.id.iv_notice1, R.id.iv_notice2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.iv_notice:
            case R.id.iv_notice1:
            case R.id.iv_notice2:
                // The full array is passed on, including any images past the third.
                BigImageActivity_.intent(this).imageList(imageList).start();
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
        // Unregisters so MainApp.exit no longer reaches this activity.
        MainApp.getInstance().removeActivity(this);
    }

}
