/*
 * Attendance details reuse AttendanceListAdapter unchanged; the constructor only passes the
 * context and list up.
 */
package com.renvenia.adapter;

import android.content.Context;

import com.renvenia.domain.Attendance;

import java.util.ArrayList;

/**
 * 考勤明细适配器：与考勤列表一样，每行三列 fst、sec、thd，与表头对应
 */
public class AttendanceDetailListAdapter extends AttendanceListAdapter {

	public AttendanceDetailListAdapter(Context context, ArrayList<Attendance> list) {
		super(context, list);
	}
}
