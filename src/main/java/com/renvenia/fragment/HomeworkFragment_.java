package com.renvenia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.net.IHomePageService_;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils_;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that binds views and injected fields for HomeworkFragment. Create it through
 * builder() so this subclass, not the bare base class, is what gets instantiated.
 */
public final class HomeworkFragment_ extends HomeworkFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * @Pref annotations are taken in account
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the listener registration in init_ lands here. The
        // previous notifier is restored after super.onCreate so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        // Runs before super.onCreate, so userPrefs, netUtils and homepageService are already
        // assigned when the base class's onCreate code runs.
        init_(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView. The null checks in
        // onViewChanged handle views that are absent.
        if (contentView_ == null) return null;
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view. The fragment_homework layout is
        // inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(((R.layout.fragment_homework)), container, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so any lookup after this point returns null instead
        // of a detached view.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * @Pref annotations are taken in account
     */
    private void init_(Bundle savedInstanceState) {
        userPrefs = new UserPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        netUtils = NetUtils_.getInstance_(getActivity());
        homepageService = new IHomePageService_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists. That binds all view fields, attaches
        // listeners and finally calls onInit.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeworkFragment_.FragmentBuilder_ builder() {
        return new HomeworkFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_latest_title4 = (TextView) hasViews.findViewById(R.id.tv_latest_title4);
        tv_latest_title2 = (TextView) hasViews.findViewById(R.id.tv_latest_title2);
        rl_latest = (RelativeLayout) hasViews.findViewById(R.id.rl_latest);
        rl_latest3 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest3);
        lv_lastest5 = (ListView) hasViews.findViewById(R.id.lv_lastest5);
        iv_lastest_arrow3 = (ImageView) hasViews.findViewById(R.id.iv_lastest_arrow3);
        rl_latest5 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest5);
        iv_lastest_arrow5 = (ImageView) hasViews.findViewById(R.id.iv_lastest_arrow5);
        lv_lastest1 = (ListView) hasViews.findViewById(R.id.lv_lastest1);
        iv_lastest_arrow2 = (ImageView) hasViews.findViewById(R.id.iv_lastest_arrow2);
        lv_lastest2 = (ListView) hasViews.findViewById(R.id.lv_lastest2);
        rl_latest4 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest4);
        tv_latest_title = (TextView) hasViews.findViewById(R.id.tv_latest_title);
        lv_lastest3 = (ListView) hasViews.findViewById(R.id.lv_lastest3);
        rl_latest2 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest2);
        iv_lastest_arrow1 = (ImageView) hasViews.findViewById(R.id.iv_lastest_arrow1);
        lv_lastest = (ListView) hasViews.findViewById(R.id.lv_lastest);
        tv_latest_title1 = (TextView) hasViews.findViewById(R.id.tv_latest_title1);
        tv_latest_title5 = (TextView) hasViews.findViewById(R.id.tv_latest_title5);
        pullableScrollView = (PullToRefreshScrollView) hasViews.findViewById(R.id.pullableScrollView);
        tv_latest_title3 = (TextView) hasViews.findViewById(R.id.tv_latest_title3);
        iv_lastest_arrow4 = (ImageView) hasViews.findViewById(R.id.iv_lastest_arrow4);
        iv_lastest_arrow = (ImageView) hasViews.findViewById(R.id.iv_lastest_arrow);
        lv_lastest4 = (ListView) hasViews.findViewById(R.id.lv_lastest4);
        rl_latest1 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest1);
        // Each listener is attached only if the layout contains that row. All six rows route to
        // the same click(view), which switches on the view id.
        if (rl_latest != null) {
            rl_latest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeworkFragment_.this.click(view);
                }
            });
        }
        if (rl_latest1 != null) {
            rl_latest1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeworkFragment_.this.click(view);
                }
            });
        }
        if (rl_latest2 != null) {
            rl_latest2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeworkFragment_.this.click(view);
                }
            });
        }
        if (rl_latest3 != null) {
            rl_latest3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeworkFragment_.this.click(view);
                }
            });
        }
        if (rl_latest4 != null) {
            rl_latest4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeworkFragment_.this.click(view);
                }
            });
        }
        if (rl_latest5 != null) {
            rl_latest5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeworkFragment_.this.click(view);
                }
            });
        }
        // Called last, so onInit can rely on every view field being bound and the click listeners
        // being attached.
        onInit();
    }

    /**
     * 停止刷新
     */
    @Override
    public void RefreshComplete() {
        // Posted to the main looper so callers on any thread can use this. The base
        // RefreshComplete runs later on the UI thread, not before this method returns.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                com.renvenia.fragment.HomeworkFragment_.super.RefreshComplete();
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeworkFragment> {

        @Override
        public HomeworkFragment build() {
            HomeworkFragment_ fragment_ = new HomeworkFragment_();
            // The builder's args become the fragment's arguments. The returned object is always
            // the HomeworkFragment_ subclass.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
