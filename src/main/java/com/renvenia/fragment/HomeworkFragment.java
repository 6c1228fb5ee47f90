/*
 * Shows the user's homework feed as up to six collapsible sections, each a header row with title
 * and arrow above a list of WorkMsg entries. lazyLoad and pull-to-refresh call loadData, which
 * sends a HomepageNewestParam built from the session id and the stored user and entity ids through
 * NetUtils. On a status-1 result with categories, it stores them, hides every section, lets show
 * fill the first size sections, and lets bindItemClickListeners open WorkDetailActivity for tapped
 * items. A HomepageIndexEvent redraws the cached categories without a request, and the six open
 * flags track which lists are expanded: click toggles one, while a pull or the index event sets
 * all back to true. EventBus registration happens once the views are bound and ends in onDestroy.
 */
package com.renvenia.fragment;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.WorkDetailActivity_;
import com.renvenia.adapter.HomepageWorkAdapter;
import com.renvenia.config.ConstantValues;
import com.renvenia.config.Meta;
import com.renvenia.domain.WorkMsg;
import com.renvenia.domain.WorkMsgList;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.event.HomepageRedDotEvent;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.HomepageNewestParam;
import com.renvenia.net.result.WorkMsgListResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_homework)
public class HomeworkFragment extends BaseFragment {
    //    最新作业
    @ViewById(R.id.rl_latest)
    RelativeLayout rl_latest;
    //    展开收起箭头
    @ViewById(R.id.iv_lastest_arrow)
    ImageView iv_lastest_arrow;
    //    标题
    @ViewById(R.id.tv_latest_title)
    TextView tv_latest_title;
    //    数据
    @ViewById(R.id.lv_lastest)
    ListView lv_lastest;

    //    最新作业
    @ViewById(R.id.rl_latest1)
    RelativeLayout rl_latest1;
    //    展开收起箭头
    @ViewById(R.id.iv_lastest_arrow1)
    ImageView iv_lastest_arrow1;
    //    标题
    @ViewById(R.id.tv_latest_title1)
    TextView tv_latest_title1;
    //    数据
    @ViewById(R.id.lv_lastest1)
    ListView lv_lastest1;

    //        最新作业
    @ViewById(R.id.rl_latest2)
    RelativeLayout rl_latest2;
    //    展开收起箭头
    @ViewById(R.id.iv_lastest_arrow2)
    ImageView iv_lastest_arrow2;
    //    标题
    @ViewById(R.id.tv_latest_title2)
    TextView tv_latest_title2;
    //    数据
    @ViewById(R.id.lv_lastest2)
    ListView lv_lastest2;

    //    最新作业
    @ViewById(R.id.rl_latest3)
    RelativeLayout rl_latest3;
    //    展开收起箭头
    @ViewById(R.id.iv_lastest_arrow3)
    ImageView iv_lastest_arrow3;
    //    标题
    @ViewById(R.id.tv_latest_title3)
    TextView tv_latest_title3;
    //    数据
    @ViewById(R.id.lv_lastest3)
    ListView lv_lastest3;

    //        最新作业
    @ViewById(R.id.rl_latest4)
    RelativeLayout rl_latest4;
    //    展开收起箭头
    @ViewById(R.id.iv_lastest_arrow4)
    ImageView iv_lastest_arrow4;
    //    标题
    @ViewById(R.id.tv_latest_title4)
    TextView tv_latest_title4;
    //    数据
    @ViewById(R.id.lv_lastest4)
    ListView lv_lastest4;
    //    最新作业
    @ViewById(R.id.rl_latest5)
    RelativeLayout rl_latest5;
    //    展开收起箭头
    @ViewById(R.id.iv_lastest_arrow5)
    ImageView iv_lastest_arrow5;
    //    标题
    @ViewById(R.id.tv_latest_title5)
    TextView tv_latest_title5;
    //    数据
    @ViewById(R.id.lv_lastest5)
    ListView lv_lastest5;
    //最新作业点击状态
    private boolean lastestIsOpen = true;
    /**
     * Sections 1 to 5 use the same flags as the first one. Each flag must stay in step with its
     * list's visibility, because click picks hide or show from the flag alone and never reads the
     * view.
     */
    private boolean lastest1IsOpen = true;
    private boolean lastest2IsOpen = true;
    private boolean lastest3IsOpen = true;
    private boolean lastest4IsOpen = true;
    private boolean lastest5IsOpen = true;
    /**
     * Runs the request callback built in loadData; the callback's four methods are the only way
     * results reach this fragment.
     */
    @Bean
    NetUtils netUtils; //网络工具类
    /**
     * REST client generated by AndroidAnnotations; getHomepageWork is called on it only from the
     * NetUtils callback's doRequest.
     */
    @RestService
    IHomePageService homepageService;

