/*
 * Looks up homework messages by title in the category lists that HomeworkFragment keeps in its
 * static searchList. The search button and the keyboard's editor action both pass the trimmed
 * input to search, which builds a new result list and a new adapter. Tapping a row opens the work
 * detail screen for that result. onInit registers the activity with MainApp and onDestroy removes
 * it.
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
import com.renvenia.adapter.HomepageWorkAdapter;
import com.renvenia.domain.WorkMsg;
import com.renvenia.domain.WorkMsgList;
import com.renvenia.fragment.HomeworkFragment;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 搜索作业：在作业页最近一次加载的分类里按标题查找
 */
@EActivity(R.layout.activity_search)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SearchActivity extends BaseActivity {

    @ViewById(R.id.et_search)
    EditText et_search;
    @ViewById(R.id.lv_search)
    ListView lv_search;
    @ViewById(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Each search replaces this list instead of clearing it. onResultClick indexes it by row
     * position, so it must always be the list the current adapter shows.
     */
    private ArrayList<WorkMsg> results = new ArrayList<>();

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
        // Input that is empty after trimming only shows a toast; the previous results and the
        // empty view stay as they were.
        if (TextUtils.isEmpty(words)) {
            showShortToast("请输入搜索内容");
            return;
        }
        results = new ArrayList<>();
        // With no stored categories the result stays empty and the empty view appears.
        if (HomeworkFragment.searchList != null) {
            for (WorkMsgList category : HomeworkFragment.searchList) {
                for (WorkMsg msg : category.getList()) {
                    // The match is a case-sensitive substring test: "unit" finds "Review unit 2"
                    // but not "Unit 2". Null titles never match, and a message listed in two
                    // categories is added twice.
                    if (msg.getTitle() != null && msg.getTitle().contains(words)) {
                        results.add(msg);
                    }
                }
            }
        }
        lv_search.setAdapter(new HomepageWorkAdapter(this, results));
        tv_empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 与作业页一样打开作业详情，msgType 为 0
     */
    @ItemClick(R.id.lv_search)
    void onResultClick(int position) {
        WorkMsg msg = results.get(position);
        WorkDetailActivity_.intent(this).entityId(msg.getEntityId()).msgType(0).start();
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
