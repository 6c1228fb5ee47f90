/*
 * Lets the user choose which of eight home-page shortcuts are selected and keeps that choice as
 * JSON in preferences. On start it either builds the default list, with four of the eight
 * selected, or restores the saved list from JSON, then sets each checkbox from the entry whose id
 * matches it. Each checkbox tap replaces the entry at that checkbox's fixed position with a fresh
 * entry carrying the new checked state. The right header icon saves only when exactly four entries
 * are selected. A save writes the list back as JSON, posts a HomeFuncChangeEvent and closes the
 * page.
 */
package com.renvenia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.domain.HomeFunctionList;
import com.renvenia.domain.HomePageFunction;
import com.renvenia.event.HomeFuncChangeEvent;
import com.renvenia.prefs.HomeSelectFucPrefs_;
import com.renvenia.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

//自定义首页显示功能
@EActivity(R.layout.activity_home_select_fuc)
public class HomeSelectFucActivity extends BaseActivity {
    @ViewById(R.id.ic_head)
    View icHead;
    @ViewById(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @ViewById(R.id.iv_head_right)
    ImageView iv_head_right;
    @ViewById(R.id.tv_head_center)
    TextView tvHeadCenter;
    @Pref
    HomeSelectFucPrefs_ homeSelectFucPrefs;
    @ViewById(R.id.cb_recharge)
    CheckBox cb_recharge;
    @ViewById(R.id.cb_location)
    CheckBox cb_location;
    @ViewById(R.id.cb_consumption_records)
    CheckBox cb_consumption_records;
    @ViewById(R.id.cb_attendance)
    CheckBox cb_attendance;
    @ViewById(R.id.cb_share_courseware)
    CheckBox cb_share_courseware;
    @ViewById(R.id.cb_education_information)
    CheckBox cb_education_information;
    @ViewById(R.id.cb_realtime_classroom)
    CheckBox cb_realtime_classroom;
    @ViewById(R.id.cb_address_book)
    CheckBox cb_address_book;


    /**
     * Raw saved JSON; empty means no choice has been saved yet, which selects the default branch
     * in onInit.
     */
    private String homeFunctionJson;
    /**
     * Wrapper parsed from the saved JSON; it stays null on first use until a save creates it.
     */
    private HomeFunctionList homeFunctions = null;
    /**
     * Expected to hold eight entries at positions 0–7, because the click handler removes and
     * re-adds entries by those fixed positions.
     */
    private ArrayList<HomePageFunction> funcList = new ArrayList<>();

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        // Tints the status bar and header with the app colour, sets the title, and shows the right
        // icon that acts as the save control.
        setStatusColor(getResources().getColor(R.color.app_style_color));
        iv_head_right.setImageResource(R.drawable.img_right);
        iv_head_right.setVisibility(View.VISIBLE);
        icHead.setBackgroundColor(getResources().getColor(R.color.app_style_color));
        tvHeadCenter.setText("自定义设置");
        homeFunctionJson = homeSelectFucPrefs.homeFunctionJson().get();
        // First use: ids 0, 1, 3 and 7 start selected, matching the four checkboxes ticked just
        // above, so saving without changes passes the exactly-four check.
        if (TextUtils.isEmpty(homeFunctionJson)) {
            cb_recharge.setChecked(true);
            cb_location.setChecked(true);
            cb_attendance.setChecked(true);
            cb_address_book.setChecked(true);

            // Each entry takes a title, an icon, a number equal to its list index, and a selected
            // flag.
            funcList.add(0, new HomePageFunction("一卡通充值", R.drawable.img_money, 0, true));
            funcList.add(1, new HomePageFunction("定位", R.drawable.img_location, 1, true));
            funcList.add(2, new HomePageFunction("消费记录", R.drawable.img_consumption_record, 2, false));
            funcList.add(3, new HomePageFunction("考勤", R.drawable.img_attendance, 3, true));
            funcList.add(4, new HomePageFunction("课件分享", R.drawable.img_courseware_share_blue, 4, false));
            funcList.add(5, new HomePageFunction("教育资讯", R.drawable.img_jiaoyuzixun, 5, false));
            funcList.add(6, new HomePageFunction("实时课堂", R.drawable.img_realtime_classroom, 6, false));
            funcList.add(7, new HomePageFunction("通讯录", R.drawable.img_address_book, 7, true));

        } else {
            Gson gson = new Gson();
            LogUtils.e("===功能列表json===" + homeFunctionJson);
            // The parsed list replaces funcList as a whole, so its stored order is the order the
            // click handler's positional remove and add act on.
            homeFunctions = gson.fromJson(homeFunctionJson, new TypeToken<HomeFunctionList>() {
            }.getType());
            funcList = homeFunctions.getHomeFunctions();
            // Checkboxes are matched by each entry's id rather than its position; ids outside 0–7
            // fall to the default case and are skipped.
            for (HomePageFunction func : funcList) {
                switch (func.getId()) {
                    case 0:
                        if (func.isSelect()) {
                            cb_recharge.setChecked(true);
                        } else {
                            cb_recharge.setChecked(false);
                        }
                        break;
                    case 1:
                        if (func.isSelect()) {
                            cb_location.setChecked(true);
                        } else {
                            cb_location.setChecked(false);
                        }
                        break;
                    case 2:
                        if (func.isSelect()) {
                            cb_consumption_records.setChecked(true);
                        } else {
                            cb_consumption_records.setChecked(false);
                        }
                        break;
                    case 3:
                        if (func.isSelect()) {
                            cb_attendance.setChecked(true);
                        } else {
                            cb_attendance.setChecked(false);
                        }
                        break;
                    case 4:
                        if (func.isSelect()) {
                            cb_share_courseware.setChecked(true);
                        } else {
                            cb_share_courseware.setChecked(false);
                        }
                        break;
                    case 5:
                        if (func.isSelect()) {
                            cb_education_information.setChecked(true);
                        } else {
                            cb_education_information.setChecked(false);
                        }
                        break;
                    case 6:
                        if (func.isSelect()) {
                            cb_realtime_classroom.setChecked(true);
                        } else {
                            cb_realtime_classroom.setChecked(false);
                        }
                        break;
                    case 7:
                        if (func.isSelect()) {
                            cb_address_book.setChecked(true);
                        } else {
                            cb_address_book.setChecked(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Android toggles a CheckBox before it dispatches the click, so isChecked here already
     * reflects the new state.
     */
    @Click({R.id.cb_recharge, R.id.cb_location, R.id.cb_consumption_records,
            R.id.cb_attendance, R.id.cb_share_courseware, R.id.cb_education_information, R.id.cb_realtime_classroom, R.id.cb_address_book,
            R.id.iv_head_left, R.id.iv_head_right})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cb_recharge:
                // Removing and then re-adding at the same index swaps in an entry with the current
                // checked state and keeps the list at eight entries. For example, unticking
                // location replaces index 1 with a copy whose flag is false.
                funcList.remove(0);
                if (cb_recharge.isChecked()) {
                    funcList.add(0, new HomePageFunction("一卡通充值", R.drawable.img_money, 0, true));
                } else {
                    funcList.add(0, new HomePageFunction("一卡通充值", R.drawable.img_money, 0, false));
                }
                break;
            case R.id.cb_location:
                funcList.remove(1);
                if (cb_location.isChecked()) {
                    funcList.add(1, new HomePageFunction("定位", R.drawable.img_location, 1, true));
                } else {
                    funcList.add(1, new HomePageFunction("定位", R.drawable.img_location, 1, false));
                }
                break;
            case R.id.cb_consumption_records:
                funcList.remove(2);
                if (cb_consumption_records.isChecked()) {
                    funcList.add(2, new HomePageFunction("消费记录", R.drawable.img_consumption_record, 2, true));

                } else {
                    funcList.add(2, new HomePageFunction("消费记录", R.drawable.img_consumption_record, 2, false));
                }
                break;
            case R.id.cb_attendance:
                funcList.remove(3);
                if (cb_attendance.isChecked()) {
                    funcList.add(3, new HomePageFunction("考勤", R.drawable.img_attendance, 3, true));
                } else {
                    funcList.add(3, new HomePageFunction("考勤", R.drawable.img_attendance, 3, false));
                }
                break;
            case R.id.cb_share_courseware:
                funcList.remove(4);
                if (cb_share_courseware.isChecked()) {
                    funcList.add(4, new HomePageFunction("课件分享", R.drawable.img_courseware_share_blue, 4, true));
                } else {
                    funcList.add(4, new HomePageFunction("课件分享", R.drawable.img_courseware_share_blue, 4, false));
                }
                break;
            case R.id.cb_education_information:
                funcList.remove(5);
                if (cb_education_information.isChecked()) {
                    funcList.add(5, new HomePageFunction("教育资讯", R.drawable.img_jiaoyuzixun, 5, true));
                } else {
                    funcList.add(5, new HomePageFunction("教育资讯", R.drawable.img_jiaoyuzixun, 5, false));
                }
                break;
            case R.id.cb_realtime_classroom:
                funcList.remove(6);
                if (cb_realtime_classroom.isChecked()) {
                    funcList.add(6, new HomePageFunction("实时课堂", R.drawable.img_realtime_classroom, 6, true));
                } else {
                    funcList.add(6, new HomePageFunction("实时课堂", R.drawable.img_realtime_classroom, 6, false));
                }
                break;
            case R.id.cb_address_book:
                funcList.remove(7);
                if (cb_address_book.isChecked()) {
                    funcList.add(7, new HomePageFunction("通讯录", R.drawable.img_address_book, 7, true));
                } else {
                    funcList.add(7, new HomePageFunction("通讯录", R.drawable.img_address_book, 7, false));
                }
                break;

            case R.id.iv_head_left:
                leftRespond();
                break;
            case R.id.iv_head_right:
                // Counts the selected entries. With the defaults the count is 4 and the list is
                // saved; unticking location alone gives 3 and shows the toast instead.
                int selectedCount = 0;
                LogUtils.e("==ceshi==" + funcList.toString());
                for (HomePageFunction func : funcList) {
                    if (func.isSelect()) {
                        selectedCount++;
                    }
                }
                if (selectedCount != 4) {
                    showShortToast("必须且只能选择四个功能！");
                } else {
                    Gson gson = new Gson();
                    // On first use nothing was parsed, so a wrapper is created to hold the list.
                    if (homeFunctions == null) {
                        homeFunctions = new HomeFunctionList();
                    }
                    homeFunctions.setHomeFunctions(funcList);
                    String json = gson.toJson(homeFunctions);
                    // This is the preference that onInit reads back, so the next visit restores
                    // this selection.
                    homeSelectFucPrefs.homeFunctionJson().put(json);
                    EventBus.getDefault().post(new HomeFuncChangeEvent());
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the left header icon end in leftRespond.
        super.onBackPressed();
        leftRespond();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
