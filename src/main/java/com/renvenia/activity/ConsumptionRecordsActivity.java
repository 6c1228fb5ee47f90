/*
 * Shows the current student's consumption records in a pull-to-refresh list that loads one page at
 * a time. onInit registers with MainApp, shows the student name only when more than one student is
 * bound, and requests page 0. Each request runs in the background through NetUtils. Its result
 * goes to showConsumptionRecords, which either takes the page as the whole list or appends it,
 * then passes the list to the adapter. Pulling down resets paging and reloads page 0. Pulling up
 * first increments currentPageNo and then requests that page. Failure paths decrement the counter,
 * so the next pull asks for the same page again.
 */
package com.renvenia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.config.ConstantValues;
import com.renvenia.domain.ConsumptionRecordsItem;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.ConsumptionRecordsParam;
import com.renvenia.net.result.ConsumptionRecordsResult;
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
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 消费记录列表，分页方式同充值历史
 */
@EActivity(R.layout.activity_consumption_records)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ConsumptionRecordsActivity extends BaseActivity {

    @ViewById(R.id.lv_consumption_records)
    PullToRefreshListView lv_consumption_records;
    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;

    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;
    @Bean
    NetUtils netUtils;

    /**
     * null 表示刷新后还没有加载到页，下一次成功的页直接替换它
     */
    private ArrayList<ConsumptionRecordsItem> swpList;
    /**
     * Created once there is a non-null list and reused after that; refreshData drops it, so the
     * next load builds a new adapter around the new list.
     */
    private ConsumptionRecordsAdapter swpListAdapter;
    /**
     * Cleared by an empty later page, by a page shorter than pageSize, or by a non-success status;
     * only refreshData sets it back to true.
     */
    private boolean isHaveMore = true;
    /**
     * 页码从0开始，每页20条
     */
    private final Integer pageSize = ConstantValues.PAGE_SIZE;
    /**
     * Index of the page most recently requested; load-more increments it before the request, so
     * while a request is pending it already names that page.
     */
    private int currentPageNo = 0;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // With zero or one bound student the label is hidden but keeps its space (INVISIBLE). With
        // more than one, currentStudent must already be non-null.
        if (MainApp.getInstance().students.size() <= 1) {
            tv_student_name.setVisibility(View.INVISIBLE);
        } else {
            tv_student_name.setVisibility(View.VISIBLE);
            tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        }
        showLoading();
        // The loading indicator shown above is hidden in the callback's afterRequest, together
        // with the pull-to-refresh spinner.
        getConsumptionRecordsList(currentPageNo, pageSize);
        setPulltoRefreshListener();
    }

    @Background(id = "getConsumptionRecordsList")
    void getConsumptionRecordsList(final int pageIndex, final int pageSize) {
        final NetUtils.Callback<ConsumptionRecordsResult> callback = new NetUtils.Callback<ConsumptionRecordsResult>() {
            @Override
            public ConsumptionRecordsResult doRequest() {
                // The session is read from preferences when the request is built, so a session
                // stored by a later login is picked up on the next page.
                String sessionId = userPrefs.sessionId().get();
                ConsumptionRecordsParam param = new ConsumptionRecordsParam(sessionId, MainApp.getInstance().currentStudent.getEntityId(), pageIndex, pageSize);
                return homepageService.getConsumptionRecordsList(param);
            }

            @Override
            public void successRequest(ConsumptionRecordsResult result) {
                showConsumptionRecords(result);
            }

            @Override
            public void afterRequest() {
                hideLoading();
                // refreshComplete is a @UiThread method, so calling it from the callback still
                // runs the view update on the main thread.
                refreshComplete();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                // Undoes the load-more increment, so the next pull-up requests the same page
                // again.
                currentPageNo--;
            }
        };
        netUtils.execRequest(callback);
    }

    private void showConsumptionRecords(ConsumptionRecordsResult result) {
        if (result != null) {
            if (result.getStatus() == 1) {
                // swpList is null on the first load and after refreshData, so this page replaces
                // the list. An empty first page becomes an empty list and shows no "no more"
                // toast.
                if (swpList == null) {
                    swpList = result.getData().getSwpInfo();
                } else { // 非首次加载
                    // An empty later page appends nothing and rolls the counter back to the last
                    // page that had data.
                    if (result.getData().getSwpInfo().size() == 0) {
                        isHaveMore = false;
                        showShortToast(getString(R.string.no_more_data));
                        currentPageNo--;
                    } else {
                        // Example, if PAGE_SIZE is 20: a page of 13 items is appended and marks
                        // the end. A full page of 20 keeps isHaveMore true, so the next pull may
                        // come back empty.
                        if (result.getData().getSwpInfo().size() < pageSize) {
                            isHaveMore = false;
                        }
                        swpList.addAll(result.getData().getSwpInfo());
                    }
                }
                showAdapter();
            } else { // 失败
                // A non-success status ends paging, rolls the counter back and shows the server's
                // message.
                isHaveMore = false;
                currentPageNo--;
                showShortToast(result.getMsg());
            }
        }
    }

    private void showAdapter() {
        // Does nothing while swpList is null. After addAll, setItems gets back the same list
        // object, so its real effect is notifyDataSetChanged.
        if (swpList != null) {
            if (swpListAdapter == null) {
                swpListAdapter = new ConsumptionRecordsAdapter(this, swpList);
                lv_consumption_records.setAdapter(swpListAdapter);
            } else {
                swpListAdapter.setItems(swpList);
            }
        }
    }

    public void setPulltoRefreshListener() {
        // 下拉重新加载第0页，上拉加载下一页
        lv_consumption_records.setMode(PullToRefreshBase.Mode.BOTH);

        lv_consumption_records.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // getCurrentMode tells which gesture fired. PULL_FROM_START is the pull-down
                // refresh; any other mode is treated as pull-up load-more.
                if (lv_consumption_records.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshData();
                } else {
                    if (isHaveMore) {
                        // The pre-increment means the first pull-up after page 0 asks for page 1.
                        getConsumptionRecordsList(++currentPageNo, pageSize);
                    } else {
                        ToastUtils.showShortToast(ConsumptionRecordsActivity.this, getString(R.string.no_more_data));
                        // No request runs in this branch, so the spinner has to be stopped here.
                        refreshComplete();
                    }
                }
            }
        });
    }

    private void refreshData() {
        isHaveMore = true;
        currentPageNo = 0;
        // Clearing the list and the adapter makes showConsumptionRecords treat the next result as
        // a first page and makes showAdapter build a fresh adapter.
        swpList = null;
        swpListAdapter = null;
        getConsumptionRecordsList(currentPageNo, pageSize);
    }

    @UiThread
    void refreshComplete() {
        lv_consumption_records.onRefreshComplete();
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so MainApp.exit no longer reaches this activity.
        MainApp.getInstance().removeActivity(this);
    }

    /**
     * 消费记录列表的适配器：时间、地点、金额
     */
    static class ConsumptionRecordsAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Keeps the caller's list by reference; changes made to that list show up after
         * notifyDataSetChanged.
         */
        private ArrayList<ConsumptionRecordsItem> items;

        ConsumptionRecordsAdapter(Context context, ArrayList<ConsumptionRecordsItem> items) {
            this.mContext = context;
            this.items = items;
        }

        void setItems(ArrayList<ConsumptionRecordsItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across reloads.
            return position;
        }

        class ViewHolder {
            TextView tv_trns_time;
            TextView tv_chnl_name;
            TextView tv_swp_amt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so layout parameters on the item root are not
                // applied; the holder is stored in the tag so recycled rows skip the lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_consumption_record, null);
                holder = new ViewHolder();
                holder.tv_trns_time = (TextView) convertView.findViewById(R.id.tv_trns_time);
                holder.tv_chnl_name = (TextView) convertView.findViewById(R.id.tv_chnl_name);
                holder.tv_swp_amt = (TextView) convertView.findViewById(R.id.tv_swp_amt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConsumptionRecordsItem item = items.get(position);
            holder.tv_trns_time.setText(item.getTrnsTime());
            holder.tv_chnl_name.setText(item.getChnlName());
            // Amount, time and channel are shown as the server's strings, with no formatting here.
            holder.tv_swp_amt.setText(item.getSwpAmt());
            return convertView;
        }
    }
}
