/*
 * Shows the home tab's latest-news page: a banner pager with indicator dots that moves forward
 * every five seconds, a grid of shortcut functions and a list of recent messages, all inside a
 * pull-to-refresh scroll view. Once the views are injected, initdata registers for EventBus
 * events, wires up pull-to-refresh and builds the grid from preferences. lazyLoad, or a
 * HomepageIndexEvent for this tab, then fetches the news through NetUtils. A status-1 answer fills
 * the banner list, calls initDot to rebuild the dots and the pager, fills the message list and
 * sets the shared isLoad flag. Lifecycle callbacks start and stop a single-thread scheduler whose
 * ScrollTask messages a Handler, and the Handler moves the pager forward one page.
 */
package com.renvenia.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.AttendanceActivity_;
import com.renvenia.activity.CommentDetailActivity_;
import com.renvenia.activity.ConsumptionRecordsActivity_;
import com.renvenia.activity.ContactListActivity_;
import com.renvenia.activity.NoticeDetailActivity_;
import com.renvenia.activity.OneCartoonRechargeActivity_;
import com.renvenia.activity.StudentLocationActivity_;
import com.renvenia.activity.WebActivity_;
import com.renvenia.activity.WorkDetailActivity_;
import com.renvenia.adapter.BannerAdapter;
import com.renvenia.adapter.HomeGridAdapter;
import com.renvenia.adapter.HomepageNewestAdapter;
import com.renvenia.config.ConstantValues;
import com.renvenia.config.Meta;
import com.renvenia.domain.Banner;
import com.renvenia.domain.HomeFunctionList;
import com.renvenia.domain.HomePageFunction;
import com.renvenia.domain.NewestMsg;
import com.renvenia.event.HomeFuncChangeEvent;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.event.HomepageRedDotEvent;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.HomepageNewestParam;
import com.renvenia.net.result.HomepageNewestMsgResult;
import com.renvenia.prefs.HomeSelectFucPrefs_;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.ToastUtils;
import com.renvenia.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 最新播报
 */
@EFragment(R.layout.fragment_newest)
public class NewestFragment extends BaseFragment {

    /**
     * Generated REST client, called inside the callback's doRequest in loadData.
     */
    @RestService
    IHomePageService homepageService;

    /**
     * Banner carousel. Each initDot call replaces its adapter and page listener, and the handler
     * advances it on each ScrollTask tick.
     */
    @ViewById(R.id.vp_content_pager)
    ViewPager contentViewPager;
    /**
     * Holds one dot ImageView per banner, rebuilt by initDot.
     */
    @ViewById(R.id.ll_dot_layout)
    LinearLayout llDotLayout;
    /**
     * Message list. Each status-1 load sets a new adapter and click listener on it.
     */
    @ViewById(R.id.lv_msg_list)
    ListViewForScrollView lv_msg_list;
    /**
     * Root pull-to-refresh container. A pull calls loadData, and refreshComplete ends the spinner
     * from afterRequest.
     */
    @ViewById(R.id.pullableScrollView)
    PullToRefreshScrollView pullableScrollView;
    /**
     * Shortcut grid backed by funcList.
     */
    @ViewById(R.id.gv_homepage)
    GridView gv_homepage;
    /**
     * Source of the stored JSON of the user's chosen home functions, read by initHomeFuncData.
     */
    @Pref
    HomeSelectFucPrefs_ homeSelectFucPrefs;
    /**
     * Supplies the userId and entityId sent with the news request.
     */
    @Pref
    UserPrefs_ userPrefs;

