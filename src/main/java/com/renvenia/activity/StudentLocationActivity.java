/*
 * Shows the current student's last reported position on a map. Once views are bound, it shows a
 * loading indicator and fetches the location in the background using the session id and the
 * current student's entity id. A successful result moves the map to the point, adds a marker and
 * starts a reverse geocode. The geocode callback then builds an info window from three sources:
 * the student name, the resolved address and the precision kept from the location result. The map
 * view's pause, resume and destroy calls follow the activity's own lifecycle.
 */
package com.renvenia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.net.IHomePageService;
import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.result.LocationResult;
import com.renvenia.prefs.UserPrefs_;
import com.renvenia.utils.NetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_student_location)
public class StudentLocationActivity extends BaseActivity implements
        OnGetGeoCoderResultListener {

    @ViewById(R.id.bmapView)
    MapView mMapView;
    @Bean
    NetUtils netUtils;
    @RestService
    IHomePageService homepageService;
    @Pref
    UserPrefs_ userPrefs;

    /**
     * Obtained from mMapView in onInit; every camera move, marker and info window on this screen
     * goes through it.
     */
    private BaiduMap mBaiduMap;

    private Button button;
    /**
     * Set only on a successful request, before setCenter starts the geocode, because
     * onGetReverseGeoCodeResult reads the precision from it.
     */
    private LocationResult locationResult;

    /**
     * A new instance is created by each getAddress call, with this activity as its result
     * listener.
     */
    private GeoCoder mGeoCoder = null; // 搜索模块，用于反向地址解析

    private String address = "";
    /**
     * Anchor for the info window, so the asynchronous geocode result can place it at the geocoded
     * point.
     */
    private LatLng point;

    @AfterViews
    void onInit() {
        // Registered in the app-wide activity list; onDestroy removes it again.
        MainApp.getInstance().addActivity(this);

        // 获取地图控件引用
        mBaiduMap = mMapView.getMap();

        // 不显示缩放控件
        mMapView.showZoomControls(false);

        // The loading indicator is hidden in the request callback's afterRequest.
        showLoading();
        getLocation();

    }

    @Background
    void getLocation() {
        // doRequest performs the blocking REST call; NetUtils then routes the outcome to
        // successRequest or failRequest.
        NetUtils.Callback<LocationResult> locationResultCallback = new NetUtils.Callback<LocationResult>() {
            @Override
            public LocationResult doRequest() {
                return homepageService.getLocation(new AttendanceListParam(
                        userPrefs.sessionId().get(), MainApp.getInstance().currentStudent.getEntityId()));

            }

            @Override
            public void successRequest(LocationResult result) {
                // Status 1 counts as success; a null result or any other status only shows a toast
                // and leaves the map unchanged.
                if (result != null && result.getStatus() == 1) {
                    locationResult = result;
                    setCenter(result);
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
                // The error's string form is shown directly to the user after the base handling.
                showShortToast(error.toString());
            }
        };

        netUtils.execRequest(locationResultCallback);
    }

    private void setCenter(LocationResult result) {
        // 设置中心点 移动到某一位置
        LatLng point = new LatLng(result.getData().getLatitude(), result
                .getData().getLongitude());

        // Zoom is fixed at 18 and the move is animated rather than applied at once.
        MapStatus mapStatus = new MapStatus.Builder().target(point)
                .zoom(18)// 缩放比例
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        /**
         * 添加图标
         */
        addMarker(point);

        // Must run after locationResult is assigned, which successRequest does just before calling
        // setCenter, since the geocode callback dereferences it.
        getAddress(point);

    }

    // 添加覆盖物
    private void addMarker(LatLng point) {

        // 构建Marker图标
        BitmapDescriptor markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.img_location);

        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(
                markerIcon);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

    }

    private void getAddress(LatLng point) {
        // Each call registers this activity as listener, so results arrive in
        // onGetReverseGeoCodeResult.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        this.point = point;
    }

    @Click({R.id.iv_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                leftRespond();
                break;

            default:
                break;
        }
    }

    // 接收反向地址解析结果
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // On a null result or any error code only a long toast appears; the marker already added
        // stays on the map.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 没有检测到结果
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {

            // Kept in the field as well as written into the popup's address line.
            address = result.getAddress();

            // 生成一个View用于在地图中显示InfoWindow
            View view = LayoutInflater.from(this).inflate(
                    R.layout.layout_map_pop, null);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText("学生："
                    + MainApp.getInstance().currentStudent.getName());

            TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address.setText("地址：" + address);

            TextView tv_jingdu = (TextView) view.findViewById(R.id.tv_jingdu);
            // Precision comes from the stored location response, not from the geocode result.
            tv_jingdu.setText("精度：" + locationResult.getData().getPrecision());

            // 创建InfoWindow

            InfoWindow infoWindow = new InfoWindow(
                    BitmapDescriptorFactory.fromView(view), point, -47, null);

            // 显示InfoWindow
            mBaiduMap.showInfoWindow(infoWindow);
        }
    }

    /**
     * 地理编码查询结果回调函数
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    /**
     * The base back handling runs first, then the shared leftRespond step, the same one the back
     * icon triggers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        leftRespond();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the map view's rendering in step with the activity.
        mMapView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed and the activity removed from the app-wide list it joined in
        // onInit.
        mMapView.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
