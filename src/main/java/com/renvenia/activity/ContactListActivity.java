/*
 * Shows the contacts of one group with a strip of group tabs above the list. onInit attaches the
 * adapter and a row click that opens the dialer, then loads the group given in the groupId extra.
 * loadData runs in the background with the stored sessionId and entityId. On success it records
 * the group as shown, and showContacts updates the title, rebuilds the tabs and flattens every
 * category's contacts into rows. The adapter reads rows directly and draws a category header on
 * the first row of each run of equal category names. Tapping another group's tab reloads the
 * screen for that group.
 */
package com.renvenia.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.domain.AllContactorList;
import com.renvenia.domain.ContactClass;
import com.renvenia.domain.Contactor;
import com.renvenia.domain.ContactorList;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.ContactListParam;
import com.renvenia.net.result.AllContactListResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

//通讯录
@EActivity(R.layout.activity_contact_list)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class ContactListActivity extends BaseActivity {

    /**
     * 初始显示的分组，0为全部
     */
    @Extra
    int groupId;

    @ViewById(R.id.tv_head_center)
    TextView tv_head_center;
    @ViewById(R.id.ll_contact_group)
    LinearLayout ll_contact_group;
    @ViewById(R.id.lv_contact_list)
    ListView lv_contact_list;
    @ViewById(R.id.tv_contact_empty)
    TextView tv_contact_empty;

    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;
    @Bean
    NetUtils netUtils;

    /**
     * The contacts of the shown group, flattened; each row carries its category name.
     */
    private ArrayList<ContactRow> rows = new ArrayList<>();
    private ContactAdapter adapter;

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // The adapter is attached before any data arrives, so the list starts empty and fills in
        // on notifyDataSetChanged.
        adapter = new ContactAdapter();
        lv_contact_list.setAdapter(adapter);
        lv_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so the click position indexes rows
                // directly.
                dial(rows.get(position).contactor.getPhone());
            }
        });
        showLoading();
        loadData(groupId);
    }

    // Called from onInit for the first group and again from each tab tap with that tab's group id.
    @Background(id = "loadData")
    void loadData(final int group) {
        NetUtils.Callback<AllContactListResult> contactListResultCallback = new NetUtils.Callback<AllContactListResult>() {
            @Override
            public AllContactListResult doRequest() {
                return homepageService.getContactList(new ContactListParam(userPrefs.sessionId().get(),
                        userPrefs.entityId().get(), group));
            }

            @Override
            public void successRequest(AllContactListResult result) {
                if (result != null && result.getStatus() == 1 && result.getData() != null) {
                    // groupId changes only after a successful load, so a failed tab tap leaves the
                    // previous group marked as shown.
                    groupId = group;
                    showContacts(result.getData());
                } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                    showShortToast(result.getMsg());
                } else {
                    showShortToast("请求异常");
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                // Hides the loading indicator shown by onInit or by a tab tap.
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showShortToast(error.toString());
            }
        };
        netUtils.execRequest(contactListResultCallback);
    }

    private void showContacts(AllContactorList data) {
        // An empty title keeps the heading that is already shown.
        if (!TextUtils.isEmpty(data.getTitle())) {
            setCenterTitle(data.getTitle(), tv_head_center);
        }
        // The tabs are rebuilt after groupId was updated, so the highlight marks the group that
        // just loaded.
        showGroups(data.getGroup());
        // rows is cleared and refilled in place because the adapter reads this same list.
        rows.clear();
        if (data.getCategories() != null) {
            for (ContactorList category : data.getCategories()) {
                // A category with a null list adds no rows, so it gets no header either.
                if (category.getList() == null) {
                    continue;
                }
                for (Contactor contactor : category.getList()) {
                    rows.add(new ContactRow(category.getName(), contactor));
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view is attached only after a response has arrived, so the empty label does
        // not appear while the first load is running.
        lv_contact_list.setEmptyView(tv_contact_empty);
    }

    /**
     * One tab per group; the shown group is highlighted, tapping another one loads its contacts.
     */
    private void showGroups(ArrayList<ContactClass> groups) {
        // Old tabs are removed first; otherwise each reload would add a second set.
        ll_contact_group.removeAllViews();
        if (groups == null || groups.isEmpty()) {
            ll_contact_group.setVisibility(View.GONE);
            return;
        }
        ll_contact_group.setVisibility(View.VISIBLE);
        for (final ContactClass group : groups) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_contact_group, ll_contact_group, false);
            tab.setText(group.getName());
            // The tab whose id equals groupId is selected and colored with the app color; all
            // others are black.
            boolean selected = group.getGroupId() == groupId;
            tab.setSelected(selected);
            tab.setTextColor(selected ? getResources().getColor(R.color.app_style_color) : getResources().getColor(R.color.black));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already shown does nothing.
                    if (group.getGroupId() != groupId) {
                        showLoading();
                        loadData(group.getGroupId());
                    }
                }
            });
            ll_contact_group.addView(tab);
        }
    }

    /**
     * 拨号：打开拨号界面，不直接拨出
     */
    private void dial(String phone) {
        // A null or empty number shows a toast and starts no intent.
        if (TextUtils.isEmpty(phone)) {
            showShortToast("没有电话号码");
            return;
        }
        // ACTION_DIAL only fills in the number in the dialer, so it needs no CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    // Pairs a contact with its category name, so the flat list can still draw section headers.
    static class ContactRow {
        String category;
        Contactor contactor;

        ContactRow(String category, Contactor contactor) {
            this.category = category;
            this.contactor = contactor;
        }
    }

    // A non-static inner class that reads the activity's rows field and keeps no data of its own.
    class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tv_category_title;
            TextView tv_contact_name;
            TextView tv_contact_phone;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated against the parent without attaching, so the item root keeps its layout
                // parameters.
                convertView = LayoutInflater.from(ContactListActivity.this).inflate(R.layout.item_contact, parent, false);
                holder = new ViewHolder();
                holder.tv_category_title = (TextView) convertView.findViewById(R.id.tv_category_title);
                holder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
                holder.tv_contact_phone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ContactRow row = rows.get(position);
            // 分类的第一条显示分类名
            if (position == 0 || !TextUtils.equals(rows.get(position - 1).category, row.category)) {
                // Example: for rows with categories A, A, B, headers show at positions 0 and 2.
                // Visibility is set in both branches because a recycled view may come from a row
                // that had a header.
                holder.tv_category_title.setVisibility(View.VISIBLE);
                holder.tv_category_title.setText(row.category);
            } else {
                holder.tv_category_title.setVisibility(View.GONE);
            }
            holder.tv_contact_name.setText(row.contactor.getName());
            holder.tv_contact_phone.setText(row.contactor.getPhone());
            return convertView;
        }
    }

    @Click(R.id.iv_back)
    void click(View view) {
        leftRespond();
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
}