    private String homeFunctionJson;
    /**
     * Banners shown by the pager. On success it becomes the server's slide list; otherwise it
     * holds a single local default banner. setImageBackground takes positions modulo its size.
     */
    private List<Banner> bannerInfoList = new ArrayList<>();
    /**
     * Indicator views, one per banner, created in initDot and recoloured in setImageBackground.
     */
    private ImageView[] dots;
    /**
     * Parsed form of homeFunctionJson. Only its selected entries are copied into funcList.
     */
    private HomeFunctionList homeFunctions = null;
    /**
     * Entries currently shown in the grid, in display order. The grid click listener reads it by
     * position.
     */
    private ArrayList<HomePageFunction> funcList = new ArrayList<>();
    /**
     * A shut-down executor cannot be restarted, so onResume and onHiddenChanged create a fresh
     * one, while onPause and hiding shut it down.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * A single Runnable reused by every scheduler instance.
     */
    private ScrollTask mScrollTask;
    /**
     * Opened in WebActivity_ by grid item id 4.
     */
    private String kejianfenxiang = "http://m.courseware.example/gaozhong/ ";
    /**
     * Opened in WebActivity_ by grid item id 5.
     */
    private String jiaoyuzixun = "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=YOUR_MSG_ID&idx=1&sn=YOUR_SN&scene=0&previewkey=YOUR_PREVIEW_KEY#wechat_redirect";

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs it.
     * ScrollTask's empty messages arrive here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Adds one page per tick without wrapping. setImageBackground folds the position back
            // into the dot range, so with 3 banners, position 4 lights dot 1.
            contentViewPager.setCurrentItem(contentViewPager.getCurrentItem() + 1);
        }
    };

    /**
     * Static, so the flag is shared by every instance. It is set on a status-1 response and
     * cleared by failRequest and by MainActivity and HomeFragment when they build new pages.
     */
    public static boolean isLoad = false;

    /**
     * Fetches only while the shared isLoad flag is false. After a successful load, returning to
     * this tab shows the existing views without a new request. Pull-to-refresh calls loadData
     * directly and ignores the flag.
     */
    @Override
    protected void lazyLoad() {
        if (!isLoad) {
            // Paired with hideLoading in afterRequest. A pull-to-refresh reload skips this call.
            showLoading();
            loadData();
        }
    }

    /**
     * EventBus delivers this on the main thread when the home page switches tabs. Only the
     * newest-tab index triggers a load, and isLoad still applies.
     */
    public void onEventMainThread(HomepageIndexEvent event) {
        int homeIndex = event.getHomeIndex();
        if (homeIndex == ConstantValues.HOME_FRAGMENT_NEW_INDEX) {
            lazyLoad();
        }
    }

    /**
     * Runs after view injection, so the grid, the pager and the scroll view are usable here.
     */
    @AfterViews
    void initdata() {
        // The check keeps the fragment from registering twice if views are injected again while
        // the instance lives. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must exist before onStart and onResume hand it to the scheduler, which both do after
        // view creation.
        mScrollTask = new ScrollTask();
        initPullScrollView();

        initHomeFuncData();

    }

    /**
     * Every pull reloads the data regardless of isLoad. The labels are reapplied on each pull, and
     * the last-updated label shows the time of that pull.
     */
    public void initPullScrollView() {
        pullableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                pullableScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                pullableScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                pullableScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+label);
                // When the request finishes, afterRequest calls refreshComplete, which ends the
                // refresh animation.
                loadData();
            }
        });
    }

    /**
     * Builds funcList from the stored JSON, or from four default entries with ids 0, 1, 3 and 7
     * when nothing is stored, then binds a new adapter and click listener. HomeFuncChangeEvent
     * calls it again to rebuild the grid.
     */
    private void initHomeFuncData() {
        homeFunctionJson = homeSelectFucPrefs.homeFunctionJson().get();
        LogUtils.e("===首页功能列表json===" + homeFunctionJson);
        if(TextUtils.isEmpty(homeFunctionJson)) {
            funcList.clear();
            funcList.add(0, new HomePageFunction("一卡通充值", R.drawable.img_money, 0, true));
            funcList.add(1, new HomePageFunction("定位", R.drawable.img_location, 1, true));
            funcList.add(2, new HomePageFunction("考勤", R.drawable.img_attendance, 3, true));
            funcList.add(3, new HomePageFunction("通讯录", R.drawable.img_address_book, 7, true));
        } else {
            LogUtils.e("首页功能改变");
            funcList.clear();
            // Gson parses the JSON into HomeFunctionList. Only entries whose isSelect is true are
            // kept, in their stored order.
            homeFunctions = new Gson().fromJson(homeFunctionJson, new TypeToken<HomeFunctionList>(){}.getType());
            for (HomePageFunction func: homeFunctions.getHomeFunctions()) {
                if(func.isSelect()) {
                    funcList.add(func);
                }
            }
        }
        // Each call creates a new adapter, so a rebuild replaces the whole grid.
        gv_homepage.setAdapter(new HomeGridAdapter(getActivity(), funcList));
        gv_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch goes by the function's id, not its position, so a filtered or reordered
                // list still opens the right screen. Ids outside 0 to 7 do nothing, and id 6 only
                // shows a toast.
                HomePageFunction function = funcList.get(position);
                switch (function.getId()) {
                    case 0:
                        OneCartoonRechargeActivity_.intent(getActivity()).start();
                        break;
                    case 1:
                        StudentLocationActivity_.intent(getActivity()).start();
                        break;
                    case 2:
                        ConsumptionRecordsActivity_.intent(getActivity()).start();
                        break;
                    case 3:
                        AttendanceActivity_.intent(getActivity()).start();
                        break;
                    case 4:
                        WebActivity_.intent(getActivity()).h5_url(kejianfenxiang).start();
                        break;
                    case 5:
                        WebActivity_.intent(getActivity()).h5_url(jiaoyuzixun).start();
                        break;
                    case 6:
                        showToastSafe("敬请期待！");
                        break;
                    case 7:
                        ContactListActivity_.intent(getActivity()).start();
                        break;
                }
            }
        });
    }

    /**
     * Starts another installed app's launcher activity. It returns silently when the package is
     * not installed or has no launcher activity; otherwise it starts the first match.
     */
    public void startAppByPackageName(String packageName) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(resolveIntent, 0);

        // Takes the first resolved launcher entry. An empty result leaves launcherInfo null, and
        // nothing starts.
        ResolveInfo launcherInfo = apps.isEmpty() ? null : apps.iterator().next();
        if (launcherInfo != null) {
            String appPackageName = launcherInfo.activityInfo.packageName;
            String className = launcherInfo.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The other app opens in a task of its own.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setComponent(new ComponentName(appPackageName, className));
            startActivity(launchIntent);
        }
    }

    @Bean
    NetUtils netUtils;

    /**
     * Sends one news request through netUtils.execRequest. doRequest makes the REST call,
     * successRequest or failRequest handles the outcome, and afterRequest stops the spinner and
     * the loading view.
     */
    private void loadData() {
        NetUtils.Callback<HomepageNewestMsgResult> newestResultCallback = new NetUtils.Callback<HomepageNewestMsgResult>() {
            @Override
            public HomepageNewestMsgResult doRequest() {
                // Combines the session id held in Meta with the user and entity ids from
                // preferences.
                return homepageService.getHomepageNewest(new HomepageNewestParam(Meta.sessionId, userPrefs.userId().get(), userPrefs.entityId().get()));
            }

            @Override
            public void successRequest(final HomepageNewestMsgResult result) {
                // Only a status-1 answer with data counts as loaded; after any other the next
                // lazyLoad tries again.
                if (result != null && 1 == result.getStatus() && result.getData() != null) {
                    // Setting the flag first means a later lazyLoad skips the request even if
                    // filling the views below fails.
                    isLoad = true;
                    bannerInfoList.clear();
                    int num = result.getData().getSlide().size();
                    // Clearing and then reassigning drops the old list. From here on,
                    // bannerInfoList is the server's slide list itself, and num was taken from
                    // that same list, so the dot count matches the banner count.
                    bannerInfoList = result.getData().getSlide();
                    // The unread marks and monthly messages are stored on the MainApp instance,
                    // not on this fragment.
                    MainApp.getInstance().msgMark = result.getData().getMsgMark();
                    MainApp.getInstance().monthMsg = result.getData().getMonthMsg();
                    // Must come after the reassignment above, because initDot hands the current
                    // bannerInfoList to the new BannerAdapter.
                    initDot(num);
                    lv_msg_list.setAdapter(new HomepageNewestAdapter(getActivity(), result.getData().getMsgRef()));
                    lv_msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reads from the captured result, so a click maps to the list this
                            // adapter was built from. msgType 1, 2 and 3 open the notice, work and
                            // comment details; other types do nothing.
                            final NewestMsg msg = result.getData().getMsgRef().get(position);
                            switch (msg.getMsgType()) {
                                case 1:
                                    NoticeDetailActivity_.intent(getActivity())
                                            .entityId(msg.getEntityId()).msgType(msg.getMsgType()).start();
                                    break;
                                case 2:
                                    WorkDetailActivity_.intent(getActivity())
                                            .entityId(msg.getEntityId()).msgType(msg.getMsgType()).start();
                                    break;
                                case 3:
                                    CommentDetailActivity_.intent(getActivity())
                                            .entityId(msg.getEntityId()).msgType(msg.getMsgType()).start();
                                    break;
                            }
                        }
                    });
                } else if (result != null && result.getStatus() == 0) {
                    showDefaultPic();
                    ToastUtils.showShortToast(mActivity, result.getMsg());
                } else showDefaultPic();

                // Posted after every answer that reaches successRequest, whatever its status.
                EventBus.getDefault().post(new HomepageRedDotEvent());
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                // refreshComplete is @UiThread, so the spinner stops on the main thread whichever
                // thread runs afterRequest.
                refreshComplete();
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showToastSafe(error.toString());
                // Clearing the flag lets the next lazyLoad retry.
                isLoad = false;
            }
        };
        netUtils.execRequest(newestResultCallback);
    }

    @UiThread
    void refreshComplete() {
        pullableScrollView.onRefreshComplete();
    }

    private void showDefaultPic() {
        showDefaultCarousel();
    }

    /**
     * Shows one local drawable banner with an empty link, so tapping it opens nothing, and builds
     * a single dot for it.
     */
    private void showDefaultCarousel() {
        Banner banner = new Banner("", "drawable://" + R.drawable.banner_1);
        bannerInfoList.clear();
        bannerInfoList.add(banner);
        initDot(bannerInfoList.size());
    }

    /**
     * 初始化小圆点数据
     *
     * @param num 圆点数量
     */
    public void initDot(int num) {
        // Rebuilds num dots and then rebinds the pager and resets it to page 0. Afterwards
        // dots.length equals num, which setImageBackground relies on. Sizes and margins are raw
        // pixels, not dp.
        llDotLayout.removeAllViews();
        dots = new ImageView[num];
        for (int i = 0; i < num; i++) {
            ImageView view = new ImageView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    20, 20);
            params.leftMargin = 20;
            view.setLayoutParams(params);
            dots[i] = view;
            if (i == 0) {// 默认选中第一条
                view.setImageResource(R.drawable.bg_oval_green);
            } else {// 其它页码为灰色的点
                view.setImageResource(R.drawable.bg_oval_gray);
            }
            llDotLayout.addView(view);
        }
        // A fresh adapter on each call wraps the current bannerInfoList. Link taps open
        // WebActivity_ only for non-null, non-empty URLs.
        contentViewPager.setAdapter(new BannerAdapter(getActivity(), bannerInfoList, new BannerAdapter.OnViewClickListener(){
            @Override
            public void viewClick(String url) {
                if(url!=null&&!"".equals(url)){
                    WebActivity_.intent(mActivity).h5_url(url).start();
                }
            }
        }));
        // Keeps the dots in step with every page change, including those driven by ScrollTask.
        contentViewPager.setOnPageChangeListener(new MyPageChangeListener());
        contentViewPager.setCurrentItem(0);
    }

    /**
     * Creates a scheduler only when none exists yet. onResume follows and replaces it with a new
     * one, so after start and resume a single timer runs.
     */
    @Override
    public void onStart() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 当Activity显示出来后，每5秒钟切换一次图片显示
            scheduledExecutorService.scheduleAtFixedRate(mScrollTask, 1, 5, TimeUnit.SECONDS);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        // 1 秒钟后开始第一次显示， 以后每5秒显示一次
        super.onResume();
        // The earlier scheduler is shut down first, so only one ScrollTask timer drives the pager.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(mScrollTask, 1, 5, TimeUnit.SECONDS);
    }

    /**
     * Stops the timer while the fragment is in the background. After shutdown, the periodic task
     * is not run again.
     */
    @Override
    public void onPause() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        super.onPause();
    }

    /**
     * Handles show and hide transactions, which do not pass through onPause and onResume. Hiding
     * stops the timer; showing starts a new one only if the current one is shut down. Nothing
     * happens if no scheduler was ever created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (scheduledExecutorService != null) {
            if (hidden) {
                scheduledExecutorService.shutdown();
            } else {
                if (scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(mScrollTask, 1, 5, TimeUnit.SECONDS);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Only the selected page matters here. The position can exceed the banner count because
         * the handler keeps adding one.
         */
        @Override
        public void onPageSelected(int position) {
            // 绘制选中状态的底点
            NewestFragment.this.setImageBackground(position);
        }
    }

    /**
     * 异步任务，换图片
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // 通过Handler切换图片的选中状态
            synchronized (contentViewPager) {
                // The scheduler thread must not touch views, so it only sends an empty message and
                // the handler changes the page.
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * 设置指定位置图片的背景
     *
     * @param position 选中的页码
     */
    private void setImageBackground(int position) {
        // Example: with 3 banners, position 7 gives 7 % 3 = 1, so the second dot turns green and
        // the rest turn grey.
        int currentItem = position % bannerInfoList.size();
        // 遍历底部所有的底点
        for (int i = 0; i < dots.length; i++) {
            // 如果是当前页码
            if (i == currentItem) {
                dots[i].setImageResource(R.drawable.bg_oval_green);
            } else {
                dots[i].setImageResource(R.drawable.bg_oval_gray);
            }
        }
    }

    /**
     * Sent when the chosen home functions change. Rereads preferences and rebuilds the grid.
     */
    public void onEventMainThread(HomeFuncChangeEvent event) {
        initHomeFuncData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initdata. After this, no events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

}
