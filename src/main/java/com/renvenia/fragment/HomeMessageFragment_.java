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
 * Subclass that injects userPrefs, netUtils and homepageService, binds the layout's views, wires
 * the six row click handlers and then runs onInit once the view exists.
 */
public final class HomeMessageFragment_ extends HomeMessageFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier so the registration done in init_ lands on it, then
        // restore the previous one so an enclosing component keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so the base class already sees the prefs, utils and
        // service when its onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why every binding in
        // onViewChanged is null-checked.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A view returned by the base class takes priority; the layout is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container,
                savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_home_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference lets the old hierarchy be collected, and makes findViewById
        // return null until the next onCreateView.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        userPrefs = new UserPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        netUtils = NetUtils_.getInstance_(getActivity());
        homepageService = new IHomePageService_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so contentView_ is set and the lookups in onViewChanged
        // can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rl_latest5 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest5);
        iv_lastest_arrow3 = (ImageView) hasViews
                .findViewById(R.id.iv_lastest_arrow3);
        tv_latest_title2 = (TextView) hasViews
                .findViewById(R.id.tv_latest_title2);
        rl_latest2 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest2);
        iv_lastest_arrow4 = (ImageView) hasViews
                .findViewById(R.id.iv_lastest_arrow4);
        tv_latest_title1 = (TextView) hasViews
                .findViewById(R.id.tv_latest_title1);
        lv_lastest2 = (ListView) hasViews.findViewById(R.id.lv_lastest2);
        tv_latest_title5 = (TextView) hasViews
                .findViewById(R.id.tv_latest_title5);
        rl_latest3 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest3);
        lv_lastest3 = (ListView) hasViews.findViewById(R.id.lv_lastest3);
        iv_lastest_arrow2 = (ImageView) hasViews
                .findViewById(R.id.iv_lastest_arrow2);
        lv_lastest4 = (ListView) hasViews.findViewById(R.id.lv_lastest4);
        iv_lastest_arrow = (ImageView) hasViews
                .findViewById(R.id.iv_lastest_arrow);
        tv_latest_title4 = (TextView) hasViews
                .findViewById(R.id.tv_latest_title4);
        rl_latest4 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest4);
        iv_lastest_arrow5 = (ImageView) hasViews
                .findViewById(R.id.iv_lastest_arrow5);
        lv_lastest = (ListView) hasViews.findViewById(R.id.lv_lastest);
        tv_latest_title = (TextView) hasViews
                .findViewById(R.id.tv_latest_title);
        rl_latest = (RelativeLayout) hasViews.findViewById(R.id.rl_latest);
        tv_latest_title3 = (TextView) hasViews
                .findViewById(R.id.tv_latest_title3);
        rl_latest1 = (RelativeLayout) hasViews.findViewById(R.id.rl_latest1);
        lv_lastest5 = (ListView) hasViews.findViewById(R.id.lv_lastest5);
        pullableScrollView = (PullToRefreshScrollView) hasViews
                .findViewById(R.id.pullableScrollView);
        lv_lastest1 = (ListView) hasViews.findViewById(R.id.lv_lastest1);
        iv_lastest_arrow1 = (ImageView) hasViews
                .findViewById(R.id.iv_lastest_arrow1);
        // Every row shares click(view), so the handler must tell rows apart by the view it
        // receives.
        if (rl_latest != null) {
            rl_latest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeMessageFragment_.this.click(view);
                }
            });
        }
        if (rl_latest1 != null) {
            rl_latest1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeMessageFragment_.this.click(view);
                }
            });
        }
        if (rl_latest2 != null) {
            rl_latest2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeMessageFragment_.this.click(view);
                }
            });
        }
        if (rl_latest3 != null) {
            rl_latest3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeMessageFragment_.this.click(view);
                }
            });
        }
        if (rl_latest4 != null) {
            rl_latest4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeMessageFragment_.this.click(view);
                }
            });
        }
        if (rl_latest5 != null) {
            rl_latest5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeMessageFragment_.this.click(view);
                }
            });
        }
        // Called last so onInit sees every field above already bound.
        onInit();
    }

    @Override
    public void RefreshComplete() {
        // Always posts to the main thread, even when called from it, so the refresh indicator is
        // reset on a later loop pass and never synchronously.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                HomeMessageFragment_.super.RefreshComplete();
            }
        });
    }

    public static class FragmentBuilder_ extends
            FragmentBuilder<FragmentBuilder_, HomeMessageFragment> {

        @Override
        public HomeMessageFragment build() {
            // Arguments must be set before the fragment is attached, which is why the builder
            // applies them here.
            HomeMessageFragment_ fragment_ = new HomeMessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
