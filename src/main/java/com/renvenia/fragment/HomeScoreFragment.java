/*
 * Shows the user's score categories from the home page in a pull-to-refresh list, fetched from the
 * REST service through a NetUtils callback. lazyLoad fetches with a loading view only while the
 * static isLoad flag is false, while pulling down from the top fetches again at any time. A
 * status-1 reply marks the data loaded, zeroes the score badge, posts a red-dot event and fills
 * the list, whose rows open the score detail for the tapped course. afterRequest ends the refresh
 * animation and hides the loading view, and a failure shows the error and clears isLoad.
 */
package com.renvenia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.ScoreDetailActivity_;
import com.renvenia.adapter.HomepageScoreListAdapter;
import com.renvenia.config.Meta;
import com.renvenia.domain.ScoreMsgList;
import com.renvenia.domain.ScoreMsgTotal;
import com.renvenia.event.HomepageRedDotEvent;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.HomepageNewestParam;
import com.renvenia.net.result.ScoreMsgListResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_home_score)
public class HomeScoreFragment extends BaseFragment {

    @Pref
    UserPrefs_ userPrefs;
    @RestService
    IHomePageService homepageService;

    @ViewById(R.id.lv_score)
    PullToRefreshListView lv_score;

    @Bean
    NetUtils netUtils;

    @AfterViews
    void onInit() {
        // 下拉刷新
        setPulltoRefreshListener();
    }

    /**
     * Static, so the flag is shared by every instance; after one success lazyLoad skips loading
     * until a failure, or MainActivity or HomeFragment building new pages, resets it.
     */
    public static boolean isLoad = false;

    @Override
    protected void lazyLoad() {
        // Only this path calls showLoading; a pull refresh relies on the list's own animation, yet
        // afterRequest hides the loading view either way.
        if (!isLoad) {
            showLoading();
            loadData();
        }
    }

    public void setPulltoRefreshListener() {
        // Pulling from the end is never enabled, so a refresh always means reloading from the top.
        lv_score.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_score.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the start triggers loadData.
                if (lv_score.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // 下滑刷新
                    loadData();
                }
            }
        });
    }

    /**
     * The annotation posts this call to the UI thread, so the callback may end the refresh
     * animation from any thread.
     */
    @UiThread
    void refreshComplete() {
        lv_score.onRefreshComplete();
    }

    private void loadData() {
        NetUtils.Callback<ScoreMsgListResult> scoreListResultCallback = new NetUtils.Callback<ScoreMsgListResult>() {

            @Override
            public ScoreMsgListResult doRequest() {
                // Session id, user id and entity id are read when the request runs, so changes
                // made after onInit still apply.
                return homepageService.getHomepageScore(new HomepageNewestParam(
                        Meta.sessionId, userPrefs.userId().get(), userPrefs
                                .entityId().get()));
            }

            @Override
            public void successRequest(ScoreMsgListResult result) {
                // Only a status-1 answer counts as loaded and clears the badge; any other is
                // shown, and the next lazyLoad tries again.
                if (result != null && 1 == result.getStatus()) {
                    // The flag is set even when the reply holds no categories, so lazyLoad will
                    // not try again for an empty answer.
                    isLoad = true;
                    if (MainApp.getInstance().msgMark != null) MainApp.getInstance().msgMark.setScore(0);
                    EventBus.getDefault().post(new HomepageRedDotEvent());
                    int size = result.getData().getCategories().size();
                    // When there are no categories, the server message is shown and the old
                    // adapter stays, so a refresh that comes back empty leaves the earlier rows
                    // visible.
                    if (size == 0) {
                        showToastSafe(result.getMsg());
                    } else {
                        lv_score.setAdapter(new HomepageScoreListAdapter(
                                getActivity(), result.getData().getCategories()));
                        lv_score.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id) {
                                // The position counts the inner ListView's header rows, so the
                                // item is read from that same view and not from the adapter.
                                ScoreMsgList curInfo = (ScoreMsgList) lv_score
                                        .getRefreshableView().getItemAtPosition(
                                                position);
                                ScoreDetailActivity_
                                        .intent(getActivity())
                                        .courseName(curInfo.getTitle())
                                        .courseId(curInfo.getEntityId()).start();
                            }
                        });

                    }
                } else {
                    // A null result gets a fixed message, because there is no server text to show.
                    showToastSafe(result == null ? "请求异常" : result.getMsg());
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                refreshComplete();
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showToastSafe(error.toString());
                // Clearing the flag lets the next lazyLoad call retry with the loading view.
                isLoad = false;
            }
        };
        netUtils.execRequest(scoreListResultCallback);
    }
}
