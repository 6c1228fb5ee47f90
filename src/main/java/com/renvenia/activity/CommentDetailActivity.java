/*
 * Shows one published item chosen by the entityId and msgType extras (title, editor, text, up to
 * three thumbnails, creation time and a comment list) and lets the user post a comment on it.
 * onInit shows the current student's name and starts loadData, which fills the views from a
 * CommentDetailResult and hands the comments to DetailListAdapter. sendClick checks the trimmed
 * text and calls addComment; on success the input is cleared and loadData runs again to refresh
 * the page. Tapping any thumbnail opens BigImageActivity_ with the imageList saved by the last
 * load. Requests use Meta.sessionId and run on background threads through NetUtils callbacks.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.DetailListAdapter;
import com.renvenia.config.Meta;
import com.renvenia.domain.AddComment;
import com.renvenia.domain.AddCommentMsg;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.CommentDetailParam;
import com.renvenia.net.params.SendMessageParams;
import com.renvenia.net.result.BaseResult;
import com.renvenia.net.result.CommentDetailResult;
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

@EActivity(R.layout.activity_comment_detail)
public class CommentDetailActivity extends BaseActivity {

    @Pref
    UserPrefs_ userPrefs;
    @Extra
    int msgType;
    @Extra
    int entityId;
    @Bean
    NetUtils netUtils;
    @RestService
    IHomePageService homepageService;

    @ViewById(R.id.lv_notice)
    ListView lv_notice;
    @ViewById(R.id.et_leave_message)
    EditText et_leave_message;
    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;
    @ViewById(R.id.tv_notice_title)
    TextView tv_notice_title;
    @ViewById(R.id.tv_notice_persion)
    TextView tv_notice_persion;
    @ViewById(R.id.tv_content)
    TextView tv_content;
    @ViewById(R.id.iv_notice)
    ImageView iv_notice;
    @ViewById(R.id.iv_notice1)
    ImageView iv_notice1;
    @ViewById(R.id.iv_notice2)
    ImageView iv_notice2;
    @ViewById(R.id.tv_notice_time)
    TextView tv_notice_time;

    private String[] imageList;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // Dereferences MainApp's currentStudent, so a current student must be set before this
        // activity starts.
        tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        showLoading();
        loadData();
    }

    /**
     * The id tags this task in the AndroidAnnotations background executor, so it can be addressed
     * or cancelled by that name.
     */
    @Background(id = "loadData")
    void loadData() {
        NetUtils.Callback<CommentDetailResult> commentDetailResultCallback = new NetUtils.Callback<CommentDetailResult>() {
            @Override
            public CommentDetailResult doRequest() {
                LogUtils.e("==="+ entityId + "===" + Meta.sessionId);
                // Uses the global Meta.sessionId rather than the preferences value, together with
                // both extras.
                return homepageService.getCommentDetail(new CommentDetailParam(Meta.sessionId, entityId, msgType));
            }

            @Override
            public void successRequest(CommentDetailResult result) {

                if (result != null && result.getStatus() == 1) {
                    tv_notice_title.setText(result.getData().getTitle());
                    tv_notice_persion.setText("发布人："+result.getData().getEditor());
                    tv_content.setText(result.getData().getContent());
                    // The whole thumbnail array is kept for the big-image viewer, even when it
                    // holds more than three entries.
                    imageList = result.getData().getThumbnails();
                    // Thumbnails fill the views in order: one image shows iv_notice, two add
                    // iv_notice1, three add iv_notice2. Any other length, 0 included, touches no
                    // image view, so each keeps the visibility it already had.
                    switch (result.getData().getThumbnails().length) {
                        case 1:
                            iv_notice.setVisibility(View.VISIBLE);
                            // Glide shows pic_default while the image loads and again if loading
                            // fails.
                            Glide.with(CommentDetailActivity.this).load(result.getData().getThumbnails()[0]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(iv_notice);
                            break;
                        case 2:
                            iv_notice.setVisibility(View.VISIBLE);
                            Glide.with(CommentDetailActivity.this).load(result.getData().getThumbnails()[0]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(iv_notice);
                            iv_notice1.setVisibility(View.VISIBLE);
                            Glide.with(CommentDetailActivity.this).load(result.getData().getThumbnails()[1]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(iv_notice1);
                            break;
                        case 3:
                            iv_notice.setVisibility(View.VISIBLE);
                            Glide.with(CommentDetailActivity.this).load(result.getData().getThumbnails()[0]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(iv_notice);
                            iv_notice1.setVisibility(View.VISIBLE);
                            Glide.with(CommentDetailActivity.this).load(result.getData().getThumbnails()[1]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(iv_notice1);
                            iv_notice2.setVisibility(View.VISIBLE);
                            Glide.with(CommentDetailActivity.this).load(result.getData().getThumbnails()[2]).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(iv_notice2);
                            break;
                    }

                    tv_notice_time.setText(result.getData().getCreatedAtStr());
                    // A new adapter is set on every load, so the refresh after posting rebuilds
                    // the whole list.
                    lv_notice.setAdapter(new DetailListAdapter(CommentDetailActivity.this, result.getData().getComments()));
                } else {
                    showShortToast("加载有误");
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
        netUtils.execRequest(commentDetailResultCallback);
    }

    @Click(R.id.tv_send_message)
    void sendClick() {
        // Whitespace-only input counts as empty; it raises a toast and nothing is sent.
        if (TextUtils.isEmpty(et_leave_message.getText().toString().trim())) {
            showShortToast("发送信息不能为空！");
        } else {
            // The constants 2 and 0 are passed as given, with entityId marking the item; the text
            // sent is the same trimmed value checked above.
            AddCommentMsg point = new AddCommentMsg(2,entityId);
            AddComment reply = new AddComment(0);
            showLoading();
            addComment(et_leave_message.getText().toString().trim(), point, reply);
        }
    }

    @Background
    void addComment(final String content, final AddCommentMsg point, final AddComment reply) {
        NetUtils.Callback<BaseResult> addCommentResultCallback = new NetUtils.Callback<BaseResult>() {
            @Override
            public BaseResult doRequest() {
                // Posts the comment with the global session id and the prepared point and reply
                // objects.
                return homepageService.addComment(new SendMessageParams(Meta.sessionId, content, point, reply));
            }

            @Override
            public void successRequest(BaseResult result) {
                if (result != null && result.getStatus() == 1) {
                    // Clears the input only on status 1, so failed text stays in place for another
                    // try.
                    et_leave_message.setText("");
                    showShortToast(result.getMsg());
                    // Shows the indicator again and reloads the detail so the new comment appears
                    // in the list.
                    showLoading();
                    loadData();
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
        netUtils.execRequest(addCommentResultCallback);
    }

    @Click({R.id.iv_back, R.id.iv_notice, R.id.iv_notice1, R.id.iv_notice2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.iv_notice:
                // All three thumbnails open the viewer with the same full list; which image was
                // tapped is not passed.
                BigImageActivity_.intent(this).imageList(imageList).start();
                break;
            case R.id.iv_notice1:
                BigImageActivity_.intent(this).imageList(imageList).start();
                break;
            case R.id.iv_notice2:
                BigImageActivity_.intent(this).imageList(imageList).start();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then leftRespond, as the back icon does.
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
