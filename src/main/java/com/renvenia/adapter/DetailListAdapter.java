/*
 * Binds comment entries to item_comment rows, showing each comment's editor, content and creation
 * time. The list is kept by reference and may be null, in which case the list view shows nothing.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.CommentDetail;

import java.util.ArrayList;

/**
 * 消息详情的评论列表适配器
 */
public class DetailListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CommentDetail.Comment> commentList;//评论集合

	public DetailListAdapter(Context mContext, ArrayList<CommentDetail.Comment> list) {
		this.mContext = mContext;
		this.commentList = list;
	}

	/**
	 * A message without comments may come with no list at all; it then shows no rows.
	 */
	@Override
	public int getCount() {
		return commentList == null ? 0 : commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// This reads the list directly, so positions must lie below getCount.
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {
		private TextView tv_comment_editor;
		private TextView tv_comment_content;
		private TextView tv_comment_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and then recycled. The ViewHolder kept in the tag spares repeated
		// findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
			holder = new ViewHolder();
			holder.tv_comment_editor = (TextView) convertView.findViewById(R.id.tv_comment_editor);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are reset for each position because a recycled row still holds the
		// previous comment.
		CommentDetail.Comment comment = commentList.get(position);
		holder.tv_comment_editor.setText(comment.getEditor());
		holder.tv_comment_content.setText(comment.getContent());
		holder.tv_comment_time.setText(comment.getCreatedAtStr());
		return convertView;
	}

}
