/*
 * ListView that asks to be as tall as all its rows, for use inside a scrolling parent.
 */
package com.renvenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @description 放在 ScrollView 里的 ListView：测量时展开全部行
 */
public class ListViewForScrollView extends ListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the 30 size bits a MeasureSpec keeps beside its 2 mode
		// bits, so the AT_MOST bound never cuts the list short.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
