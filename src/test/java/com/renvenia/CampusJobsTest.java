/*
 * Opens the main screen through login and checks the contacts screen, the YuCai and campus tabs
 * and the addresses their rows hand to WebActivity_, reusing the fragment, balance and toast
 * helpers of SchoolCardJobsTest. openTab and openContacts are the entry points, and opened taps a
 * row and reads the h5_url of the activity it starts. The last test cuts the proxy off and then
 * restarts the backend, to check the campus rows when their data never loaded and the contact
 * groups when a switch is refused.
 */
package com.renvenia;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenia.activity.ContactListActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.WebActivity_;
import com.renvenia.fragment.CampusFragment;
import com.renvenia.fragment.HomeFragment;
import com.renvenia.fragment.MineFragment;
import com.renvenia.fragment.OneCartoonFragment;
import com.renvenia.fragment.YuCaiFragment;

import org.junit.Test;


import static com.renvenia.AppTestSupport.shownText;
import static com.renvenia.AppTestSupport.waitFor;
import static com.renvenia.SchoolCardJobsTest.balance;
import static com.renvenia.SchoolCardJobsTest.fragment;
import static com.renvenia.SchoolCardJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, the YuCai and campus tabs and the links they open. */
public class CampusJobsTest extends AppTestCase {
    /**
     * The prefix of the page addresses the backend data hands out for the rows.
     */
    private static final String FILES = "http://203.0.113.10:8080/backend/files/";
    /**
     * Settles a second before the click and a second after it so the home page's and the tab's
     * requests have answered.
     */
    static MainActivity_ openTab(int tab) throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.settle(1000);
        main.findViewById(tab).performClick();
        AppTestSupport.settle(1000);
        return main;
    }

    /** Taps the row and returns the address of the web page it opens. */
    static String opened(MainActivity_ main, View page, int row) {
        page.findViewById(row).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads only the one
        // this tap started; a row that starts nothing fails on the null intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("h5_url");
    }

    static ContactListActivity_ openContacts(MainActivity_ main) throws Exception {
        main.findViewById(R.id.ll_tab_mine).performClick();
        AppTestSupport.settle(500);
        // The address book row lives in the mine tab's fragment view, not in the activity's own
        // layout.
        fragment(main.getSupportFragmentManager(), MineFragment.class).getView().findViewById(R.id.rl_address_book).performClick();
        ContactListActivity_ contacts = AppTestSupport.next(main, ContactListActivity_.class);
        // The group strip is filled from the server's answer, so the screen is returned only once
        // it holds at least one group.
        waitFor(() -> groups(contacts).getChildCount() > 0);
        return contacts;
    }

    static LinearLayout groups(ContactListActivity_ contacts) {
        return (LinearLayout) contacts.findViewById(R.id.ll_contact_group);
    }

    @Test
    public void contactsShowByGroupAndDial() throws Exception {
        ContactListActivity_ contacts = openContacts(AppTestSupport.openMain());
        // The first group is selected on opening, and its teachers follow the group names.
        assertTrue(shownText(contacts.getWindow().getDecorView()).startsWith("全部联系人\n三年级二班\n初一(3)班\n"
                + "三年级二班 任课老师\n张老师（班主任）\n13900000011\n"));
        groups(contacts).getChildAt(1).performClick();
        // Selection is applied when the group's answer arrives, so the wait is for the selected
        // state.
        waitFor(() -> groups(contacts).getChildAt(1).isSelected());
        assertTrue(shownText(contacts.getWindow().getDecorView()).startsWith(
                "初一(3)班\n三年级二班\n初一(3)班\n任课老师\n赵老师（班主任）\n13900000031\n周老师（科学）\n13900000032\n学校\n"));
        ListView list = (ListView) contacts.findViewById(R.id.lv_contact_list);
        // The item at position 1 is the second teacher of the new group, whose number must be
        // dialled.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        // The tap opens the dialler with the number, not a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000032", dial.getDataString());
    }

    @Test
    public void yuCaiRowsOpenTheLinksTheServerGave() throws Exception {
        MainActivity_ main = openTab(R.id.ll_tab_yucai);
        View page = fragment(main.getSupportFragmentManager(), YuCaiFragment.class).getView();
        // Exactly these visible texts, in this order, with no row hidden.
        assertEquals("育才天地\n教育资讯\n名师课堂\n课件分享\n兴趣培养\nIPTV\n阅读角\n", shownText(page));
        assertEquals(FILES + "yc-consult.html", opened(main, page, R.id.rl_education_information));
        assertEquals(FILES + "yc-classroom.html", opened(main, page, R.id.rl_teacher_classroom));
        assertEquals(FILES + "yc-courseware.html", opened(main, page, R.id.rl_courseware_share));
        assertEquals(FILES + "yc-interest.html", opened(main, page, R.id.rl_culture_interested));
        assertEquals(FILES + "yc-itv.html", opened(main, page, R.id.rl_iptv));
        assertEquals(FILES + "yc-reading.html", opened(main, page, R.id.rl_reading_corner));
    }

    @Test
    public void campusRowsOpenTheirPagesOrSayComingSoonAndTheCardRowShowsTheCardPage() throws Exception {
        MainActivity_ main = openTab(R.id.ll_tab_campus);
        View page = fragment(main.getSupportFragmentManager(), CampusFragment.class).getView();
        assertEquals(FILES + "rules-1.html", opened(main, page, R.id.rl_school_rules));
        assertEquals(FILES + "school-1.html", opened(main, page, R.id.rl_school_homepage));
        // A row may also point outside the backend's files, as the data gives it.
        assertEquals("http://www.portal.example/", opened(main, page, R.id.rl_yulubaishitong));
        // These four rows only toast and start no activity.
        for (int row : new int[]{R.id.rl_realtime_classroom, R.id.rl_local_education, R.id.rl_bendijiaoyuziyuan, R.id.rl_aixinxiaowu}) {
            page.findViewById(row).performClick();
            toast("敬请期待！");
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The card row does not open an activity; it switches to the home tab and shows
        // OneCartoonFragment inside it.
        page.findViewById(R.id.rl_one_cartoon).performClick();
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        OneCartoonFragment card = fragment(home.getChildFragmentManager(), OneCartoonFragment.class);
        waitFor(() -> balance(card).getText().toString().equals("56.80"));
        assertFalse(home.isHidden());
        assertTrue(fragment(main.getSupportFragmentManager(), CampusFragment.class).isHidden());
        // The card page is page 4 of the home tab's pager.
        assertEquals(4, ((android.support.v4.view.ViewPager) home.getView().findViewById(R.id.vp_content)).getCurrentItem());
    }

    // ---- the rules these screens rest on

    @Test
    public void campusLinksSayComingSoonUntilLoadedAndAContactGroupIsKeptWhenItsSwitchIsRefused() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.settle(1000);
        // With the proxy pointing at a closed port, the campus tab's request fails.
        String port = AppTestSupport.cutOff();
        try {
            main.findViewById(R.id.ll_tab_campus).performClick();
            toast("网络连接失败，请检查网络");
            View page = fragment(main.getSupportFragmentManager(), CampusFragment.class).getView();
            // With no data loaded the link rows say coming soon instead of opening an empty
            // address.
            page.findViewById(R.id.rl_school_rules).performClick();
            toast("敬请期待！");
            page.findViewById(R.id.rl_school_homepage).performClick();
            toast("敬请期待！");
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Restored in finally so a failing assertion does not leave the rest of the class
            // unable to reach the backend.
            AppTestSupport.proxyPort(port);
        }

        ContactListActivity_ contacts = openContacts(main);
        // Snapshot of the screen before the refused switch.
        String all = shownText(contacts.getWindow().getDecorView());
        backend.stop();
        // A freshly started backend knows no session; the static field is replaced so @AfterClass
        // stops this one.
        backend = AppTestSupport.startBackend(); // knows no session: status 2
        groups(contacts).getChildAt(1).performClick();
        toast("登录已失效，请重新登录");
        // The refused switch leaves the list unchanged and the second group unselected.
        assertEquals(all, shownText(contacts.getWindow().getDecorView()));
        assertFalse(groups(contacts).getChildAt(1).isSelected());
    }
}
