/*
 * Shows the home page's latest messages as up to six collapsible sections, each a header row with
 * a title and arrow above a list. loadData fetches the categories for the current session and
 * stored user through NetUtils. On success, show fills the first N sections, and
 * bindItemClickListeners maps a tapped row to a detail screen chosen by its message type. The
 * request runs on lazyLoad while the static isLoad flag is false, and on every pull-to-refresh; a
 * HomepageIndexEvent redraws from the cached categories without a request. Six open flags mirror
 * each list's visibility and are set back to true on each redraw.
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
import com.renvenia.activity.CommentDetailActivity_;
import com.renvenia.activity.NoticeDetailActivity_;
import com.renvenia.activity.WorkDetailActivity_;
import com.renvenia.adapter.HomepageMessageAdapter;
import com.renvenia.config.ConstantValues;
import com.renvenia.config.Meta;
import com.renvenia.domain.HomepageMessage;
import com.renvenia.domain.HomepageMessageList;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.event.HomepageRedDotEvent;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.HomepageNewestParam;
import com.renvenia.net.result.HomepageMessageListResult;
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

@EFragment(R.layout.fragment_home_message)
public class HomeMessageFragment extends BaseFragment {

    /**
     * Supplies the stored userId and entityId that doRequest sends along with Meta.sessionId.
     */
    @Pref
    UserPrefs_ userPrefs;

    @ViewById(R.id.pullableScrollView)
    PullToRefreshScrollView pullableScrollView;
    /**
     * Views come in six parallel slots: the unsuffixed rl_latest, iv_lastest_arrow,
     * tv_latest_title and lv_lastest form slot 0, and suffixes 1 to 5 form slots 1 to 5. Slot k
     * always shows categories.get(k), and the header of slot k toggles only the list of slot k.
     */
    @ViewById(R.id.iv_lastest_arrow)
    ImageView iv_lastest_arrow;
    @ViewById(R.id.rl_latest)
    RelativeLayout rl_latest;
    @ViewById(R.id.lv_lastest)
    ListView lv_lastest;
    @ViewById(R.id.lv_lastest1)
    ListView lv_lastest1;
    @ViewById(R.id.iv_lastest_arrow1)
    ImageView iv_lastest_arrow1;
    @ViewById(R.id.iv_lastest_arrow2)
    ImageView iv_lastest_arrow2;
    @ViewById(R.id.iv_lastest_arrow3)
    ImageView iv_lastest_arrow3;
    @ViewById(R.id.iv_lastest_arrow4)
    ImageView iv_lastest_arrow4;
    @ViewById(R.id.iv_lastest_arrow5)
    ImageView iv_lastest_arrow5;
    @ViewById(R.id.rl_latest1)
    RelativeLayout rl_latest1;
    @ViewById(R.id.rl_latest2)
    RelativeLayout rl_latest2;
    @ViewById(R.id.rl_latest3)
    RelativeLayout rl_latest3;
    @ViewById(R.id.rl_latest4)
    RelativeLayout rl_latest4;
    @ViewById(R.id.rl_latest5)
    RelativeLayout rl_latest5;
    @ViewById(R.id.lv_lastest2)
    ListView lv_lastest2;
    @ViewById(R.id.lv_lastest3)
    ListView lv_lastest3;
    @ViewById(R.id.lv_lastest4)
    ListView lv_lastest4;
    @ViewById(R.id.lv_lastest5)
    ListView lv_lastest5;
    @ViewById(R.id.tv_latest_title)
    TextView tv_latest_title;
    @ViewById(R.id.tv_latest_title1)
    TextView tv_latest_title1;
    @ViewById(R.id.tv_latest_title2)
    TextView tv_latest_title2;
    @ViewById(R.id.tv_latest_title3)
    TextView tv_latest_title3;
    @ViewById(R.id.tv_latest_title4)
    TextView tv_latest_title4;
    @ViewById(R.id.tv_latest_title5)
    TextView tv_latest_title5;

    /**
     * Injected by AndroidAnnotations; execRequest runs the callback built in loadData.
     */
    @Bean
    NetUtils netUtils;

    /**
     * REST client generated from the IHomePageService interface; only getHomepageMsg is called
     * here.
     */
    @RestService
    IHomePageService homepageService;

    // 首页是否为打开
    private boolean lastestIsOpen = true;
    /**
     * Each flag is true while its slot's list is visible. click flips one flag. Pull-to-refresh
     * and the index event set all six back to true, because show makes every filled list visible
     * with a down arrow again.
     */
    private boolean lastest1IsOpen = true;
    private boolean lastest2IsOpen = true;
    private boolean lastest3IsOpen = true;
    private boolean lastest4IsOpen = true;
    private boolean lastest5IsOpen = true;

    // 首页 数据
    private ArrayList<HomepageMessageList> categories = new ArrayList<>();

    // 分类数量
    private int size;

    // 是否加载
    public static boolean isLoad = false;

    // 最近一次加载的分类
    public static ArrayList<HomepageMessageList> searchList = new ArrayList<>();

    @AfterViews
    void onInit() {
        // greenrobot EventBus throws if an already registered subscriber registers again, so the
        // check keeps repeated view setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The refresh listener is attached here because the scroll view exists only after views
        // are bound.
        initPullScrollView();
    }

    @Override
    protected void lazyLoad() {
        // isLoad is static, so once any instance of this fragment loads successfully, every
        // instance skips this request until a failure, or new pages being built, resets the flag.
        if (!isLoad) {
            // The loading indicator shown here is hidden again in afterRequest, which runs whether
            // the request succeeded or not.
            showLoading();
            loadData();
        }
    }

    /**
     * 下拉刷新
     */
    public void initPullScrollView() {
        // A pull always calls loadData, even when isLoad is already true, so this is how a user
        // forces a fresh request after the first successful load.
        pullableScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Current time with date and time, abbreviated, e.g. a short month, day
                        // and hour:minute, shown under the pull header as the last update time.
                        String label = DateUtils.formatDateTime(getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // The three labels are set on every pull rather than once, so they stay as
                        // written here after each refresh.
                        pullableScrollView.getLoadingLayoutProxy()
                                .setRefreshingLabel("正在刷新");
                        pullableScrollView.getLoadingLayoutProxy().setPullLabel(
                                "下拉刷新");
                        pullableScrollView.getLoadingLayoutProxy()
                                .setReleaseLabel("释放开始刷新");
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel("最后更新时间:" + label);
                        // Flags are reset before the request, so a successful response redrawing
                        // through show leaves each flag true, matching the lists it makes visible.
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
     * Index 0 reopens every section and redraws from the cached categories. Before the first
     * successful load, or after one with no categories, size is 0 and nothing changes.
     */
    public void onEventMainThread(HomepageIndexEvent event) {
        // This method's name tells greenrobot EventBus to deliver the event on the main thread,
        // which the view changes in show require.
        int homeIndex = event.getHomeIndex();
        // size is reset to 0 by a successful response with no categories, while categories keeps
        // the older list. The guard then skips a redraw, so that stale list is not shown again.
        if (homeIndex == ConstantValues.HOME_FRAGMENT_NEW_INDEX && size > 0) {
            lastestIsOpen = true;
            lastest1IsOpen = true;
            lastest2IsOpen = true;
            lastest3IsOpen = true;
            lastest4IsOpen = true;
            lastest5IsOpen = true;
            // Redrawing builds new adapters but does not hide any slot, so only slots 0 to size-1
            // change; with size 3, slots 0, 1 and 2 are reopened.
            show(size, categories);
        }
    }

    /**
     * Each call builds a fresh callback and request; nothing prevents a pull-to-refresh and a
     * lazyLoad from running requests at the same time.
     */
    private void loadData() {
        NetUtils.Callback<HomepageMessageListResult> messageListResultCallback = new NetUtils.Callback<HomepageMessageListResult>() {
            @Override
            public HomepageMessageListResult doRequest() {
                // The parameters are read at request time, so a changed session or stored user is
                // picked up by the next load.
                return homepageService.getHomepageMsg(new HomepageNewestParam(
                        Meta.sessionId, userPrefs.userId().get(), userPrefs
                        .entityId().get()));
            }

            @Override
            public void successRequest(HomepageMessageListResult result) {
                // Only status 1 sets the static flag, so lazyLoad skips later loads, clears the
                // message mark and red dot, and changes the categories on screen. A null result
                // or another status is shown, and the next lazyLoad tries again.
                if (result != null && 1 == result.getStatus()) {
                    isLoad = true;
                    // msgMark is checked for null because MainApp may not have created it yet.
                    if (MainApp.getInstance().msgMark != null) MainApp.getInstance().msgMark.setMessage(0);
                    // Other subscribers of HomepageRedDotEvent learn that the unread messages have
                    // been fetched.
                    EventBus.getDefault().post(new HomepageRedDotEvent());
                    // searchList is replaced even when the list is empty, unlike categories, which
                    // is only replaced when at least one category arrives.
                    searchList = result.getData().getCategories();
                    // The count chooses the case in show. With 4 categories, show fills slots 0 to
                    // 3, and slots 4 and 5 stay hidden by the loop below.
                    size = result.getData().getCategories().size();
                    // With no categories the method returns before the hide loop. Sections from an
                    // earlier load stay on screen, and the server message is shown as a toast.
                    if (size == 0) {
                        showToastSafe(result.getMsg());
                        return;
                    }
                    // Kept so the index event can redraw these sections later without a new
                    // request.
                    categories = result.getData().getCategories();
                    // Sections of an earlier load (another student's, after a switch) are hidden first.
                    for (View v : new View[]{rl_latest, lv_lastest, rl_latest1, lv_lastest1, rl_latest2, lv_lastest2,
                            rl_latest3, lv_lastest3, rl_latest4, lv_lastest4, rl_latest5, lv_lastest5}) {
                        v.setVisibility(View.GONE);
                    }
                    // show covers sizes 1 through 6. Any larger size matches no case, so after the
                    // hide loop every section stays hidden.
                    show(size, result.getData().getCategories());
                    // Listeners are rebound to this response's list, so row positions index into
                    // the same data the new adapters display.
                    bindItemClickListeners(result.getData().getCategories());
                } else {
                    // For a null result there is no server message to show, so a fixed text is
                    // used instead.
                    showToastSafe(result == null ? "请求异常" : result.getMsg());
                }
            }

            @Override
            public void afterRequest() {
                // Stops the pull-to-refresh spinner and hides the loading indicator on every
                // outcome, so neither stays on screen after an error.
                super.afterRequest();
                refreshComplete();
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showToastSafe(error.toString());
                // Clearing the static flag lets the next lazyLoad of any instance try the request
                // again.
                isLoad = false;
            }
        };
        // Only this call starts the request; the callback methods above run when NetUtils invokes
        // them.
        netUtils.execRequest(messageListResultCallback);
    }

    /**
     * All six lists get a listener whatever the category count. A list beyond the count stays GONE
     * and cannot be tapped, so its category index is never read.
     */
    private void bindItemClickListeners(final ArrayList<HomepageMessageList> categories) {
        lv_lastest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter of slot 0 was built from categories.get(0).getList(), so the tapped
                // row position is the index of the same message in that list.
                HomepageMessage msg = categories.get(0).getList()
                        .get(position);
                openMessageDetail(msg);
            }
        });

        lv_lastest1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HomepageMessage msg = categories.get(1).getList()
                        .get(position);
                openMessageDetail(msg);
            }
        });

        lv_lastest2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HomepageMessage msg = categories.get(2).getList()
                        .get(position);
                openMessageDetail(msg);
            }
        });

        lv_lastest3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HomepageMessage msg = categories.get(3).getList()
                        .get(position);
                openMessageDetail(msg);
            }
        });

        lv_lastest4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HomepageMessage msg = categories.get(4).getList()
                        .get(position);
                openMessageDetail(msg);
            }
        });

        lv_lastest5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HomepageMessage msg = categories.get(5).getList()
                        .get(position);
                openMessageDetail(msg);
            }
        });
    }
    /**
     * Message type 1 opens the notice detail, 2 the work detail and 3 the comment detail. Each
     * screen receives the message's entityId and its type.
     */
    private void openMessageDetail(HomepageMessage msg) {
        switch (msg.getMsgType()) {
            case 1:
                NoticeDetailActivity_.intent(getActivity()).entityId(msg.getEntityId())
                        .msgType(msg.getMsgType()).start();
                break;
            case 2:
                WorkDetailActivity_.intent(getActivity()).entityId(msg.getEntityId())
                        .msgType(msg.getMsgType()).start();
                break;
            case 3:
                CommentDetailActivity_.intent(getActivity()).entityId(msg.getEntityId())
                        .msgType(msg.getMsgType()).start();
                break;
            // Any other message type opens nothing, so tapping such a row has no effect.
            default:
        }
    }
    /**
     * Each case k repeats the work of case k-1 and then fills slot k-1: it makes the header and
     * list visible, sets the down arrow and title, and attaches a new adapter. For example, size 2
     * fills slots 0 and 1.
     */
    private void show(int size, ArrayList<HomepageMessageList> categories) {
        // The caller must pass a list with at least size entries, because case k reads
        // categories.get(0) through categories.get(k-1).
        switch (size) {
            case 1 :
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(0).getList()));
                break;
            case 2 :
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(1).getList()));
                break;
            case 3 :
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(2).getList()));
                break;
            case 4 :
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(2).getList()));
                rl_latest3.setVisibility(View.VISIBLE);
                lv_lastest3.setVisibility(View.VISIBLE);
                iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title3.setText(categories.get(3).getTitle());
                lv_lastest3.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(3).getList()));
                break;
            case 5 :
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(2).getList()));
                rl_latest3.setVisibility(View.VISIBLE);
                lv_lastest3.setVisibility(View.VISIBLE);
                iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title3.setText(categories.get(3).getTitle());
                lv_lastest3.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(3).getList()));
                rl_latest4.setVisibility(View.VISIBLE);
                lv_lastest4.setVisibility(View.VISIBLE);
                iv_lastest_arrow4.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title4.setText(categories.get(4).getTitle());
                lv_lastest4.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(4).getList()));
                break;
            // Six categories is the largest count with matching slots; this case fills all of
            // them.
            case 6 :
                rl_latest.setVisibility(View.VISIBLE);
                lv_lastest.setVisibility(View.VISIBLE);
                iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title.setText(categories.get(0).getTitle());
                lv_lastest.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(0).getList()));
                rl_latest1.setVisibility(View.VISIBLE);
                lv_lastest1.setVisibility(View.VISIBLE);
                iv_lastest_arrow1.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title1.setText(categories.get(1).getTitle());
                lv_lastest1.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(1).getList()));
                rl_latest2.setVisibility(View.VISIBLE);
                lv_lastest2.setVisibility(View.VISIBLE);
                iv_lastest_arrow2.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title2.setText(categories.get(2).getTitle());
                lv_lastest2.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(2).getList()));
                rl_latest3.setVisibility(View.VISIBLE);
                lv_lastest3.setVisibility(View.VISIBLE);
                iv_lastest_arrow3.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title3.setText(categories.get(3).getTitle());
                lv_lastest3.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(3).getList()));
                rl_latest4.setVisibility(View.VISIBLE);
                lv_lastest4.setVisibility(View.VISIBLE);
                iv_lastest_arrow4.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title4.setText(categories.get(4).getTitle());
                lv_lastest4.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(4).getList()));
                rl_latest5.setVisibility(View.VISIBLE);
                lv_lastest5.setVisibility(View.VISIBLE);
                iv_lastest_arrow5.setImageResource(R.drawable.pic_down_arrow);
                tv_latest_title5.setText(categories.get(5).getTitle());
                lv_lastest5.setAdapter(new HomepageMessageAdapter(getActivity(),
                        categories.get(5).getList()));
                break;
        }
    }

    /**
     * One handler serves all six headers; view.getId() picks the slot whose list and arrow change.
     */
    @Click({R.id.rl_latest, R.id.rl_latest1, R.id.rl_latest2, R.id.rl_latest3, R.id.rl_latest4, R.id.rl_latest5})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_latest :
                // Collapsing sets the list to GONE rather than INVISIBLE, so its space is freed in
                // the scroll view, and the arrow turns to point right. Tapping again restores the
                // list and the down arrow.
                if (lastestIsOpen) {
                    lv_lastest.setVisibility(View.GONE);
                    iv_lastest_arrow
                            .setImageResource(R.drawable.pic_right_arrow);
                    lastestIsOpen = false;
                } else {
                    lv_lastest.setVisibility(View.VISIBLE);
                    iv_lastest_arrow.setImageResource(R.drawable.pic_down_arrow);
                    lastestIsOpen = true;
                }
                break;
            case R.id.rl_latest1 :
                if (lastest1IsOpen) {
                    lv_lastest1.setVisibility(View.GONE);
                    iv_lastest_arrow1
                            .setImageResource(R.drawable.pic_right_arrow);
                    lastest1IsOpen = false;
                } else {
                    lv_lastest1.setVisibility(View.VISIBLE);
                    iv_lastest_arrow1
                            .setImageResource(R.drawable.pic_down_arrow);
                    lastest1IsOpen = true;
                }
                break;
            case R.id.rl_latest2 :
                if (lastest2IsOpen) {
                    lv_lastest2.setVisibility(View.GONE);
                    iv_lastest_arrow2
                            .setImageResource(R.drawable.pic_right_arrow);
                    lastest2IsOpen = false;
                } else {
                    lv_lastest2.setVisibility(View.VISIBLE);
                    iv_lastest_arrow2
                            .setImageResource(R.drawable.pic_down_arrow);
                    lastest2IsOpen = true;
                }
                break;
            case R.id.rl_latest3 :
                if (lastest3IsOpen) {
                    lv_lastest3.setVisibility(View.GONE);
                    iv_lastest_arrow3
                            .setImageResource(R.drawable.pic_right_arrow);
                    lastest3IsOpen = false;
                } else {
                    lv_lastest3.setVisibility(View.VISIBLE);
                    iv_lastest_arrow3
                            .setImageResource(R.drawable.pic_down_arrow);
                    lastest3IsOpen = true;
                }
                break;
            case R.id.rl_latest4 :
                if (lastest4IsOpen) {
                    lv_lastest4.setVisibility(View.GONE);
                    iv_lastest_arrow4
                            .setImageResource(R.drawable.pic_right_arrow);
                    lastest4IsOpen = false;
                } else {
                    lv_lastest4.setVisibility(View.VISIBLE);
                    iv_lastest_arrow4
                            .setImageResource(R.drawable.pic_down_arrow);
                    lastest4IsOpen = true;
                }
                break;
            case R.id.rl_latest5 :
                if (lastest5IsOpen) {
                    lv_lastest5.setVisibility(View.GONE);
                    iv_lastest_arrow5
                            .setImageResource(R.drawable.pic_right_arrow);
                    lastest5IsOpen = false;
                } else {
                    lv_lastest5.setVisibility(View.VISIBLE);
                    iv_lastest_arrow5
                            .setImageResource(R.drawable.pic_down_arrow);
                    lastest5IsOpen = true;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInit, so EventBus holds no reference to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
