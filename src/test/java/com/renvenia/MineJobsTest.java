/*
 * Tests of the mine tab on the main screen: the guardian and the month counts, the bound students
 * and switching between them, the shortcuts into the home tab and the rows that open other
 * screens. tap clicks a view, waits for the requests to be answered and returns the window's text.
 * page finds a home page fragment by its class inside the home fragment's child fragments.
 * Switching student must reload the home pages and the campus page for the new student.
 */
package com.renvenia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renvenia.activity.ContactListActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.ScanActivity_;
import com.renvenia.activity.SettingActivity_;
import com.renvenia.activity.UserCenterActivity_;
import com.renvenia.fragment.CampusFragment;
import com.renvenia.fragment.HomeFragment;
import com.renvenia.fragment.HomeMessageFragment;
import com.renvenia.fragment.HomeworkFragment;
import com.renvenia.fragment.NewestFragment;


import org.junit.Test;



import static com.renvenia.AppTestSupport.settle;
import static com.renvenia.AppTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the guardian, month counts, bound students and switching them, its rows and shortcuts. */
public class MineJobsTest extends AppTestCase {
    static MainActivity_ openHome() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        // Waits for the month counts, which the mine tab then shows as 4 homework, 3 notices and 2
        // comments.
        AppTestSupport.waitFor(() -> MainApp.getInstance().monthMsg != null);
        return main;
    }

    /** Taps the view and returns what the screen shows once the requests it starts are answered. */
    static String tap(MainActivity_ main, int id) throws Exception {
        main.findViewById(id).performClick();
        // Gives the requests the tap starts time to be answered before the text is read.
        settle(1500);
        return shownText(main.getWindow().getDecorView());
    }

    /** What the home tab's page of the given type shows. */
    static String page(MainActivity_ main, Class<?> type) {
        // The home pages are child fragments of the home fragment, so they are searched in its
        // child fragment manager.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return shownText(f.getView());
                    }
                }
            }
        }
        // Fails when no page of that class exists.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int mark(MainActivity_ main, int id) {
        // Compares drawables by the resource they were made from; img_star marks the current
        // student.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent opened(MainActivity_ main, int row, Class<?> type) {
        // Checks that the tap started the expected screen and returns its intent for the extras.
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void mineTabShowsTheGuardianSwitchesTheStudentAndOpensItsRows() throws Exception {
        MainActivity_ main = openHome();
        String mine = tap(main, R.id.ll_tab_mine);
        assertTrue(mine, mine.startsWith("李建国\n13800138000\n4\n本月作业\n3\n本月通知\n2\n本月评语\n我的孩子\n点击切换学生\n"
                + "李小明\n三年级二班\n李小红\n初一(3)班\n通讯录\n设置\n"));
        assertEquals(R.drawable.img_star, mark(main, R.id.iv_student_mark));
        assertEquals(R.drawable.pic_right_arrow, mark(main, R.id.iv_student_mark1));

        // Tapping the second student switches to that student and goes to the home tab, which
        // shows the new school and name.
        String home = tap(main, R.id.rl_student1);
        assertTrue(home, home.startsWith("育才中学\n李小红\n"));
        assertTrue(home, page(main, NewestFragment.class).contains("种子发芽观察记录"));
        assertEquals(1002, MainApp.getInstance().currentStudent.getEntityId());
        mine = tap(main, R.id.ll_tab_mine);
        // The counts change to the second student's numbers.
        assertTrue(mine, mine.contains("\n2\n本月作业\n1\n本月通知\n1\n本月评语\n"));
        assertEquals(R.drawable.pic_right_arrow, mark(main, R.id.iv_student_mark));
        assertEquals(R.drawable.img_star, mark(main, R.id.iv_student_mark1));

        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_content);
        // Each pair is a shortcut and the home page it must show: homework goes to page 1, notices
        // and comments to page 2.
        int[][] shortcuts = {{R.id.ll_homework, 1}, {R.id.rl_notice, 2}, {R.id.ll_remark, 2}};
        for (int[] shortcut : shortcuts) {
            tap(main, R.id.ll_tab_mine);
            tap(main, shortcut[0]);
            assertTrue(pages.isShown());
            assertEquals(shortcut[1], pages.getCurrentItem());
        }
        tap(main, R.id.ll_tab_mine);
        // The contact list opens with groupId 0, and the scan screen opens in student binding
        // mode.
        assertEquals(0, opened(main, R.id.rl_address_book, ContactListActivity_.class).getIntExtra("groupId", -1));
        opened(main, R.id.rl_user_info, UserCenterActivity_.class);
        opened(main, R.id.rl_setting, SettingActivity_.class);
        assertTrue(opened(main, R.id.iv_scan, ScanActivity_.class).getBooleanExtra("isBindingStu", false));
    }

    @Test
    public void homePagesAndCampusLoadAgainForTheNewStudent() throws Exception {
        MainActivity_ main = openHome();
        // Loading the homework and messages pages and the campus tab first means the switch must
        // replace the content they already hold.
        tap(main, R.id.rl_homework);
        tap(main, R.id.rl_message);
        tap(main, R.id.ll_tab_campus);
        assertEquals("school-1.html", schoolPage(main));
        assertTrue(page(main, HomeworkFragment.class).contains("英语作业\nUnit 1 单词听写"));

        tap(main, R.id.ll_tab_mine);
        tap(main, R.id.rl_student1);
        assertTrue(tap(main, R.id.rl_homework).startsWith("育才中学\n李小红\n"));
        String homework = page(main, HomeworkFragment.class);
        // The homework page now holds only the second student's homework.
        assertTrue(homework, homework.startsWith("科学作业\n种子发芽观察记录\n"));
        assertFalse(homework, homework.contains("英语作业"));
        tap(main, R.id.rl_message);
        String messages = page(main, HomeMessageFragment.class);
        assertTrue(messages, messages.startsWith("学校通知\n第一次月考安排\n"));
        assertFalse(messages, messages.contains("本周表现评语"));
        tap(main, R.id.ll_tab_campus);
        assertEquals("school-2.html", schoolPage(main));

        // Tapping the current student again loads nothing.
        tap(main, R.id.ll_tab_mine);
        tap(main, R.id.rl_student1);
        // The static isLoad flags of the three fragments are all true after the second tap.
        assertTrue(NewestFragment.isLoad && HomeworkFragment.isLoad && CampusFragment.isLoad);
    }

    private static String schoolPage(MainActivity_ main) {
        String url = opened(main, R.id.rl_school_homepage, com.renvenia.activity.WebActivity_.class).getStringExtra("h5_url");
        // Keeps only the file name after the last slash, for example "school-1.html".
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