    /**
     * Pull-to-refresh wrapper around the sections; its listener is set in initPullScrollView, and
     * refreshComplete ends its refresh state.
     */
    @ViewById(R.id.pullableScrollView)
    PullToRefreshScrollView pullableScrollView;

    /**
     * Supplies the userId and entityId read fresh for each request, so a change stored here is
     * picked up by the next load.
     */
    @Pref
    UserPrefs_ userPrefs;
    /**
     * This flag is static, so it is shared by every instance of this fragment. Once any instance
     * loads successfully, lazyLoad skips the request. failRequest resets it so the next lazyLoad
     * retries, and so do MainActivity and HomeFragment when they build new pages.
     */
    public static boolean isLoad = false;
    /**
     * Number of categories from the last status-1 response, 0 before any. The index event redraws
     * only when it is above 0, and show draws something only for 1 to 6.
     */
    private int size;

    /**
     * Categories last drawn. It is replaced only when a response has at least one category, so
     * after an empty response it still holds the earlier list while size is 0.
     */
    private ArrayList<WorkMsgList> categories = new ArrayList<>();

    /**
     * Static and public, so it is shared across instances and readable from other classes. It is
     * set to every status-1 response's categories, empty lists included, unlike categories.
     */
    public static ArrayList<WorkMsgList> searchList  = new ArrayList<>();

    /**
     * Runs after the views are bound, so the refresh listener can be attached to a non-null
     * pullableScrollView.
     */
    @AfterViews
    void onInit() {
        // The isRegistered check keeps a second @AfterViews pass on the same instance, as when its
        // view is rebuilt, from registering twice, which greenrobot EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initPullScrollView();
    }

    /**
     * While the shared isLoad flag is true, both the loading indicator and the request are
     * skipped. When a request is sent, hideLoading in afterRequest ends the indicator shown here.
     */
    @Override
    protected void lazyLoad() {
        if (!isLoad) {
            showLoading();
            loadData();
        }
    }

