/*
 * Base for the app's fragments: it runs lazyLoad whenever the fragment becomes visible, through
 * the pager hint or by being shown again, and records itself as BaseActivity.currentPage. It also
 * manages two reusable loading dialogs. Toasts and dialog changes all go through uiHandler, which
 * onAttach creates, so these calls need the fragment attached first. Subclasses implement lazyLoad
 * and may override onVisible or onInvisible, and onDestroy releases the dialogs and the
 * currentPage entry.
 */
package com.renvenia.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renvenia.R;
import com.renvenia.activity.BaseActivity;
import com.renvenia.view.AddCart_Collect_Dialog;
import com.renvenia.view.LoadData_changeView_Dialog;

public abstract class BaseFragment extends Fragment {
    /**
     * Mirrors the latest setUserVisibleHint value; onHiddenChanged does not update it.
     */
    protected boolean isVisible;//当前Fragment是否可见
    /**
     * Created in onAttach on the attaching thread; every toast and dialog call is posted through
     * it.
     */
    protected Handler uiHandler;

    protected Activity mActivity;

    /**
     * Both dialogs are created on first show and reused after that; hide keeps them for later, and
     * onDestroy dismisses and drops them.
     */
    protected LoadData_changeView_Dialog loadingViewDialog;
    protected AddCart_Collect_Dialog addCart_collect_dialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // FragmentPagerAdapter calls this as pages change, so a page swiped into view reaches
        // lazyLoad through onVisible.
        if (getUserVisibleHint()) {//可见
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    /**
     * The host must be a BaseActivity or the cast throws; attaching recolors its status bar and
     * makes this fragment the current page.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        uiHandler = new Handler();
        mActivity = activity;
        ((BaseActivity) mActivity).setStatusColor(getResources().getColor(R.color.app_style_color));
        BaseActivity.currentPage = this;  //当前显示的page
    }

    /**
     * Posting lets callers on other threads show a toast; uiHandler exists only after onAttach.
     */
    public void showToastSafe(final String text) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BaseActivity.currentPage = this;
            // A main tab shown again loads anew if its isLoad was cleared (a student switch).
            onVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a fragment that became current later keeps its
        // entry.
        if (BaseActivity.currentPage == this) {
            BaseActivity.currentPage = null;
        }
        if (loadingViewDialog != null) {
            loadingViewDialog.dismiss();
            loadingViewDialog = null;
        }
        if (addCart_collect_dialog != null) {
            addCart_collect_dialog.dismiss();
            addCart_collect_dialog = null;
        }
    }

    public void leftRespond() {
    }

    public void rightRespond() {
    }

    /**
     * 显示/隐藏 加载框
     */
    protected void showLoading() {
        // The checks run when the posted task executes, not when it is queued, so a finishing
        // activity or a hidden fragment by then gets no dialog.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (isValidContext(getActivity()) && !isHidden()) {
                    if (loadingViewDialog == null) {
                        loadingViewDialog = new LoadData_changeView_Dialog(mActivity);
                        loadingViewDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingViewDialog.show();
                }
            }
        });
    }

    public void hideLoading() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (loadingViewDialog != null && loadingViewDialog.isShowing()) {
                    loadingViewDialog.hide();
                }
            }
        });
    }

    /**
     * 显示 商品详情页加载框
     */
    protected void showDetailDateLoading() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Same checks and reuse as showLoading, but this dialog can be cancelled with the
                // back key, though not by touches outside it.
                if (isValidContext(getActivity()) && !isHidden()) {
                    if (addCart_collect_dialog == null) {
                        addCart_collect_dialog = new AddCart_Collect_Dialog(mActivity);
                        addCart_collect_dialog.setCanceledOnTouchOutside(false);
                        addCart_collect_dialog.setCancelable(true);
                    }
                    addCart_collect_dialog.show();
                }
            }
        });
    }

    /**
     * 隐藏 商品详情页加载框
     */
    public void hideDetailDateLoading() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (null != addCart_collect_dialog && addCart_collect_dialog.isShowing()) {
                    addCart_collect_dialog.hide();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean isValidContext(Activity activity) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone; the
        // result is true only when the activity is neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
            return true;
        } else {
            if (activity.isFinishing()) {
                return false;
            }
            return true;
        }
    }
}
