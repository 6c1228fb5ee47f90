package com.renvenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.Attendance;

import java.util.ArrayList;

/**
 * 考勤明细适配器，每行三列：fst、sec、thd，与表头对应
 */
public class AttendanceDetailListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Attendance> list = new ArrayList<Attendance>();

	public AttendanceDetailListAdapter(Context context, ArrayList<Attendance> list) {
		super();
		this.context = context;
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

	class ViewHolder {
		TextView tv_attendance_fst;
		TextView tv_attendance_sec;
		TextView tv_attendance_thd;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_attendance_detail, null);
			holder = new ViewHolder();
			holder.tv_attendance_fst = (TextView) convertView.findViewById(R.id.tv_attendance_fst);
			holder.tv_attendance_sec = (TextView) convertView.findViewById(R.id.tv_attendance_sec);
			holder.tv_attendance_thd = (TextView) convertView.findViewById(R.id.tv_attendance_thd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Attendance attendance = list.get(position);
		holder.tv_attendance_fst.setText(attendance.getFst());
		holder.tv_attendance_sec.setText(attendance.getSec());
		holder.tv_attendance_thd.setText(attendance.getThd());
		return convertView;
	}

}