    /**
     * Unlike lazyLoad, a pull ignores isLoad, so every pull sends a request even after a
     * successful load.
     */
    public void initPullScrollView() {
        pullableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The current local date and time, with month and weekday abbreviated, becomes the
                // last-updated label under the pull header.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                pullableScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                pullableScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                pullableScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                // Flags return to open because a successful reload redraws each drawn section
                // expanded with a down arrow. A flag left false would send the next tap down the
                // show branch, making a list that is already visible appear not to react.
                lastestIsOpen = true;
                lastest1IsOpen = true;
                lastest2IsOpen = true;
                lastest3IsOpen = true;
                lastest4IsOpen = true;
                lastest5IsOpen = true;
                loadData();
            }
        });
    }

    @UiThread
    void refreshComplete() {
        pullableScrollView.onRefreshComplete();
    }

    /**
     * greenrobot EventBus delivers each posted HomepageIndexEvent to a method with this name on
     * the main thread, so views can be changed here directly.
     */
    public void onEventMainThread(HomepageIndexEvent event) {
        int homeIndex = event.getHomeIndex();
        // Only home index 0 triggers a redraw. It reuses the cached size and categories, and the
        // flags are reset to match the expanded state show() produces; with size 0 show() draws
        // nothing, so the flags stay as they are.
        if (homeIndex == ConstantValues.HOME_FRAGMENT_NEW_INDEX && size > 0) {
            lastestIsOpen = true;
            lastest1IsOpen = true;
            lastest2IsOpen = true;
            lastest3IsOpen = true;
            lastest4IsOpen = true;
            lastest5IsOpen = true;
            show(size, categories);
        }
    }

    /**
     * Builds a NetUtils callback and hands it to execRequest. doRequest performs the REST call,
     * successRequest handles a returned result, failRequest handles a NetError, and afterRequest
     * ends the refresh header and loading indicator. No views are touched here before the response
     * arrives.
     */
    private void loadData() {
        NetUtils.Callback<WorkMsgListResult> workListResultCallback = new NetUtils.Callback<WorkMsgListResult>() {
            @Override
            public WorkMsgListResult doRequest() {
                // The param carries Meta's static session id plus the user and entity ids read
                // from prefs at the moment the request runs.
                return homepageService.getHomepageWork(new HomepageNewestParam(Meta.sessionId, userPrefs.userId().get(), userPrefs.entityId().get()));
            }

            @Override
            public void successRequest(WorkMsgListResult result) {
                // Only status 1 marks the fragment as loaded, clears the work badge and updates
                // the lists. Any other status or a null result leaves the sections as they were,
                // is shown, and the next lazyLoad tries again.
                if (result != null && 1 == result.getStatus()) {
                    isLoad = true;
                    // Clears the work count on the app-wide msgMark only when that object exists,
                    // then posts a HomepageRedDotEvent for whatever subscribers update the badge.
                    if (MainApp.getInstance().msgMark != null) MainApp.getInstance().msgMark.setWork(0);
                    EventBus.getDefault().post(new HomepageRedDotEvent());
                    // searchList is replaced before the size check, so even an empty category list
                    // overwrites it.
                    searchList = result.getData().getCategories();
                    size = result.getData().getCategories().size();
                    if(size == 0){
                        // An empty list only shows the server message. The sections, categories
                        // and click listeners from an earlier load stay as they were.
                        showToastSafe(result.getMsg());
                    }else {
                        categories = result.getData().getCategories();
                        // Sections of an earlier load (another student's, after a switch) are hidden first.
                        for (View v : new View[]{rl_latest, lv_lastest, rl_latest1, lv_lastest1, rl_latest2, lv_lastest2,
                                rl_latest3, lv_lastest3, rl_latest4, lv_lastest4, rl_latest5, lv_lastest5}) {
                            v.setVisibility(View.GONE);
                        }
                        // Example: with 4 categories the loop hides all twelve views, show makes
                        // sections 0 to 3 visible with their titles and adapters, and sections 4
                        // and 5 stay hidden.
                        show(size, result.getData().getCategories());
                        // Listeners are rebound on every non-empty load because each one captures
                        // the list passed here. Without this, taps would keep reading the previous
                        // load's items.
                        bindItemClickListeners(result.getData().getCategories());
                    }
                } else {
                    showToastSafe(result == null ? "请求异常" : result.getMsg());
                }
            }

            @Override
            public void afterRequest() {
                // Both the pull header and the indicator from lazyLoad are ended here, whichever
                // of them started the request.
                super.afterRequest();
                refreshComplete();
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                // Shows the error's text as is and clears the static flag, so the next lazyLoad of
                // any instance requests again.
                super.failRequest(error);
                showToastSafe(error.toString());
                isLoad = false;
            }
        };
        netUtils.execRequest(workListResultCallback);
    }

    /**
     * Attaches one listener to each of the six lists. The listener on list n reads the tapped item
     * from categories.get(n) at the tapped position and opens WorkDetailActivity with that item's
     * entity id and msgType 0. Example: tapping row 2 of the third list reads
     * categories.get(2).getList().get(2).
     */
    private void bindItemClickListeners(final ArrayList<WorkMsgList> categories) {
        lv_lastest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkMsg msg = categories.get(0).getList().get(position);
                WorkDetailActivity_.intent(HomeworkFragment.this.getActivity())
                        .entityId(msg.getEntityId())
                        .msgType(0).start();
            }
        });
        lv_lastest1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkMsg msg = categories.get(1).getList().get(position);
                WorkDetailActivity_.intent(HomeworkFragment.this.getActivity())
                        .entityId(msg.getEntityId())
                        .msgType(0).start();
            }
        });
        lv_lastest2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkMsg msg = categories.get(2).getList().get(position);
                WorkDetailActivity_.intent(HomeworkFragment.this.getActivity())
                        .entityId(msg.getEntityId())
                        .msgType(0).start();
            }
        });
        lv_lastest3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkMsg msg = categories.get(3).getList().get(position);
                WorkDetailActivity_.intent(HomeworkFragment.this.getActivity())
                        .entityId(msg.getEntityId())
                        .msgType(0).start();
            }
        });
        lv_lastest4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkMsg msg = categories.get(4).getList().get(position);
                WorkDetailActivity_.intent(HomeworkFragment.this.getActivity())
                        .entityId(msg.getEntityId())
                        .msgType(0).start();
            }
        });
        lv_lastest5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkMsg msg = categories.get(5).getList().get(position);
                WorkDetailActivity_.intent(HomeworkFragment.this.getActivity())
                        .entityId(msg.getEntityId())
                        .msgType(0).start();
            }
        });

    }

    /**
     * Fills sections 0 to size-1 in order. Each section's header and list are made visible and
     * given a down arrow, the category title and a new HomepageWorkAdapter over its WorkMsg list.
     * Nothing is hidden here, so sections at index size and above keep whatever visibility they
     * had; successRequest hides them before calling. A size outside 1 to 6 reaches default and
     * changes no view.
     */
    private void show(int size, ArrayList<WorkMsgList> categories) {
        switch (size) {
            // Each case repeats the one before it and adds one more section, so case n touches
            // sections 0 to n-1. Example: case 3 fills sections 0, 1 and 2.
            case 1:
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(0).getList()));
                break;
            case 2:
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(1).getList()));
                break;
            case 3:
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(2).getList()));
                break;
            case 4:
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(2).getList()));
                rl_latest3.setVisibility(View.VISIBLE);
                lv_lastest3.setVisibility(View.VISIBLE);
                iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title3.setText(categories.get(3).getTitle());
                lv_lastest3.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(3).getList()));
                break;
            case 5:
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(2).getList()));
                rl_latest3.setVisibility(View.VISIBLE);
                lv_lastest3.setVisibility(View.VISIBLE);
                iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title3.setText(categories.get(3).getTitle());
                lv_lastest3.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(3).getList()));
                rl_latest4.setVisibility(View.VISIBLE);
                lv_lastest4.setVisibility(View.VISIBLE);
                iv_lastest_arrow4.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title4.setText(categories.get(4).getTitle());
                lv_lastest4.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(4).getList()));
                break;
            // Six is the most sections this layout holds. With seven or more categories, size
            // matches no case and nothing is drawn.
            case 6:
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(2).getList()));
                rl_latest3.setVisibility(View.VISIBLE);
                lv_lastest3.setVisibility(View.VISIBLE);
                iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title3.setText(categories.get(3).getTitle());
                lv_lastest3.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(3).getList()));
                rl_latest4.setVisibility(View.VISIBLE);
                lv_lastest4.setVisibility(View.VISIBLE);
                iv_lastest_arrow4.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title4.setText(categories.get(4).getTitle());
                lv_lastest4.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(4).getList()));
                rl_latest5.setVisibility(View.VISIBLE);
                lv_lastest5.setVisibility(View.VISIBLE);
                iv_lastest_arrow5.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title5.setText(categories.get(5).getTitle());
                lv_lastest5.setAdapter(new HomepageWorkAdapter(getActivity(), categories.get(5).getList()));
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves all six header rows, chosen by the clicked view's id. Each branch flips
     * only its own section: an open section hides its list and shows the right arrow, and a closed
     * one shows its list and the down arrow. Example: two taps on the first header leave
     * lv_lastest visible again with lastestIsOpen true.
     */
    @Click({R.id.rl_latest, R.id.rl_latest1, R.id.rl_latest2, R.id.rl_latest3, R.id.rl_latest4, R.id.rl_latest5})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_latest:
                if (lastestIsOpen) {
                    lv_lastest.setVisibility(View.GONE);
                    iv_lastest_arrow.setImageResource(R.drawable.pic_right_arrow);
                    lastestIsOpen = false;
                } else {
                    lv_lastest.setVisibility(View.VISIBLE);
                    iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                    lastestIsOpen = true;
                }
                break;
            case R.id.rl_latest1:
                if (lastest1IsOpen) {
                    lv_lastest1.setVisibility(View.GONE);
                    iv_lastest_arrow1.setImageResource(R.drawable.pic_right_arrow);
                    lastest1IsOpen = false;
                } else {
                    lv_lastest1.setVisibility(View.VISIBLE);
                    iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                    lastest1IsOpen = true;
                }
                break;
            case R.id.rl_latest2:
                if (lastest2IsOpen) {
                    lv_lastest2.setVisibility(View.GONE);
                    iv_lastest_arrow2.setImageResource(R.drawable.pic_right_arrow);
                    lastest2IsOpen = false;
                } else {
                    lv_lastest2.setVisibility(View.VISIBLE);
                    iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                    lastest2IsOpen = true;
                }
                break;
            case R.id.rl_latest3:
                if (lastest3IsOpen) {
                    lv_lastest3.setVisibility(View.GONE);
                    iv_lastest_arrow3.setImageResource(R.drawable.pic_right_arrow);
                    lastest3IsOpen = false;
                } else {
                    lv_lastest3.setVisibility(View.VISIBLE);
                    iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                    lastest3IsOpen = true;
                }
                break;
            case R.id.rl_latest4:
                if (lastest4IsOpen) {
                    lv_lastest4.setVisibility(View.GONE);
                    iv_lastest_arrow4.setImageResource(R.drawable.pic_right_arrow);
                    lastest4IsOpen = false;
                } else {
                    lv_lastest4.setVisibility(View.VISIBLE);
                    iv_lastest_arrow4.setImageResource(R.drawable.pic_down_arrow);
                    lastest4IsOpen = true;
                }
                break;
            case R.id.rl_latest5:
                if (lastest5IsOpen) {
                    lv_lastest5.setVisibility(View.GONE);
                    iv_lastest_arrow5.setImageResource(R.drawable.pic_right_arrow);
                    lastest5IsOpen = false;
                } else {
                    lv_lastest5.setVisibility(View.VISIBLE);
                    iv_lastest_arrow5.setImageResource(R.drawable.pic_down_arrow);
                    lastest5IsOpen = true;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onInit, so this instance receives events from its
        // first onInit until destruction, including while its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
