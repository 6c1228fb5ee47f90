/*
 * Bottom bar of four tabs, wired from parallel arrays. Entry i of the tab, icon, label,
 * normal-icon and selected-icon arrays all belong to the same tab, so the order must match across
 * all five. A tap only reports its index to the listener and changes nothing on screen. The owner
 * marks the current tab by calling setTabsDisplay.
 */
package com.renvenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenia.R;

/**
 * @description 主页底部的四个标签：首页、育才、校园、我的
 */
public class MyTabWidget extends LinearLayout {

	private static final int[] TAB_IDS = { R.id.ll_tab_home, R.id.ll_tab_yucai, R.id.ll_tab_campus,
			R.id.ll_tab_mine };
	private static final int[] ICON_IDS = { R.id.iv_tab_home, R.id.iv_tab_yucai, R.id.iv_tab_campus,
			R.id.iv_tab_mine };
	private static final int[] LABEL_IDS = { R.id.tv_tab_home, R.id.tv_tab_yucai, R.id.tv_tab_campus,
			R.id.tv_tab_mine };
	private static final int[] NORMAL_ICONS = { R.drawable.view_tab_home_normal, R.drawable.view_tab_yucai_normal,
			R.drawable.view_tab_campus_normal, R.drawable.view_tab_mine_normal };
	private static final int[] SELECTED_ICONS = { R.drawable.view_tab_home_selected,
			R.drawable.view_tab_yucai_selected, R.drawable.view_tab_campus_selected,
			R.drawable.view_tab_mine_selected };

	/**
	 * Filled in the constructor from ICON_IDS and LABEL_IDS, and read by setTabsDisplay. Both are
	 * sized from TAB_IDS, so all the arrays must grow together.
	 */
	private ImageView[] icons = new ImageView[TAB_IDS.length];
	private TextView[] labels = new TextView[TAB_IDS.length];

	private OnTabSelectedListener mOnTabSelectedListener;

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// attachToRoot is true, so the layout's views become children of this LinearLayout and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.view_tab_widget, this, true);
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Copied to a final local so that each anonymous listener keeps its own tab number.
			// The loop variable i itself cannot be captured.
			final int index = i;
			icons[i] = (ImageView) findViewById(ICON_IDS[i]);
			labels[i] = (TextView) findViewById(LABEL_IDS[i]);
			findViewById(TAB_IDS[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps made before a listener is set are ignored.
					if (mOnTabSelectedListener != null) {
						mOnTabSelectedListener.onTabSelected(index);
					}
				}
			});
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		this.mOnTabSelectedListener = onTabSelectedListener;
	}

	/**
	 * 标出当前标签
	 */
	public void setTabsDisplay(Context context, int index) {
		// For index 2, the third tab gets its selected icon and the pressed color, and the other
		// three are reset. An index outside 0 to 3 matches no tab, so all four show as normal.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (i == index) {
				icons[i].setImageResource(SELECTED_ICONS[i]);
				labels[i].setTextColor(context.getResources().getColor(R.color.main_tab_pressed));
			} else {
				icons[i].setImageResource(NORMAL_ICONS[i]);
				labels[i].setTextColor(context.getResources().getColor(R.color.black));
			}
		}
	}

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}
}
