/*
 * Stand-in for the pull-to-refresh library's base widget: a vertical LinearLayout holding a
 * header label, the refreshable view and a footer label. Children given in a layout go into the
 * refreshable view.
 *
 * Pulling by touch: a vertical drag that starts while the refreshable view cannot scroll further
 * that way (at its top when dragging down, at its bottom when dragging up), and that is let go
 * more than PULL_DISTANCE_DP away from where it began, starts a refresh from the start (down) or
 * from the end (up), if the mode allows it.
 *
 * Pulling from code: setRefreshing() / setRefreshing(boolean) start a pull from the start (a
 * pull-down), setRefreshingFromEnd() a pull from the end (a pull-up; the stand-in's own name).
 * Either one does what a finished drag does: getCurrentMode() becomes that direction,
 * isRefreshing() true, the label shows the refreshing text, and the OnRefreshListener is called
 * at once. onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final int PULL_DISTANCE_DP = 60;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final float pullDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;

    /** Where the current touch began, and which way it is pulling (null: not pulling). */
    private float downY;
    private Mode dragMode;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;

        header = new LoadingLayout(context, "下拉刷新", "释放开始刷新", "正在刷新");
        footer = new LoadingLayout(context, "上拉加载更多", "释放开始加载", "正在加载");
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Views from a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /** The direction of the current (or last) refresh: PULL_FROM_START or PULL_FROM_END. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Sets the labels of both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                header.pullLabel = label;
                footer.pullLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                header.releaseLabel = label;
                footer.releaseLabel = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                header.refreshingLabel = label;
                footer.refreshingLabel = label;
                if (refreshing) {
                    labelFor(currentMode).show(label);
                }
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                header.lastUpdatedLabel = label;
                footer.lastUpdatedLabel = label;
                if (refreshing) {
                    labelFor(currentMode).show(labelFor(currentMode).refreshingLabel);
                }
            }
        };
    }

    /** Starts a pull from the start, as a drag down at the top would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a pull from the start; there is no scrolling animation, so doScroll changes nothing. */
    public final void setRefreshing(boolean doScroll) {
        startRefresh(Mode.PULL_FROM_START);
    }

    /** Starts a pull from the end, as a drag up at the bottom would. */
    public final void setRefreshingFromEnd() {
        startRefresh(Mode.PULL_FROM_END);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragMode = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == null) {
                    dragMode = pullDirection(event.getY() - downY);
                }
                break;
            default:
                break;
        }
        return dragMode != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragMode = null;
                return mode != Mode.DISABLED && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == null) {
                    dragMode = pullDirection(dy);
                }
                if (dragMode != null) {
                    LoadingLayout label = labelFor(dragMode);
                    label.show(Math.abs(dy) >= pullDistance ? label.releaseLabel : label.pullLabel);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Mode pulled = dragMode;
                dragMode = null;
                if (pulled != null) {
                    labelFor(pulled).setVisibility(GONE);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= pullDistance) {
                        startRefresh(pulled);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Which pull a drag of dy pixels is, or null if it is none the view allows now. */
    private Mode pullDirection(float dy) {
        if (refreshing) {
            return null;
        }
        if (dy > touchSlop && allows(Mode.PULL_FROM_START) && !refreshableView.canScrollVertically(-1)) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -touchSlop && allows(Mode.PULL_FROM_END) && !refreshableView.canScrollVertically(1)) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    private boolean allows(Mode direction) {
        return mode == direction || mode == Mode.BOTH;
    }

    private LoadingLayout labelFor(Mode direction) {
        return direction == Mode.PULL_FROM_END ? footer : header;
    }

    private void startRefresh(Mode direction) {
        if (refreshing || !allows(direction)) {
            return;
        }
        refreshing = true;
        currentMode = direction;
        LoadingLayout label = labelFor(direction);
        label.show(label.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** The header or footer: one TextView with the current label and the last-updated line. */
    private static final class LoadingLayout extends TextView {
        CharSequence pullLabel;
        CharSequence releaseLabel;
        CharSequence refreshingLabel;
        CharSequence lastUpdatedLabel;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshingText) {
            super(context);
            pullLabel = pull;
            releaseLabel = release;
            refreshingLabel = refreshingText;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            if (lastUpdatedLabel != null && lastUpdatedLabel.length() > 0) {
                setText(label + "\n" + lastUpdatedLabel);
            } else {
                setText(label);
            }
            setVisibility(VISIBLE);
        }
    }
}
