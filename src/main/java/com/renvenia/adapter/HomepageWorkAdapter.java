/*
 * Binds WorkMsg items to the shared home-page message row: title, editor, creation time and tip,
 * plus a subject icon. Here the icon comes only from the course id held by each message's
 * getPlus() object; there is no message-type check as in the other message adapters. Rows are
 * recycled through a ViewHolder kept in each view's tag, so getView inflates and searches child
 * views only for new rows.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.WorkMsg;

import java.util.ArrayList;

public class HomepageWorkAdapter extends BaseAdapter {
	private ArrayList<WorkMsg> msgList;//消息集合
	
	private Context mContext;

	public HomepageWorkAdapter(Context mContext,ArrayList<WorkMsg> list) {
		this.mContext = mContext;
		this.msgList = list;
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	class ViewHolder{
		private TextView tv_msg_title;
		private TextView tv_msg_owner;
		private TextView tv_msg_tip;
		private TextView tv_msg_time;
		private ImageView iv_msg_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row: inflate it, cache its five children, and store the
		// holder as the tag. Reused rows read the holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_homepage_msg_item, null);
			holder = new ViewHolder();
			holder.iv_msg_item=(ImageView) convertView.findViewById(R.id.iv_msg_item);
			holder.tv_msg_title=(TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.tv_msg_owner=(TextView) convertView.findViewById(R.id.tv_msg_owner);
			holder.tv_msg_time=(TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.tv_msg_tip=(TextView) convertView.findViewById(R.id.tv_msg_tip);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		WorkMsg msg = msgList.get(position);
		holder.tv_msg_title.setText(msg.getTitle());
		holder.tv_msg_owner.setText(msg.getEditor());
		holder.tv_msg_time.setText(msg.getCreatedAtStr());
		holder.tv_msg_tip.setText(msg.getTip());
		// getPlus() is dereferenced with no check, so each WorkMsg needs a non-null plus object.
		// Ids 0 to 8 select a subject image and every other id gets pic_default, so a reused row's
		// icon is always overwritten. Example: id 8 gives pic_yingyu, and 9 gives pic_default.
		switch (msg.getPlus().getCourseId()) {
		case 0://其他
			holder.iv_msg_item.setImageResource(R.drawable.pic_qita);
			break;
		case 1://语文
			holder.iv_msg_item.setImageResource(R.drawable.pic_yuwen);
			break;
		case 2://数学
			holder.iv_msg_item.setImageResource(R.drawable.pic_shuxue);
			break;
		case 3://音乐
			holder.iv_msg_item.setImageResource(R.drawable.pic_yinyue);
			break;
		case 4://体育
			holder.iv_msg_item.setImageResource(R.drawable.pic_tiyu);
			break;
		case 5://美术
			holder.iv_msg_item.setImageResource(R.drawable.pic_meishu);
			break;
		case 6://思想品德
			holder.iv_msg_item.setImageResource(R.drawable.pic_sixiangpinde);
			break;
		case 7://科学
			holder.iv_msg_item.setImageResource(R.drawable.pic_kexue);
			break;
		case 8://英语
			holder.iv_msg_item.setImageResource(R.drawable.pic_yingyu);
			break;
		default:
			holder.iv_msg_item.setImageResource(R.drawable.pic_default);
			break;
		}
		
		return convertView;
	}

}
