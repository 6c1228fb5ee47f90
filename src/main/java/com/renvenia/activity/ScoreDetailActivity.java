/*
 * Shows the score details of one course, whose name and id arrive as intent extras. onInit sets
 * the header title to the course name and loads the details on a background thread through
 * NetUtils. The response groups scores into titled categories. successRequest flattens them into
 * one list, tags each score with its category title, and sets a new adapter over that list. The
 * loading indicator shown in onInit is hidden by the callback's afterRequest.
 */
package com.renvenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.ScoreDetailListAdapter;
import com.renvenia.domain.ScoreMsg;
import com.renvenia.domain.ScoreMsgList;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.ScoreDetailParam;
import com.renvenia.net.result.ScoreMsgListResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import java.util.ArrayList;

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
 * 成绩详情
 */
@EActivity(R.layout.activity_score_detail)
public class ScoreDetailActivity extends BaseActivity {

    @ViewById(R.id.ic_head)
    View icHead;
    @ViewById(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @ViewById(R.id.tv_head_center)
    TextView tvHeadCenter;
    @ViewById(R.id.lv_score_list)
    ListView lv_score_list;

    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;
    /**
     * The course name is used only as the header title. courseId is sent with the session id to
     * fetch the details.
     */
    @Extra
    String courseName;
    @Extra
    int courseId;

    @Bean
    NetUtils netUtils;

    private ArrayList<ScoreMsgList> categories = new ArrayList<>();
    private ArrayList<ScoreMsg> list = new ArrayList<>();

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        icHead.setBackgroundColor(getResources().getColor(R.color.app_style_color));
        tvHeadCenter.setText(courseName);
        showLoading();
        loadData();
    }


    @Background(id = "loadData")
    void loadData() {

        final NetUtils.Callback<ScoreMsgListResult> scoreDetailResultCallback = new NetUtils.Callback<ScoreMsgListResult>() {
            @Override
            public ScoreMsgListResult doRequest() {
                String sessionId = userPrefs.sessionId().get();
                // The request carries the session id from preferences and the course id extra.
                ScoreDetailParam scoreDetailParam = new ScoreDetailParam(sessionId, courseId);
                return homepageService.getScoreDetail(scoreDetailParam);
            }

            @Override
            public void successRequest(ScoreMsgListResult result) {
                // Only a non-null result with status 1 is shown. Anything else gives a generic
                // error toast.
                if (result != null && result.getStatus() == 1) {
                    categories = result.getData().getCategories();
                    // Example: category A with two scores and category B with one give a
                    // three-item list in that order, with the first two tagged A and the last
                    // tagged B.
                    for (ScoreMsgList scoreMsgList : categories) {
                        String category = scoreMsgList.getTitle();
                        for (ScoreMsg scoreMsg : scoreMsgList.getList()) {
                            scoreMsg.setTag(category);
                            list.add(scoreMsg);
                        }
                    }
                    // A new adapter is created for each successful load rather than updating an
                    // existing one.
                    lv_score_list.setAdapter(new ScoreDetailListAdapter(ScoreDetailActivity.this, list));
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
        netUtils.execRequest(scoreDetailResultCallback);
    }

    /**
     * The header back arrow uses leftRespond, the same action as the system back key.
     */
    @Click({R.id.iv_head_left})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                leftRespond();
                break;
        }
    }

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
