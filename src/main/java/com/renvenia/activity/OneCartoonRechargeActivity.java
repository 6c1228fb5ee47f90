/*
 * Shows the one-card top-up screen for the current student and handles each payment option. The
 * Alipay option asks for confirmation and then launches the Alipay app by its package name. The
 * UnionPay option fetches a payment URL on a background thread and opens it in WebActivity_. The
 * WeChat option only shows a notice. The activity registers itself with MainApp in onInit and
 * removes itself in onDestroy. The click handler shows the loading indicator and the callback's
 * afterRequest hides it, so showLoading must come before loadData.
 */
package com.renvenia.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.UnionPayUrlResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;
import com.renvenia.utils.ToastUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 一卡通充值
 */
@EActivity(R.layout.activity_one_cartoon_recharge)
public class OneCartoonRechargeActivity extends BaseActivity {

    @ViewById(R.id.ic_head)
    View icHead;
    @ViewById(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @ViewById(R.id.tv_head_center)
    TextView tvHeadCenter;
    @ViewById(R.id.tv_current_student)
    TextView tv_current_student;

    @RestService
    IHomePageService homepageService;
    @Bean
    NetUtils netUtils;
    @Pref
    UserPrefs_ userPrefs;

    /**
     * Runs once the injected views are bound, so the header and student name can be filled here.
     * It reads MainApp's currentStudent, which must already be set when this screen opens.
     */
    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        setStatusColor(getResources().getColor(R.color.app_style_color));
        icHead.setBackgroundColor(getResources().getColor(R.color.app_style_color));
        tvHeadCenter.setText("一卡通充值");
        tv_current_student.setText(MainApp.getInstance().currentStudent.getName());

    }


    /**
     * Runs on a background thread under the id loadData. NetUtils.execRequest drives the callback:
     * doRequest makes the network call, its result goes to successRequest or an error goes to
     * failRequest, and afterRequest hides the loading indicator.
     */
    @Background(id = "loadData")
    void loadData() {

        final NetUtils.Callback<UnionPayUrlResult> unionPayUrlResultCallback = new NetUtils.Callback<UnionPayUrlResult>() {
            @Override
            public UnionPayUrlResult doRequest() {
                String sessionId = userPrefs.sessionId().get();
                // Reuses AttendanceListParam to send the session id stored in preferences and the
                // current student's entity id.
                AttendanceListParam unionPayUrlParam = new AttendanceListParam(sessionId, MainApp.getInstance()
                        .currentStudent.getEntityId());
                return homepageService.getUnionPayUrl(unionPayUrlParam);
            }

            @Override
            public void successRequest(UnionPayUrlResult result) {
                if (result != null) {
                    // Status 1 means success, and the returned URL opens in the in-app web page.
                    // Any other status shows the server's error text from the data object.
                    if (result.getStatus() == 1) {
                        WebActivity_.intent(OneCartoonRechargeActivity.this).h5_url(result.getData().getUrl()).start();
                    } else {
                        showShortToast(result.getData().getShowErrMsg());
                    }
                } else {
                    showShortToast("请求异常");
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
                showShortToast(error.toString());
            }
        };
        netUtils.execRequest(unionPayUrlResultCallback);
    }

    /**
     * One handler serves the back arrow and the three payment tiles, dispatching on the clicked
     * view's id.
     */
    @Click({R.id.iv_head_left, R.id.fl_zhifubao, R.id.fl_yinlian, R.id.fl_weixinpay})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                leftRespond();
                break;
            case R.id.fl_zhifubao:
                // Only the positive button acts, by trying to open Alipay by package name. The
                // negative button's callback does nothing.
                ToastUtils.showCustomDialog(this, "稍后再说", "去充值", "温馨提示", "需要进入支付宝对您的一卡通进行充值：请在支付宝的“校园一卡通”功能中选择学生所在学校，输入姓名和卡号并进行充值。",
                        new ToastUtils.DialogCallBack() {
                            @Override
                            public void onPositiveButtonClick() {
                                startAppByPackageName("com.eg.android.AlipayGphone");
                            }

                            @Override
                            public void onNegativeButtonClick() {
                            }
                        });
                break;
            case R.id.fl_yinlian:
                // The loading indicator is shown here on the UI thread before the background
                // request starts.
                showLoading();
                loadData();
                break;
            case R.id.fl_weixinpay:
                showLongToast("暂未开通");
                break;
        }
    }

    /**
     * 通过包名获取要跳转的app，启动该app
     * @param packageName
     */
    public void startAppByPackageName(String packageName) {
        // 通过包管理器获得指定包名包含的android app
        PackageManager packageManager = getPackageManager();
        // 通过指定包名，获得该应用的入口activity
        PackageInfo packageInfo = null;
        try {
            // If the package is not installed, the exception leaves packageInfo null and the
            // method returns quietly. Confirming the dialog then does nothing.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return;
        }
        // Builds a MAIN/LAUNCHER query limited to the installed package, so queryIntentActivities
        // returns only that app's launcher entries. The first entry is used, and an empty result
        // means nothing is launched.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);
        ResolveInfo launcherInfo = apps.isEmpty() ? null : apps.iterator().next();
        if (launcherInfo != null) {
            String appPackageName = launcherInfo.activityInfo.packageName;
            String className = launcherInfo.activityInfo.name;
            // 创建启动入口activity的Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit component makes the intent start exactly the launcher activity that was
            // resolved above.
            intent.setComponent(new ComponentName(appPackageName, className));
            startActivity(intent);

        }

    }

    /**
     * Runs the default back handling and then leftRespond, the same action as the header's back
     * arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        leftRespond();
    }

    /**
     * Removes this activity from MainApp's list, pairing with the addActivity call in onInit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }

}
