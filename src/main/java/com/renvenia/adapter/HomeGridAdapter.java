/*
 * Supplies the cells of a home-page grid of function tiles, each showing an icon and a name from a
 * HomePageFunction. The cell count is fixed by countOfSection, not by the list's size. getView
 * sizes every cell as a square whose side shares the window width among that many columns.
 * ClickListener maps a function id to a short toast shown on the activity the adapter holds.
 */
package com.renvenia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.HomePageFunction;
import com.renvenia.utils.SystemInfoUtils;
import com.renvenia.utils.ToastUtils;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
	/**
	 * The grid has countOfSection+1 cells, so changing this value changes both the count and the
	 * cell width.
	 */
	private static int countOfSection = 3;//homepage底部几种功能
	private ArrayList<HomePageFunction> funcList = new ArrayList<HomePageFunction>(countOfSection+1);//homepage底部的几种功能
	private Activity activity;//宿主activity
	
	public HomeGridAdapter(Activity act,ArrayList<HomePageFunction> funcList) {
		this.funcList = funcList;
		this.activity = act;
	}

	@Override
	public int getCount() {
		// The count does not follow funcList.size(). getView reads funcList at positions 0 to 3,
		// so the list needs at least four entries.
		return countOfSection+1;
	}

	@Override
	public Object getItem(int position) {
		return funcList==null?null:funcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			 holder = new Holder();
			 convertView = View.inflate(activity, R.layout.layout_gridview_item, null);
			 holder.iv_homepage_function = (ImageView) convertView.findViewById(R.id.iv_homepage_function);
			 holder.tv_homepage_function = (TextView) convertView.findViewById(R.id.tv_homepage_function);
			 convertView.setTag(holder);
		}else {
			 holder = (Holder) convertView.getTag();
		}
		
		HomePageFunction func = funcList.get(position);
		// Side = (window width - 12) / 4 using integer division. Example: a width of 1080 gives
		// 1068 / 4 = 267 for both width and height.
		convertView.setLayoutParams(new AbsListView.LayoutParams((SystemInfoUtils.getWindowsWidth(activity)-12)/(countOfSection+1),(SystemInfoUtils.getWindowsWidth(activity)-12)/(countOfSection+1)));
		holder.iv_homepage_function.setImageResource(func.getFunctionImgId());
		holder.tv_homepage_function.setText(func.getFunctionName());
		return convertView;
	}
	class Holder{
		ImageView iv_homepage_function;
		TextView tv_homepage_function;
	}
	
	class ClickListener implements View.OnClickListener{

		Holder holder;
		HomePageFunction function;
		
		public ClickListener(Holder holder, HomePageFunction function) {
			this.holder = holder;
			this.function = function;
		}
		
		@Override
		public void onClick(View v) {
			// Ids 0 to 3 each show their own short toast, and any other id does nothing.
			switch (function.getId()) {
			case 0:
				ToastUtils.showShortToast(activity, "定位");
				break;
			case 1:
				ToastUtils.showShortToast(activity, "课件分享");	
				break;
			case 2:
				ToastUtils.showShortToast(activity, "实时课堂");	
				break;
			case 3:
				ToastUtils.showShortToast(activity, "通讯录");	
				break;

			default:
				break;
			}
		}
	}
}
