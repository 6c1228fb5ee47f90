/*
 * Displays recharge records in item_recharge_history rows: channel name, transaction time and
 * amount. The list given to the constructor or to setItems is used by reference. setItems swaps it
 * and calls notifyDataSetChanged so the ListView redraws with the new records.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.RechargeHistoryItem;

import java.util.ArrayList;

/**
 * 充值历史列表适配器
 */
public class RechargeHistoryListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<RechargeHistoryItem> list;

	public RechargeHistoryListAdapter(Context context, ArrayList<RechargeHistoryItem> list) {
		this.mContext = context;
		this.list = list;
	}

	/**
	 * 替换数据并刷新列表（翻页后调用）
	 */
	public void setItems(ArrayList<RechargeHistoryItem> list) {
		// The new list replaces the old one instead of being appended, so the caller must pass
		// every record that should be shown.
		this.list = list;
		notifyDataSetChanged();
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
		// Unlike the other list adapters here, the row id is the position itself.
		return position;
	}

	class ViewHolder {
		TextView tv_recharge_channel;
		TextView tv_recharge_time;
		TextView tv_recharge_amount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when nothing is recycled; the holder in the tag lets reused rows
		// skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_history, null);
			holder = new ViewHolder();
			holder.tv_recharge_channel = (TextView) convertView.findViewById(R.id.tv_recharge_channel);
			holder.tv_recharge_time = (TextView) convertView.findViewById(R.id.tv_recharge_time);
			holder.tv_recharge_amount = (TextView) convertView.findViewById(R.id.tv_recharge_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten because a recycled row still carries the previous record's
		// texts.
		RechargeHistoryItem item = list.get(position);
		holder.tv_recharge_channel.setText(item.getChnlName());
		holder.tv_recharge_time.setText(item.getTrnsTime());
		holder.tv_recharge_amount.setText(item.getRchgAmt());
		return convertView;
	}

}
