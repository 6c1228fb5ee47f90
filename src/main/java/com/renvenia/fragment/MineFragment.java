/*
 * Builds the "mine" tab: it shows the logged-in user's name, phone and photo, this month's
 * homework, notice and comment counts, and up to three bound students, with one marked as current.
 * All of this is read from the shared MainApp instance and the UserPrefs store. When a student row
 * is tapped, the fragment updates the isCurrentStudent flags in MainApp.students, redraws the rows
 * through initStudent, and then calls initAppData. That method marks the home fragments for
 * reloading and posts an EventBus event that switches to the home tab. The homework, notice and
 * remark shortcuts only post tab-switch events; the other rows start activities.
 */
package com.renvenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.ContactListActivity_;
import com.renvenia.activity.ScanActivity_;
import com.renvenia.activity.SettingActivity_;
import com.renvenia.activity.UserCenterActivity_;
import com.renvenia.config.ConstantValues;
import com.renvenia.domain.Student;
import com.renvenia.event.HomepageIndexEvent;
import com.renvenia.prefs.UserPrefs_;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Description:我的
 */
@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {

    @ViewById(R.id.iv_user_photo)
    ImageView iv_user_photo;

    @ViewById(R.id.tv_user_name)
    TextView tv_user_name;

    @ViewById(R.id.tv_user_phonenum)
    TextView tv_user_phonenum;

    @ViewById(R.id.tv_student_name)
    TextView tv_student_name;

    @ViewById(R.id.tv_student_name1)
    TextView tv_student_name1;

    @ViewById(R.id.tv_student_name2)
    TextView tv_student_name2;

    @ViewById(R.id.tv_student_class)
    TextView tv_student_class;

    @ViewById(R.id.tv_student_class1)
    TextView tv_student_class1;

    @ViewById(R.id.tv_student_class2)
    TextView tv_student_class2;

    /**
     * Mark for student row 0: initStudent sets a star when this student is current and a right
     * arrow otherwise.
     */
    @ViewById(R.id.iv_student_mark)
    ImageView iv_student_mark;

    @ViewById(R.id.iv_student_mark1)
    ImageView iv_student_mark1;

    @ViewById(R.id.iv_student_mark2)
    ImageView iv_student_mark2;

    /**
     * One row per bound student, in list order. initStudent only ever sets these to VISIBLE, so
     * with fewer students the extra rows keep their layout visibility.
     */
    @ViewById(R.id.rl_student)
    RelativeLayout rl_student;

    @ViewById(R.id.rl_student1)
    RelativeLayout rl_student1;

    @ViewById(R.id.rl_student2)
    RelativeLayout rl_student2;

    @ViewById(R.id.tv_homework_num)
    TextView tv_homework_num;

    @ViewById(R.id.tv_notice_num)
    TextView tv_notice_num;

    @ViewById(R.id.tv_comment_num)
    TextView tv_comment_num;

    /**
     * Generated preferences accessor. onInit reads name and contactNumber from it, and
     * cacheCurrentStudent writes entityId and studentName.
     */
    @Pref
    UserPrefs_ userPrefs;

    /**
     * Shown or hidden in onResume according to how many students are bound.
     */
    @ViewById(R.id.tv_change_student)
    TextView tv_change_student;


    @AfterViews
    void onInit(){
        tv_user_name.setText(userPrefs.name().get());
        tv_user_phonenum.setText(userPrefs.contactNumber().get());
        // The placeholder shows while the icon loads, and the same default picture replaces it if
        // loading fails.
        Glide.with(getActivity()).load(MainApp.getInstance().loginMsg.getIcon())
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .into(iv_user_photo);
        // Draws the student rows and, through cacheCurrentStudent, copies the current student into
        // MainApp and prefs.
        initStudent();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads name and phone again from MainApp's loginMsg on every resume, not from prefs as
        // onInit does. Edits made in other screens therefore show up when the user returns.
        tv_user_name.setText(MainApp.getInstance().loginMsg.getName());
        tv_user_phonenum.setText(MainApp.getInstance().loginMsg.getContactNumber()+"");
        refreshMonthCounts();
        // Zero students uses GONE, which frees the space; one uses INVISIBLE, which keeps the
        // space but shows nothing, since there is no other student to switch to; two or more shows
        // the label.
        if(MainApp.getInstance().students.size() == 0){
            tv_change_student.setVisibility(View.GONE);
        }else if(MainApp.getInstance().students.size() == 1) {
            tv_change_student.setVisibility(View.INVISIBLE);
        }else{
            tv_change_student.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新本月作业、通知、评语数量
     */
    public void refreshMonthCounts() {
        // monthMsg may still be null on first display; in that case the counters keep their
        // previous text.
        if (MainApp.getInstance().monthMsg != null) {
            // Appending "" hands setText a String built from the count.
            tv_homework_num.setText(MainApp.getInstance().monthMsg.getWork()+"");
            tv_notice_num.setText(MainApp.getInstance().monthMsg.getNotice()+"");
            tv_comment_num.setText(MainApp.getInstance().monthMsg.getComment()+"");
        }

    }

    // 学生选择初始化
    private void initStudent() {
        // 绑定学生为一个
        if (MainApp.getInstance().students.size() == 1) {
            // With a single student, that student gets the star and is cached as current whatever
            // its isCurrentStudent flag says.
            rl_student.setVisibility(View.VISIBLE);
              tv_student_name.setText(MainApp.getInstance().students.get(0).getName());
             tv_student_class.setText(MainApp.getInstance().students.get(0).getClassName());
            iv_student_mark.setImageResource(R.drawable.img_star);
            cacheCurrentStudent(MainApp.getInstance().students.get(0));
        } else if (MainApp.getInstance().students.size() == 2) {
            rl_student.setVisibility(View.VISIBLE);
             tv_student_name.setText(MainApp.getInstance().students.get(0).getName());
             tv_student_class.setText(MainApp.getInstance().students.get(0).getClassName());
            // For two or three students, only rows whose flag is set get the star and are cached.
            // If several were flagged, the last one cached would remain in MainApp and prefs.
            if (MainApp.getInstance().students.get(0).isCurrentStudent()) {
                iv_student_mark.setImageResource(R.drawable.img_star);
                cacheCurrentStudent(MainApp.getInstance().students.get(0));
            } else {
                iv_student_mark.setImageResource(R.drawable.pic_right_arrow);

            }
            rl_student1.setVisibility(View.VISIBLE);
             tv_student_name1.setText(MainApp.getInstance().students.get(1).getName());
            tv_student_class1.setText(MainApp.getInstance().students.get(1).getClassName());
            if (MainApp.getInstance().students.get(1).isCurrentStudent()) {
                iv_student_mark1.setImageResource(R.drawable.img_star);
                cacheCurrentStudent(MainApp.getInstance().students.get(1));
            } else {
                iv_student_mark1.setImageResource(R.drawable.pic_right_arrow);
            }

        } else if (MainApp.getInstance().students.size() == 3) {
            // Same per-row logic as the two-student case, extended to a third row.
            rl_student.setVisibility(View.VISIBLE);
             tv_student_name.setText(MainApp.getInstance().students.get(0).getName());
             tv_student_class.setText(MainApp.getInstance().students.get(0).getClassName());
            if (MainApp.getInstance().students.get(0).isCurrentStudent()) {
                iv_student_mark.setImageResource(R.drawable.img_star);
                cacheCurrentStudent(MainApp.getInstance().students.get(0));
            } else {
                iv_student_mark.setImageResource(R.drawable.pic_right_arrow);
            }

            rl_student1.setVisibility(View.VISIBLE);
             tv_student_name1.setText(MainApp.getInstance().students.get(1).getName());
            tv_student_class1.setText(MainApp.getInstance().students.get(1).getClassName());
            if (MainApp.getInstance().students.get(1).isCurrentStudent()) {
                iv_student_mark1.setImageResource(R.drawable.img_star);
                cacheCurrentStudent(MainApp.getInstance().students.get(1));
            } else {
                iv_student_mark1.setImageResource(R.drawable.pic_right_arrow);
            }
            rl_student2.setVisibility(View.VISIBLE);
             tv_student_name2.setText(MainApp.getInstance().students.get(2).getName());
            tv_student_class2.setText(MainApp.getInstance().students.get(2).getClassName());
            if (MainApp.getInstance().students.get(2).isCurrentStudent()) {
                iv_student_mark2.setImageResource(R.drawable.img_star);
                cacheCurrentStudent(MainApp.getInstance().students.get(2));
            } else {
                iv_student_mark2.setImageResource(R.drawable.pic_right_arrow);
            }

        }
    }

    /**
     * 缓存正在使用的学生
     *
     * @param student
     */
    private void cacheCurrentStudent(Student student) {
        // Sets the process-wide current student and persists its entityId and name, so the choice
        // can be read from prefs as well as from MainApp.
        MainApp.getInstance().currentStudent = student;
        userPrefs.entityId().put(student.getEntityId());
        userPrefs.studentName().put(student.getName());
    }

    /**
     * 切换学生后需要重新加载首页数据
     */
    private void initAppData() {
        // Per this method's note, the home data must be reloaded after a switch, so each of these
        // seven static isLoad flags is set to false.
        NewestFragment.isLoad = false;
        HomeworkFragment.isLoad = false;
        HomeMessageFragment.isLoad = false;
        HomeScoreFragment.isLoad = false;
        OneCartoonFragment.isLoad = false;
        YuCaiFragment.isLoad = false;
        CampusFragment.isLoad = false;

        // Asks the listener to switch to the home fragment and its "new" sub-tab, where the data
        // flagged above will be loaded.
        EventBus.getDefault().post(new HomepageIndexEvent(ConstantValues.HOME_FRAGMENT_INDEX, ConstantValues.HOME_FRAGMENT_NEW_INDEX));


    }


    /**
     * No deferred loading: the content is filled in by onInit and onResume.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Click({R.id.rl_address_book, R.id.rl_student, R.id.rl_student1, R.id.rl_student2, R.id.ll_homework, R.id.rl_notice, R.id.ll_remark, R.id.iv_scan, R.id.rl_setting, R.id.rl_user_info})
    void click(View view) {
        // Dispatches on the tapped view's id; every id listed in @Click has a case here, and the
        // default case is a no-op.
        switch (view.getId()) {
            case R.id.rl_address_book:
                // 通讯录
                ContactListActivity_.intent(getActivity()).groupId(0).start();

                break;
            case R.id.rl_user_info:
                // 用户信息
                UserCenterActivity_.intent(getActivity()).start();
                break;
            case R.id.iv_scan:
                // 扫描
                ScanActivity_.intent(this).isBindingStu(true).start();
                break;
            case R.id.ll_homework:
                // 作业
                EventBus.getDefault().post(new HomepageIndexEvent(ConstantValues.HOME_FRAGMENT_INDEX, ConstantValues.HOME_FRAGMENT_HOMEWORK_INDEX));
                break;
            case R.id.rl_notice:
                // 通知
                EventBus.getDefault().post(new HomepageIndexEvent(ConstantValues.HOME_FRAGMENT_INDEX, ConstantValues.HOME_FRAGMENT_MESSAGE_INDEX));
                break;
            case R.id.ll_remark:
                // 评语
                EventBus.getDefault().post(new HomepageIndexEvent(ConstantValues.HOME_FRAGMENT_INDEX, ConstantValues.HOME_FRAGMENT_MESSAGE_INDEX));
                break;
            // Tapping a row makes its student current only if it is not already current; a tap on
            // the current student changes nothing and reloads nothing.
            case R.id.rl_student:
                // 学生
                if (MainApp.getInstance().students.size() == 1) {
                    if(!MainApp.getInstance().students.get(0).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(true);
                        initStudent();
                        initAppData();
                    }
                } else if (MainApp.getInstance().students.size() == 2) {
                    // Clears every other student's flag before redrawing so that exactly one row
                    // carries the star. initStudent then caches that student and initAppData
                    // triggers the reload.
                    if(!MainApp.getInstance().students.get(0).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(true);
                        MainApp.getInstance().students.get(1).setIsCurrentStudent(false);
                        initStudent();
                        initAppData();
                    }
                } else if (MainApp.getInstance().students.size() == 3) {
                    if(!MainApp.getInstance().students.get(0).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(true);
                        MainApp.getInstance().students.get(1).setIsCurrentStudent(false);
                        MainApp.getInstance().students.get(2).setIsCurrentStudent(false);
                        initStudent();
                        initAppData();
                    }
                }

                break;
            // The size-1 branch below handles a single student by flagging student 0.
            case R.id.rl_student1:
                if (MainApp.getInstance().students.size() == 1) {
                    if(!MainApp.getInstance().students.get(0).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(true);
                        initStudent();
                        initAppData();
                    }
                    break;
                } else if (MainApp.getInstance().students.size() == 2) {
                    // 切换选择学生
                    if(!MainApp.getInstance().students.get(1).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(false);
                        MainApp.getInstance().students.get(1).setIsCurrentStudent(true);
                        initStudent();
                        initAppData();
                    }
                } else if (MainApp.getInstance().students.size() == 3) {
                    // 切换选择学生
                    if(!MainApp.getInstance().students.get(1).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(false);
                        MainApp.getInstance().students.get(1).setIsCurrentStudent(true);
                        MainApp.getInstance().students.get(2).setIsCurrentStudent(false);
                        initStudent();
                        initAppData();
                    }
                }
                break;
            // Same pattern as rl_student1, but with three students it targets index 2.
            case R.id.rl_student2:
                if (MainApp.getInstance().students.size() == 1) {
                    if(!MainApp.getInstance().students.get(0).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(true);
                        initStudent();
                        initAppData();
                    }
                    break;
                } else if (MainApp.getInstance().students.size() == 2) {
                    // 切换选择学生
                    if(!MainApp.getInstance().students.get(1).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(false);
                        MainApp.getInstance().students.get(1).setIsCurrentStudent(true);
                        initStudent();
                        initAppData();
                    }

                } else if (MainApp.getInstance().students.size() == 3) {
                    // 切换选择学生
                    if(!MainApp.getInstance().students.get(2).isCurrentStudent()) {
                        MainApp.getInstance().students.get(0).setIsCurrentStudent(false);
                        MainApp.getInstance().students.get(1).setIsCurrentStudent(false);
                        MainApp.getInstance().students.get(2).setIsCurrentStudent(true);
                        initStudent();
                        initAppData();
                    }
                }
                break;
            case R.id.rl_setting:
                // 设置
                SettingActivity_.intent(this).start();
                break;
            default:
                break;
        }
    }


}
