/*
 * Searches the message categories that HomeMessageFragment keeps in its static searchList and
 * lists every message whose title contains the typed words. The search button and the editor
 * action both feed the trimmed input to search. search swaps in a new results list and a new
 * adapter together, so positions from item clicks index exactly what is shown. A tapped result
 * opens a detail screen chosen by the message's own type. The activity is added to MainApp in
 * onInit and removed in onDestroy.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.adapter.HomepageMessageAdapter;
import com.renvenia.domain.HomepageMessage;
import com.renvenia.domain.HomepageMessageList;
import com.renvenia.fragment.HomeMessageFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 搜索消息：在消息页最近一次加载的分类里按标题查找
 */
@EActivity(R.layout.activity_search_message)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SearchMessageActivity extends BaseActivity {

    @ViewById(R.id.et_search)
    EditText et_search;
    @ViewById(R.id.lv_search)
    ListView lv_search;
    @ViewById(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Each search reassigns this list, and onResultClick reads it by position, so it must stay in
     * step with the adapter set in the same search call.
     */
    private ArrayList<HomepageMessage> results = new ArrayList<>();

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
    }

    @Click({R.id.iv_back, R.id.tv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;
            case R.id.tv_search:
                search(et_search.getText().toString().trim());
                break;
        }
    }

    @EditorAction(R.id.et_search)
    void onSearchAction() {
        search(et_search.getText().toString().trim());
    }

    private void search(String words) {
        // Input that is empty after trimming shows a toast and returns without touching the
        // current list or the empty view.
        if (TextUtils.isEmpty(words)) {
            showShortToast("请输入搜索内容");
            return;
        }
        results = new ArrayList<>();
        // A null searchList means no categories are stored, so the result is empty and the empty
        // view is shown.
        if (HomeMessageFragment.searchList != null) {
            for (HomepageMessageList category : HomeMessageFragment.searchList) {
                for (HomepageMessage msg : category.getList()) {
                    // Titles must contain the words exactly, case included: "exam" finds "Final
                    // exam notice" but not "Exam week". Null titles never match. Results follow
                    // category order, then the order inside each category.
                    if (msg.getTitle() != null && msg.getTitle().contains(words)) {
                        results.add(msg);
                    }
                }
            }
        }
        lv_search.setAdapter(new HomepageMessageAdapter(this, results));
        tv_empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 与消息页相同：1 通知详情，2 作业详情，3 评语详情，其他类型不响应
     */
    @ItemClick(R.id.lv_search)
    void onResultClick(int position) {
        HomepageMessage msg = results.get(position);
        // The detail screen receives the message's own type value, so a type 3 message opens the
        // comment screen with msgType 3.
        switch (msg.getMsgType()) {
            case 1:
                NoticeDetailActivity_.intent(this).entityId(msg.getEntityId())
                        .msgType(msg.getMsgType()).start();
                break;
            case 2:
                WorkDetailActivity_.intent(this).entityId(msg.getEntityId())
                        .msgType(msg.getMsgType()).start();
                break;
            case 3:
                CommentDetailActivity_.intent(this).entityId(msg.getEntityId())
                        .msgType(msg.getMsgType()).start();
                break;
            default:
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
        MainApp.getInstance().removeActivity(this);
    }

}
