/*
 * Hosts the home tab: a header with school and student names, five tab labels with underlines and
 * red dots, and a ViewPager of five child pages. onInit rebuilds the page list each time the view
 * is created and resets each page's static isLoad so the new instances load again. It then hands
 * the list to the adapter, which removes the old child fragments first. Tab taps and
 * HomepageIndexEvent move the pager; onPageSelected restyles the header and clears the selected
 * page's red dot, and HomepageRedDotEvent sets the dots from MainApp's msgMark. The EventBus
 * registration lasts from onInit to onDestroy.
 */
package com.renvenia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.SearchActivity_;
import com.renvenia.activity.SearchMessageActivity_;
import com.renvenia.config.ConstantValues;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.event.HomepageRedDotEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    @ViewById(R.id.iv_search)
    ImageView iv_search;

    @ViewById(R.id.iv_message)
    ImageView iv_message;

    @ViewById(R.id.iv_homework)
    ImageView iv_homework;

    @ViewById(R.id.iv_score)
    ImageView iv_score;

    @ViewById(R.id.tv_new)
    TextView tv_new;

    @ViewById(R.id.tv_homework)
    TextView tv_homework;

    @ViewById(R.id.tv_message)
    TextView tv_message;

    @ViewById(R.id.tv_score)
    TextView tv_score;

    @ViewById(R.id.tv_one_cartoon)
    TextView tv_one_cartoon;

    @ViewById(R.id.v_new)
    View v_new;

    @ViewById(R.id.v_homework)
    View v_homework;

    @ViewById(R.id.v_message)
    View v_message;

    @ViewById(R.id.v_score)
    View v_score;

    @ViewById(R.id.v_one_cartoon)
    View v_one_cartoon;

    @ViewById(R.id.vp_content)
    ViewPager vp_content;

    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;

    @ViewById(R.id.tv_school_name)
    TextView tv_school_name;


    /**
     * Kept across view recreation: the first onInit builds it, and later calls swap in the new
     * fragment list.
     */
    private MyPagerAdapter adapter;
    /**
     * Replaced on each onInit; it must match titleList in length and order, since getCount reads
     * titleList and getItem reads this list.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> titleList = new ArrayList<String>();
    /**
     * Pager position stored by onPageSelected; the search icon uses it to choose which search
     * screen to open.
     */
    private int currentPosition = 0;


    /**
     * Empty: nothing is fetched here when this fragment becomes visible.
     */
    @Override
    protected void lazyLoad() {

    }

    @AfterViews
    void onInit() {
        // onInit runs on every view creation but registration lasts until onDestroy, so the check
        // avoids a second register, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The student name shows only when there is more than one student; with zero or one it
        // stays INVISIBLE and still takes its space.
        if (MainApp.getInstance().students.size() <= 1) {
            tv_student_name.setVisibility(View.INVISIBLE);
        } else {
            tv_student_name.setVisibility(View.VISIBLE);
        }
        tv_school_name.setText(MainApp.getInstance().currentStudent.getSchoolName());
        tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        // A recreated view starts with new lists and new pages, and the new pages load afresh.
        titleList.clear();
        fragmentList = new ArrayList<Fragment>();
        NewestFragment.isLoad = HomeworkFragment.isLoad = HomeMessageFragment.isLoad = HomeScoreFragment.isLoad = false;
        OneCartoonFragment.isLoad = false;
        // Titles and fragments are added in the same order, so position n in both lists is the
        // same tab.
        titleList.add(0, "最新");
        titleList.add(1, "作业");
        titleList.add(2, "消息");
        titleList.add(3, "成绩");
        titleList.add(4,"一卡通");

        fragmentList.add(NewestFragment_.builder().build());
        fragmentList.add(HomeworkFragment_.builder().build());
        fragmentList.add(HomeMessageFragment_.builder().build());
        fragmentList.add(HomeScoreFragment_.builder().build());
        fragmentList.add(OneCartoonFragment_.builder().build());

        // A new adapter only the first time; after that setFragmentsList removes the previous
        // child fragments before switching lists.
        if (adapter == null) {
            adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        } else {
            adapter.setFragmentsList(getChildFragmentManager(), fragmentList);
        }
        // With five pages a limit of 4 keeps every other page alive from any position, so swiping
        // between tabs never destroys and rebuilds a page.
        vp_content.setOffscreenPageLimit(4);
        // Setting the adapter again attaches it to the ViewPager of the newly created view.
        vp_content.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // For example, 4dp at density 2.0 gives 8px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());//设置page间间距
        vp_content.setPageMargin(pageMargin);
        // The listener is attached only after this, so the initial selection does not run
        // onPageSelected and leaves the header untouched.
        vp_content.setCurrentItem(ConstantValues.HOME_FRAGMENT_NEW_INDEX);
        vp_content.setOnPageChangeListener(this);


    }
    private int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 10sp at scaledDensity 1.38 gives 13.8, plus 0.5 is 14.3,
        // cast to 14.
        return (int) (spValue * fontScale + 0.5f);
    }

    @Click({R.id.rl_new, R.id.rl_homework, R.id.rl_message, R.id.rl_score, R.id.rl_one_cartoon, R.id.iv_search})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_new:
                vp_content.setCurrentItem(ConstantValues.HOME_FRAGMENT_NEW_INDEX);
                break;
            case R.id.rl_homework:
                vp_content.setCurrentItem(ConstantValues.HOME_FRAGMENT_HOMEWORK_INDEX);
                break;
            case R.id.rl_message:
                vp_content.setCurrentItem(ConstantValues.HOME_FRAGMENT_MESSAGE_INDEX);
                break;
            case R.id.rl_score:
                vp_content.setCurrentItem(ConstantValues.HOME_FRAGMENT_SCORE_INDEX);
                break;
            case R.id.rl_one_cartoon:
                vp_content.setCurrentItem(ConstantValues.HOME_FRAGMENT_CARTOON_INDEX);
                break;
            case R.id.iv_search:
                // Only the homework and message pages, where onPageSelected shows this icon, open
                // a search screen; on any other position the tap does nothing.
                if (currentPosition == ConstantValues.HOME_FRAGMENT_HOMEWORK_INDEX) {
                    SearchActivity_.intent(getActivity()).start();
                } else if(currentPosition == ConstantValues.HOME_FRAGMENT_MESSAGE_INDEX) {
                    SearchMessageActivity_.intent(getActivity()).start();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Each case colors the selected label main_tab_pressed and shows its underline, turns the
        // other four black with hidden underlines, and sets the search icon, which only the
        // homework and message pages show.
        switch (position) {
            case ConstantValues.HOME_FRAGMENT_NEW_INDEX:
                iv_search.setVisibility(View.GONE);
                tv_new.setTextColor(getResources().getColor(
                        R.color.main_tab_pressed));
                v_new.setVisibility(View.VISIBLE);
                tv_homework.setTextColor(getResources().getColor(R.color.black));
                v_homework.setVisibility(View.GONE);
                tv_message.setTextColor(getResources().getColor(R.color.black));
                v_message.setVisibility(View.GONE);
                tv_score.setTextColor(getResources().getColor(R.color.black));
                v_score.setVisibility(View.GONE);
                tv_one_cartoon.setTextColor(getResources().getColor(R.color.black));
                v_one_cartoon.setVisibility(View.GONE);
                break;
            case ConstantValues.HOME_FRAGMENT_HOMEWORK_INDEX:
                iv_search.setVisibility(View.VISIBLE);
                tv_new.setTextColor(getResources().getColor(R.color.black));
                v_new.setVisibility(View.GONE);
                tv_homework.setTextColor(getResources().getColor(R.color.main_tab_pressed));
                v_homework.setVisibility(View.VISIBLE);
                tv_message.setTextColor(getResources().getColor(R.color.black));
                v_message.setVisibility(View.GONE);
                tv_score.setTextColor(getResources().getColor(R.color.black));
                v_score.setVisibility(View.GONE);
                tv_one_cartoon.setTextColor(getResources().getColor(R.color.black));
                v_one_cartoon.setVisibility(View.GONE);
                // Visiting the page hides its red dot locally only; the next HomepageRedDotEvent
                // shows it again if msgMark still has work at 1.
                iv_homework.setVisibility(View.GONE);

                break;
            case ConstantValues.HOME_FRAGMENT_MESSAGE_INDEX:
                iv_search.setVisibility(View.VISIBLE);
                tv_new.setTextColor(getResources().getColor(R.color.black));
                v_new.setVisibility(View.GONE);
                tv_homework.setTextColor(getResources().getColor(R.color.black));
                v_homework.setVisibility(View.GONE);
                tv_message.setTextColor(getResources().getColor(
                        R.color.main_tab_pressed));
                v_message.setVisibility(View.VISIBLE);
                tv_score.setTextColor(getResources().getColor(R.color.black));
                v_score.setVisibility(View.GONE);
                tv_one_cartoon.setTextColor(getResources().getColor(R.color.black));
                v_one_cartoon.setVisibility(View.GONE);
                iv_message.setVisibility(View.GONE);
                break;
            case ConstantValues.HOME_FRAGMENT_SCORE_INDEX:
                iv_search.setVisibility(View.GONE);
                tv_new.setTextColor(getResources().getColor(R.color.black));
                v_new.setVisibility(View.GONE);
                tv_homework.setTextColor(getResources().getColor(R.color.black));
                v_homework.setVisibility(View.GONE);
                tv_message.setTextColor(getResources().getColor(R.color.black));
                v_message.setVisibility(View.GONE);
                tv_score.setTextColor(getResources().getColor(
                        R.color.main_tab_pressed));
                v_score.setVisibility(View.VISIBLE);
                tv_one_cartoon.setTextColor(getResources().getColor(R.color.black));
                v_one_cartoon.setVisibility(View.GONE);
                // The score dot is cleared the same way; the one-card page has no dot of its own.
                iv_score.setVisibility(View.GONE);
                break;

            // This page is also reached from CampusFragment through HomepageIndexEvent.
            case ConstantValues.HOME_FRAGMENT_CARTOON_INDEX:
                iv_search.setVisibility(View.GONE);
                tv_new.setTextColor(getResources().getColor(R.color.black));
                v_new.setVisibility(View.GONE);
                tv_homework.setTextColor(getResources().getColor(R.color.black));
                v_homework.setVisibility(View.GONE);
                tv_message.setTextColor(getResources().getColor(R.color.black));
                v_message.setVisibility(View.GONE);
                tv_score.setTextColor(getResources().getColor(R.color.black));
                v_score.setVisibility(View.GONE);
                tv_one_cartoon.setTextColor(getResources().getColor(
                        R.color.main_tab_pressed));
                v_one_cartoon.setVisibility(View.VISIBLE);

            default:
                break;
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Inner class, so it reads titleList of the enclosing fragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragments being paged; getItem reads them, but getCount follows the outer titleList.
         */
        private List<Fragment> mFragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        public List<Fragment> getFragmentsList() {
            return mFragments;
        }

        /**
         * FragmentPagerAdapter reuses a child fragment already in the manager for a position
         * instead of calling getItem, so the old ones must be removed first or the new list would
         * never be shown.
         */
        public void setFragmentsList(FragmentManager fm, List<Fragment> fragments) {
            if (mFragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : mFragments) {
                    ft.remove(f);
                }
                // commitAllowingStateLoss does not throw when the fragment state has already been
                // saved.
                ft.commitAllowingStateLoss();
            }
            mFragments = fragments;
            mFragments.set(0, fragments.get(0));
            // Tells the pager its data changed so it reads the pages again.
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the enclosing fragment's list, not from this adapter.
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * Runs on the main thread; reads the current student's school and name again, then selects
     * homeIndex; the event's index is not read here.
     */
    public void onEventMainThread(HomepageIndexEvent event) {
        tv_school_name.setText(MainApp.getInstance().currentStudent.getSchoolName());
        tv_student_name.setText(MainApp.getInstance().currentStudent.getName());
        vp_content.setCurrentItem(event.getHomeIndex());
    }

    public void onEventMainThread(HomepageRedDotEvent event) {
        // A dot is shown only when msgMark exists and its flag is exactly 1; a null msgMark hides
        // all three, and any other flag value hides that one dot.
        if (MainApp.getInstance().msgMark != null && MainApp.getInstance().msgMark.getWork() == 1) {
            iv_homework.setVisibility(View.VISIBLE);
        } else {
            iv_homework.setVisibility(View.GONE);
        }
        if (MainApp.getInstance().msgMark != null && MainApp.getInstance().msgMark.getMessage() == 1) {
            iv_message.setVisibility(View.VISIBLE);
        } else {
            iv_message.setVisibility(View.GONE);
        }
        if (MainApp.getInstance().msgMark != null && MainApp.getInstance().msgMark.getScore() == 1) {
            iv_score.setVisibility(View.VISIBLE);
        } else {
            iv_score.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInit, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

}
