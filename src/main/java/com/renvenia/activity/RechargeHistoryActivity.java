/*
 * Shows the current student's top-up records as a paged list with pull-to-refresh at both ends.
 * onInit loads page 0. Pulling from the start resets paging and reloads page 0, and pulling from
 * the end requests the next page while isHaveMore is true. Each page is fetched on a background
 * thread through NetUtils. showRechargeHistory takes the first page as the list or appends later
 * pages, then hands the list to the adapter. currentPageNo is incremented before a request and
 * decremented when a page fails or comes back empty.
 */
package com.renvenia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.RechargeHistoryListAdapter;
import com.renvenia.config.ConstantValues;
import com.renvenia.domain.RechargeHistoryItem;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.RechargeHistoryParam;
import com.renvenia.net.result.RechargeHistoryListResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 充值历史列表
 */
@EActivity(R.layout.activity_recharge_history)
public class RechargeHistoryActivity extends BaseActivity {

    @ViewById(R.id.lv_recharge_history)
    PullToRefreshListView lv_recharge_history;
    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;

    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;
    @Bean
    NetUtils netUtils;

    /**
     * Holds all loaded records. Null means no page has arrived since the last reset, which is how
     * showRechargeHistory tells a first page from a later one.
     */
    private ArrayList<RechargeHistoryItem> transList;
    private RechargeHistoryListAdapter transListAdapter;
    /**
     * Cleared when a page is empty, shorter than pageSize or rejected. While false, pulling from
     * the end only shows the no-more-data toast.
     */
    private boolean isHaveMore = true;
    private final Integer pageSize = ConstantValues.PAGE_SIZE;
    /**
     * Index of the last page requested, starting at 0.
     */
    private int currentPageNo = 0;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // The name is shown only when the account has more than one student. INVISIBLE keeps the
        // view's space in the layout.
        if (MainApp.getInstance().students.size() <= 1) {
            tv_student_name.setVisibility(View.INVISIBLE);
        } else {
            tv_student_name.setVisibility(View.VISIBLE);
            tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        }
        showLoading();
        getRechargeHistoryList(currentPageNo, pageSize);

        setPulltoRefreshListener();

    }

    /**
     * Both arguments are final because the anonymous callback reads them when doRequest builds the
     * request parameters.
     */
    @Background(id = "getRechargeHistoryList")
    void getRechargeHistoryList(final int pageIndex, final int pageSize) {
        final NetUtils.Callback<RechargeHistoryListResult> rechargeHistoryResultCallback = new NetUtils.Callback<RechargeHistoryListResult>() {
            @Override
            public RechargeHistoryListResult doRequest() {
                String sessionId = userPrefs.sessionId().get();
                RechargeHistoryParam rechargeHistoryParam = new RechargeHistoryParam(sessionId, MainApp.getInstance().currentStudent.getEntityId(), pageIndex, pageSize);
                return homepageService.getRechargeHistoryList(rechargeHistoryParam);
            }

            @Override
            public void successRequest(RechargeHistoryListResult result) {
                showRechargeHistory(result);
            }

            // Stops both the loading indicator and the pull-to-refresh animation after the
            // request, so the list is released for the next pull.
            @Override
            public void afterRequest() {
                hideLoading();
                refreshComplete();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                currentPageNo--;
            }
        };
        netUtils.execRequest(rechargeHistoryResultCallback);
    }

    private void showRechargeHistory(RechargeHistoryListResult result) {
        if (result != null) {
            if (result.getStatus() == 1) {
                if (transList == null) {
                    transList = result.getData().getRchgInfo();
                } else { // 非首次加载

                    // An empty later page means the end was reached, so the page number is stepped
                    // back to the last page that had data.
                    if (result.getData().getRchgInfo().size() == 0) {
                        isHaveMore = false;
                        showShortToast(getString(R.string.no_more_data));
                        currentPageNo--;

                    } else {
                        // Example: if pageSize were 10, a page of 7 records is still appended but
                        // marks the end, so no further page is requested.
                        if (result.getData().getRchgInfo().size() < pageSize) {
                            isHaveMore = false;
                        }
                        transList.addAll(result.getData().getRchgInfo());
                    }
                }
                showAdapter();
            } else { // 失败
                // A rejected page also ends paging until the next refresh from the start.
                isHaveMore = false;
                currentPageNo--;
                showShortToast(result.getMsg());
            }
        }

    }

    private void showAdapter() {
        // An empty first page gets an empty adapter too, so no records of an earlier load stay.
        if (transList != null) {
            if (transListAdapter == null) {
                transListAdapter = new RechargeHistoryListAdapter(this, transList);
                lv_recharge_history.setAdapter(transListAdapter);
            } else {
                transListAdapter.setItems(transList);
            }
        }
    }

    public void setPulltoRefreshListener() {
        lv_recharge_history.setMode(PullToRefreshBase.Mode.BOTH);

        lv_recharge_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // PULL_FROM_START is the pull at the top and reloads from scratch. Any other mode
                // is the pull at the end and asks for the next page.
                if (lv_recharge_history.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshData();
                } else {
                    if (isHaveMore) {
                        // The pre-increment moves the counter before the request, for example from
                        // 0 to 1, so the background call gets the new index.
                        getRechargeHistoryList(++currentPageNo, pageSize);
                    } else {
                        ToastUtils.showShortToast(RechargeHistoryActivity.this, getString(R.string.no_more_data));
                        refreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Dropping both the list and the adapter makes the next successful page count as a first load
     * and get a fresh adapter, so old records are not kept.
     */
    private void refreshData() {
        isHaveMore = true;
        currentPageNo = 0;
        transList = null;
        transListAdapter = null;
        getRechargeHistoryList(currentPageNo, pageSize);
    }

    /**
     * Runs on the UI thread through AndroidAnnotations, so callers on any thread can stop the
     * refresh animation.
     */
    @UiThread
    void refreshComplete() {
        lv_recharge_history.onRefreshComplete();
    }

    /**
     * Only the back icon is wired here. It calls leftRespond, like the system back key.
     */
    @Click({R.id.iv_back})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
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
