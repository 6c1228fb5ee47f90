/*
 * Reads a QR code from the camera preview and passes its text to the bind-student screen or the
 * register screen. The camera opens in onResume and is released in onPause. The preview starts
 * only once both the camera and the surface exist: whichever comes second starts it, through the
 * hasSurface flag or the camera null check. A one-shot preview callback delivers one frame at a
 * time, and ZXing decodes it. When no code is found, the callback is set again for the next frame.
 * The first decoded text starts the chosen screen as studentMsg and finishes this one.
 */
package com.renvenia.activity;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvenia.MainApp;
import com.renvenia.R;
import com.renvenia.utils.LogUtils;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 扫一扫：从相机预览中识别二维码，把内容交给绑定学生页（isBindingStu 为 true）或注册监护人页
 */
@EActivity(R.layout.activity_scan)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @Extra
    boolean isBindingStu;

    @ViewById(R.id.sv_scan)
    SurfaceView sv_scan;

    private Camera camera;
    // Tracks the surface callbacks, so openCamera knows whether the preview can start at once.
    private boolean hasSurface;
    // One reader is reused for every frame and reset after each decode.
    private final QRCodeReader reader = new QRCodeReader();

    @AfterViews
    void onInit() {
        MainApp.getInstance().addActivity(this);
        sv_scan.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        // Guards against opening the camera twice if onResume runs while it is still held.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open takes the first back-facing camera and returns null when there is none;
            // a failure to connect throws a RuntimeException.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e(e);
            camera = null;
        }
        if (camera == null) {
            showShortToast("无法打开相机");
            return;
        }
        // Rotates only what is displayed for portrait use; the frame bytes passed to
        // onPreviewFrame keep the sensor orientation.
        camera.setDisplayOrientation(90);
        // The callback is registered before the preview starts, so the first frame reaches
        // onPreviewFrame.
        camera.setOneShotPreviewCallback(this);
        if (hasSurface) {
            startPreview(sv_scan.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Each preview frame (NV21, the preview size) is decoded here. A frame without a readable code
     * asks for the next one; the first code read ends the scan.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame dimensions come from the current preview size, matching the layout of the
        // bytes in data.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            // The one-shot callback fired once, so it has to be set again or scanning would stop.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        if (isBindingStu) {
            BindingStudentActivity_.intent(this).studentMsg(text).start();
        } else {
            ScanRegisterActivity_.intent(this).studentMsg(text).start();
        }
        // Finishing means back from the next screen does not return to the scanner.
        finish();
    }

    /**
     * Returns the text of the QR code in the frame, or null when there is none.
     */
    private String decode(byte[] data, int width, int height) {
        // Uses the whole frame as the luminance area, with no crop and no mirroring; only the
        // leading Y plane of the YUV data is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // Not found, checksum and format failures all count as "no code" and return null.
            return reader.decode(bitmap).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ChecksumException e) {
            return null;
        } catch (FormatException e) {
            return null;
        } finally {
            // Reset in finally, so the reader starts clean for the next frame whatever the
            // outcome.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            // If the camera opened before the surface existed, the preview starts here.
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is released in onPause, not here.
        hasSurface = false;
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
