/*
 * Shows the student card page: the card balance, in a colour chosen by the server, and a set of
 * tiles that open recharge, location, attendance, history, consumption and web business screens.
 * lazyLoad calls loadData only while the static isLoad flag is false. Each request first fetches
 * the electronic card page URL and then the balance, both for MainApp's current student. The
 * stored studentCardUrl later decides whether the business tile opens a web page or shows a
 * placeholder toast.
 */
package com.renvenia.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.AttendanceActivity_;
import com.renvenia.activity.ConsumptionRecordsActivity_;
import com.renvenia.activity.OneCartoonRechargeActivity_;
import com.renvenia.activity.RechargeHistoryActivity_;
import com.renvenia.activity.StudentLocationActivity_;
import com.renvenia.activity.WebActivity_;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.ElecStudentCardResult;
import com.renvenia.net.result.StudentBalanceResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.SystemInfoUtils;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 一卡通
 */
@EFragment(R.layout.fragment_home_one_cartoon)
public class OneCartoonFragment extends BaseFragment {

    /**
     * REST client used inside doRequest for both the card URL and the balance.
     */
    @RestService
    IHomePageService homepageService;
    /**
     * Shows rmnAmt from the balance result, coloured by its fontColor.
     */
    @ViewById(R.id.tv_balance)
    TextView tv_balance;

    @Pref
    UserPrefs_ userPrefs;

    /**
     * Static and separate from NewestFragment.isLoad. It is set on a status-1 response and
     * cleared by failRequest, by new pages, by a change of student and by a log out.
     */
    public static boolean isLoad = false;

    /**
     * Stays empty until a status-1 card answer sets it. The business tile checks whether it is
     * empty.
     */
    private String studentCardUrl = "";

    /**
     * After a status-1 balance answer, later visits to the tab skip the request and keep the
     * balance already shown.
     */
    @Override
    protected void lazyLoad() {
        if(!isLoad){
            loadData();
        }
    }

    /**
     * Nothing to set up: views are bound by annotation and the data arrives through lazyLoad.
     */
    @AfterViews
    void onInit() {
    }

    @Bean
    NetUtils netUtils;

    private void loadData() {
        NetUtils.Callback<StudentBalanceResult> studentBalanceResultCallback = new NetUtils.Callback<StudentBalanceResult>() {
            @Override
            public StudentBalanceResult doRequest() {
                // Two calls run one after the other in one doRequest. A failed or non-1 card
                // answer leaves studentCardUrl unchanged and does not stop the balance call.
                ElecStudentCardResult elecStudentCardResult =   homepageService.getElecStudentCard(new AttendanceListParam(userPrefs.sessionId().get(), MainApp.getInstance().currentStudent.getEntityId()));
                if (elecStudentCardResult != null && elecStudentCardResult.getStatus() == 1) {
                    studentCardUrl = elecStudentCardResult.getData().getElecStudentCard();
                }
                // Only this balance result reaches successRequest.
                return homepageService.getBalance(new AttendanceListParam(userPrefs.sessionId().get(),MainApp.getInstance().currentStudent.getEntityId()));
            }

            @Override
            public void successRequest(StudentBalanceResult result) {
                if(result != null){
                    if (result.getStatus()==1) {
                        isLoad = true;
                        // fontColor must be a string Color.parseColor accepts, such as a #RRGGBB
                        // value.
                        tv_balance.setTextColor(Color.parseColor(result.getData().getFontColor()));
                        tv_balance.setText(result.getData().getRmnAmt());
                    }else{
                        // Any other status shows the server's message and leaves isLoad false, so
                        // the next visit retries.
                        showToastSafe(result.getMsg());
                    }
                }else{
                    showToastSafe("请求异常");
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showToastSafe(error.toString());
                // Clearing the flag lets the next lazyLoad retry.
                isLoad = false;
            }
        };
        netUtils.execRequest(studentBalanceResultCallback);
    }

    /**
     * One handler serves all tiles and dispatches on view id. The bus and book lending tiles only
     * show a toast.
     */
    @Click({R.id.rl_recharge, R.id.rl_location,R.id.rl_attendance,R.id.rl_recharge_history,R.id.rl_consumption_record,R.id.rl_bus,R.id.rl_book_lending,R.id.rl_business_handling})
    void click(View view){
        switch (view.getId()){
            case R.id.rl_recharge:
                OneCartoonRechargeActivity_.intent(getActivity()).start();
                break;
            case R.id.rl_location:
                StudentLocationActivity_.intent(getActivity()).start();
                break;
            case R.id.rl_attendance:
                AttendanceActivity_.intent(getActivity()).start();
                break;
            case R.id.rl_recharge_history:
                RechargeHistoryActivity_.intent(getActivity()).start();
                break;
            case R.id.rl_consumption_record:
                ConsumptionRecordsActivity_.intent(getActivity()).start();
                break;
            case R.id.rl_bus:
                showToastSafe("敬请期待！");
                break;
            case R.id.rl_book_lending:
                showToastSafe("敬请期待！");
                break;
            case R.id.rl_business_handling:
                // The business web page opens only once the card URL has loaded. It receives the
                // app name, version, screen width and height, and the user, session and student
                // ids as params.
                if(!TextUtils.isEmpty(studentCardUrl)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("AppName", "SunShineEdu_Parent");
                    params.put("AppVersion", SystemInfoUtils.getAppVersionName(getActivity()));
                    params.put("Width", SystemInfoUtils.getWindowsWidth(getActivity())+"");
                    params.put("Height", SystemInfoUtils.getWindowsHeight(getActivity())+"");
                    params.put("userId", userPrefs.userId().get().toString());
                    params.put("sessionId",userPrefs.sessionId().get());
                    params.put("studentId",userPrefs.entityId().get().toString());
                    WebActivity_.intent(getActivity()).h5_url(studentCardUrl).params(params).start();
                }else{
                    showToastSafe("敬请期待！");
                }
                break;
        }
    }

    /**
     * Same lookup as in the news fragment. It returns silently if the package or its launcher
     * activity is missing; otherwise it starts the first launcher activity in a new task.
     */
    public void startAppByPackageName(String packageName) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(resolveIntent, 0);

        // Only the first resolved launcher entry is used. An empty result starts nothing.
        ResolveInfo launcherInfo = apps.isEmpty() ? null : apps.iterator().next();
        if (launcherInfo != null) {
            String appPackageName = launcherInfo.activityInfo.packageName;
            String className = launcherInfo.activityInfo.name;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setComponent(new ComponentName(appPackageName, className));
            startActivity(launchIntent);
        }
    }
}
