/*
 * Feeds a ListView of attendance records and groups neighbouring rows under a shared heading.
 * getView creates or reuses a row and binds three text fields from each AttendanceListTitle. It
 * then calls needTitle, which compares the record's tag with the tag of the record before it
 * through getItem, to decide whether the heading shows. Only adjacent tags are compared, so rows
 * of one group must sit next to each other in the list to share a heading.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.AttendanceListTitle;

import java.util.ArrayList;

public class ErrorAttendanceListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<AttendanceListTitle> list = new ArrayList<AttendanceListTitle>();

	public ErrorAttendanceListAdapter(Context context,
			ArrayList<AttendanceListTitle> list) {
		super();
		this.context = context;
		// The caller's list replaces the empty default, and getCount, getItem and getView all read
		// from it.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	class ViewHolder{
		TextView tv_category_title;
		TextView tv_time;
		TextView tv_date;
		TextView tv_churuxiao;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle. Child views are looked up once and
		// cached in the tag, and recycled rows read the holder back.
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout. layout_error_attendance_list_item, null);
			holder=new ViewHolder();
			holder.tv_category_title=(TextView) convertView.findViewById(R.id.tv_category_title);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_churuxiao=(TextView) convertView.findViewById(R.id.tv_churuxiao);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		AttendanceListTitle msg = list.get(position);
		
		// Hiding the heading with GONE on every non-heading row matters, because a recycled row
		// may still show the heading of an earlier row. Example: tags A, A, B show a heading on
		// rows 0 and 2 only.
		if (needTitle(position)) {
			holder.tv_category_title.setVisibility(View.VISIBLE);
			holder.tv_category_title.setText(msg.getTag());
		}else {
			holder.tv_category_title.setVisibility(View.GONE);
		}
		holder.tv_time.setText(msg.getSec());
		holder.tv_date.setText(msg.getFst());
		holder.tv_churuxiao.setText(msg.getThd());
		
		return convertView;
	}
	/**
	 * 判断当前的这条记录是否需要展示遏制标题
	 * 		1、	前一个条目不存在
	 * 		2、	前一条的标题和当前条目不一样，返回true
	 */
	private boolean needTitle(int position) {
		
		boolean result = true;
		if (position == 0) {//判断是否为第一条
			return result;
		}	
		
		if (position < 0) {
			result = false;
			return result;
		}
		
		// Reached only for position 1 or more, so position-1 is always a valid index.
		AttendanceListTitle currentEntity = (AttendanceListTitle) getItem(position);//当前要显示的按条目
		AttendanceListTitle preEntity = (AttendanceListTitle) getItem(position-1);//上一个条目
		if (currentEntity == null || preEntity == null) {
			result = false;
			return result;
		}
		
		String currentTitle = currentEntity.getTag();//获取当期那条目目title
		String preTitle = preEntity.getTag();//获取上一条目的title
		// A null tag on either record counts as no change, so no heading is shown.
		if (preTitle == null || currentTitle ==null) {
			result = false;
			return result;
		}
		if (currentTitle.equals(preTitle)) {
			result = false;
			return result;
		}
		return result;
	}

}
