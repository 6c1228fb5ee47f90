/*
 * Lists score entries in item_score_detail rows, where a row also shows its tag as a category
 * heading when needTitle says a new group starts. Headings come only from comparing each entry
 * with the one just before it. Equal tags that are not next to each other therefore get a heading
 * each time they reappear.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.ScoreMsg;

import java.util.ArrayList;

/**
 * 成绩详情列表适配器。每条成绩带有所属分类（tag），分类变化处显示分类标题
 */
public class ScoreDetailListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ScoreMsg> list = new ArrayList<ScoreMsg>();

	public ScoreDetailListAdapter(Context context, ArrayList<ScoreMsg> list) {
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
		TextView tv_score_category;
		TextView tv_score_detail_name;
		TextView tv_score_detail_time;
		TextView tv_score_detail_num;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_score_detail, null);
			holder = new ViewHolder();
			holder.tv_score_category = (TextView) convertView.findViewById(R.id.tv_score_category);
			holder.tv_score_detail_name = (TextView) convertView.findViewById(R.id.tv_score_detail_name);
			holder.tv_score_detail_time = (TextView) convertView.findViewById(R.id.tv_score_detail_time);
			holder.tv_score_detail_num = (TextView) convertView.findViewById(R.id.tv_score_detail_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScoreMsg msg = list.get(position);

		// Visibility is set in both branches because a recycled row may still show the heading of
		// the entry it held before.
		if (needTitle(position)) {
			holder.tv_score_category.setVisibility(View.VISIBLE);
			holder.tv_score_category.setText(msg.getTag());
		} else {
			holder.tv_score_category.setVisibility(View.GONE);
		}
		holder.tv_score_detail_name.setText(msg.getTitle());
		holder.tv_score_detail_time.setText(msg.getCreatedAtStr());
		// Appending "" turns the score into a String before setText; an int passed directly would
		// be taken by TextView as a resource id.
		holder.tv_score_detail_num.setText(msg.getScore() + "");

		return convertView;
	}

	/**
	 * 第一条，或分类与上一条不同时，显示分类标题
	 */
	private boolean needTitle(int position) {
		// Position 0 always gets a heading, and returning here also keeps position - 1 from
		// reaching -1.
		if (position == 0) {
			return true;
		}
		String currentTag = list.get(position).getTag();
		String preTag = list.get(position - 1).getTag();
		// A null tag on either entry means no heading: tags [A, A, B, null] give headings at
		// positions 0 and 2 only.
		if (currentTag == null || preTag == null) {
			return false;
		}
		return !currentTag.equals(preTag);
	}

}
