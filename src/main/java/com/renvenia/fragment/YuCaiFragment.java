/*
 * Fragment that fetches six web addresses for the current student from the home page REST service
 * and opens each one in a web page activity when its row is tapped. While isLoad is false, onInit
 * and lazyLoad both show a loading indicator and call loadData. loadData sends the session id and
 * student id through NetUtils. A response with status 1 overwrites the built-in default addresses
 * and sets isLoad, and a failed request clears it so the next init or lazy load tries again.
 * isLoad is static and shared by every instance, while the six addresses belong to each instance.
 */
package com.renvenia.fragment;

import android.view.View;

import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.activity.WebActivity_;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.YuCaiResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.LogUtils;
import com.renvenia.utils.NetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_yucai)
public class YuCaiFragment extends BaseFragment {
    /**
     * Filled in by AndroidAnnotations with the generated client for IHomePageService; loadData
     * calls it only inside doRequest.
     */
    @RestService
    IHomePageService homepageService;

    @Bean
    NetUtils netUtils;

    /**
     * Source of the session id sent with every request from this fragment.
     */
    @Pref
    UserPrefs_ userPrefs;

    /**
     * These defaults stay in use until a response with status 1 overwrites them, and click opens
     * each of the six fields from exactly one row.
     */
    private String mingshiketang = "http://jiaoyu.139.com/apps/ykt/index.php?s=/Index/index/g/20";
    private String kejianfenxiang = "http://m.cai.7cxk.net/gaozhong/ ";
    private String xingqupeiyang = "http://mp.weixin.qq.com/s?__biz=MzI2OTE5Njg4NA==&mid=402582341&idx=2&sn=069cdc6a1b96ecb8911ffb827e30831b&scene=0&previewkey=so2kCWL%2BJCrEgEel08FJ3sNS9bJajjJKzz%2F0By7ITJA%3D#wechat_redirect";
    private String IPTV = "http://www.itv.hb.cn/";
    private String jiaoyuzixun = "http://mp.weixin.qq.com/s?__biz=MzI2OTE5Njg4NA==&mid=402582341&idx=1&sn=2ca426e337f708c212568bc96db6572a&scene=0&previewkey=so2kCWL%2BJCrEgEel08FJ3sNS9bJajjJKzz%2F0By7ITJA%3D#wechat_redirect";
    private String yuedujiao = "http://mp.weixin.qq.com/s?__biz=MzI2OTE5Njg4NA==&mid=402582341&idx=3&sn=f0b0042d097a01c0953ca61fd9c50dcd&scene=0&previewkey=so2kCWL%2BJCrEgEel08FJ3sNS9bJajjJKzz%2F0By7ITJA%3D#wechat_redirect";

    /**
     * Set only by a successful response and cleared by a failed request; while it is true, neither
     * onInit nor lazyLoad sends another request.
     */
    public static boolean isLoad = false;

    /**
     * Runs once the layout views are bound and uses the same check as lazyLoad, so whichever runs
     * first starts a load; both can start one if they run before a response sets isLoad.
     */
    @AfterViews
    void onInit() {
        if (!isLoad) {
            LogUtils.e("育才天地");
            showLoading();
            loadData();
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isLoad) {
            LogUtils.e("育才天地");
            showLoading();
            loadData();
        }
    }

    /**
     * 孩子服务的列表
     */
    private void loadData() {
        NetUtils.Callback<YuCaiResult> yuCaiResultCallback = new NetUtils.Callback<YuCaiResult>() {

            @Override
            public YuCaiResult doRequest() {
                // The request pairs the stored session id with the entity id of MainApp's
                // currentStudent, which must already be set when this runs.
                return homepageService.getYuCaiResult(new AttendanceListParam(userPrefs.sessionId().get(),
                        MainApp.getInstance().currentStudent.getEntityId()));
            }

            @Override
            public void successRequest(YuCaiResult result) {
                // Only status 1 counts as success; getData is dereferenced without a null check,
                // and a getter that returns null replaces the matching default address with null.
                if (result != null && result.getStatus() == 1) {
                    isLoad = true;
                    mingshiketang = result.getData().getTeacherClassroom();
                    kejianfenxiang = result.getData().getCoursewareSharing();
                    xingqupeiyang = result.getData().getInterestCultivation();
                    IPTV = result.getData().getITV();
                    jiaoyuzixun = result.getData().getEducationConsultation();
                    yuedujiao = result.getData().getReadingAngle();
                } else {
                    // isLoad stays false here, so the next onInit or lazyLoad repeats the request.
                    showToastSafe("请求异常");
                }
            }

            @Override
            public void afterRequest() {
                super.afterRequest();
                // Dismisses the indicator that onInit or lazyLoad showed before calling loadData.
                hideLoading();
            }

            @Override
            public void failRequest(NetUtils.NetError error) {
                super.failRequest(error);
                showToastSafe(error.toString());
                // Clearing the flag lets a later onInit or lazyLoad retry.
                isLoad = false;
            }
        };

        netUtils.execRequest(yuCaiResultCallback);
    }

    /**
     * One handler serves all six rows. The switch reads the address fields at tap time, so a row
     * opens the fetched address only if a successful response arrived before the tap, and the
     * default otherwise.
     */
    @Click({
            R.id.rl_education_information,
            R.id.rl_teacher_classroom,
            R.id.rl_courseware_share,
            R.id.rl_culture_interested,
            R.id.rl_iptv,
            R.id.rl_reading_corner
    })
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_education_information:
                WebActivity_.intent(getActivity()).h5_url(jiaoyuzixun).start();
                break;

            case R.id.rl_teacher_classroom:
                WebActivity_.intent(getActivity()).h5_url(mingshiketang).start();
                break;

            case R.id.rl_courseware_share:
                WebActivity_.intent(getActivity()).h5_url(kejianfenxiang).start();
                break;


            case R.id.rl_culture_interested:
                WebActivity_.intent(getActivity()).h5_url(xingqupeiyang).start();
                break;

            case R.id.rl_iptv:
                WebActivity_.intent(getActivity()).h5_url(IPTV).start();
                break;


            case R.id.rl_reading_corner:
                WebActivity_.intent(getActivity()).h5_url(yuedujiao).start();
                break;

            default:
                break;
        }
    }
}
