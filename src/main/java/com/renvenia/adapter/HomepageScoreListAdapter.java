/*
 * Binds course score summaries to home-page rows. Each ScoreMsgList row shows its course title and
 * a subject icon plus up to three of its ScoreMsg entries. getView fills three fixed slots from
 * list indexes 0, 1 and 2 and empties any slot the list cannot fill, so a recycled row never keeps
 * scores from the course it showed before. The course id picks the subject icon, and ids outside 0
 * to 8 get pic_default.
 */
package com.renvenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenia.R;
import com.renvenia.domain.ScoreMsg;
import com.renvenia.domain.ScoreMsgList;

import java.util.ArrayList;

/**
 * 
 * 首页成绩最新消息列表适配器
 */
public class HomepageScoreListAdapter extends BaseAdapter {
	
	private Context mContext;
	
	/**
	 * The constructor replaces this empty default, and getCount, getItem and getView read the
	 * passed list.
	 */
	private ArrayList<ScoreMsgList> scoreList = new ArrayList<ScoreMsgList>();
	
	public HomepageScoreListAdapter(Context context,ArrayList<ScoreMsgList> list){
		this.mContext = context;
		this.scoreList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// New rows look up all thirteen child views once and keep them in a ViewHolder set as the
		// tag. Recycled rows read that holder back instead of searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_homepage_score_list_item, null);
			holder.iv_score_course = (ImageView) convertView.findViewById(R.id.iv_score_course);
			holder.tv_score_title = (TextView) convertView.findViewById(R.id.tv_score_title);
			holder.tv_score_name = (TextView) convertView.findViewById(R.id.tv_score_name);
			holder.tv_score_time = (TextView) convertView.findViewById(R.id.tv_score_time);
			holder.tv_score_num = (TextView) convertView.findViewById(R.id.tv_score_num);
			holder.iv_score = (ImageView) convertView.findViewById(R.id.iv_score);
			holder.tv_score_name1 = (TextView) convertView.findViewById(R.id.tv_score_name1);
			holder.tv_score_time1 = (TextView) convertView.findViewById(R.id.tv_score_time1);
			holder.tv_score_num1 = (TextView) convertView.findViewById(R.id.tv_score_num1);
			holder.iv_score1 = (ImageView) convertView.findViewById(R.id.iv_score1);
			holder.tv_score_name2 = (TextView) convertView.findViewById(R.id.tv_score_name2);
			holder.tv_score_time2 = (TextView) convertView.findViewById(R.id.tv_score_time2);
			holder.tv_score_num2 = (TextView) convertView.findViewById(R.id.tv_score_num2);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置数据，限制显示三条
		ScoreMsgList course = scoreList.get(position);
		holder.tv_score_title.setText(course.getTitle());
		
		// Each slot checks the list for null and for enough entries before reading its index.
		// Example: a course with two scores fills slots one and two, and slot three gets empty
		// strings.
		if (course.getList() != null && course.getList().size() >= 1) {
			ScoreMsg msg = course.getList().get(0);
			holder.tv_score_name.setText(msg.getTitle());
			holder.tv_score_time.setText(msg.getCreatedAtStr());
			// Appending "" turns the score into text before it reaches setText.
			holder.tv_score_num.setText(msg.getScore()+"");
			// iv_score is visible only while its slot holds a score, and is set to GONE in the
			// empty branch so reused rows do not show a stale marker.
			holder.iv_score.setVisibility(View.VISIBLE);
		}else {
			holder.tv_score_name.setText("");
			holder.tv_score_time.setText("");
			holder.tv_score_num.setText("");
			holder.iv_score.setVisibility(View.GONE);
		}
		if (course.getList() != null && course.getList().size() >= 2) {
			ScoreMsg msg = course.getList().get(1);
			holder.tv_score_name1.setText(msg.getTitle());
			holder.tv_score_time1.setText(msg.getCreatedAtStr());
			holder.tv_score_num1.setText(msg.getScore()+"");
			holder.iv_score1.setVisibility(View.VISIBLE);
		}else {
			holder.tv_score_name1.setText("");
			holder.tv_score_time1.setText("");
			holder.tv_score_num1.setText("");
			holder.iv_score1.setVisibility(View.GONE);
		}
		// The third slot has no image view, so only its three texts are filled or cleared.
		if (course.getList() != null && course.getList().size() >= 3) {
			ScoreMsg msg = course.getList().get(2);
			holder.tv_score_name2.setText(msg.getTitle());
			holder.tv_score_time2.setText(msg.getCreatedAtStr());
			holder.tv_score_num2.setText(msg.getScore()+"");
		}else {
			holder.tv_score_name2.setText("");
			holder.tv_score_time2.setText("");
			holder.tv_score_num2.setText("");
		}
		// Ids 0 to 8 each select one subject image, and any other value uses pic_default, so the
		// icon is replaced on every bind.
		switch (course.getCourseId()) {
		case 0://其他
			holder.iv_score_course.setImageResource(R.drawable.pic_qita);
			break;
		case 1://语文
			holder.iv_score_course.setImageResource(R.drawable.pic_yuwen);
			break;
		case 2://数学
			holder.iv_score_course.setImageResource(R.drawable.pic_shuxue);
			break;
		case 3://音乐
			holder.iv_score_course.setImageResource(R.drawable.pic_yinyue);
			break;
		case 4://体育
			holder.iv_score_course.setImageResource(R.drawable.pic_tiyu);
			break;
		case 5://美术
			holder.iv_score_course.setImageResource(R.drawable.pic_meishu);
			break;
		case 6://思想品德
			holder.iv_score_course.setImageResource(R.drawable.pic_sixiangpinde);
			break;
		case 7://科学
			holder.iv_score_course.setImageResource(R.drawable.pic_kexue);
			break;
		case 8://英语
			holder.iv_score_course.setImageResource(R.drawable.pic_yingyu);
			break;
		default:
			holder.iv_score_course.setImageResource(R.drawable.pic_default);
			break;
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return scoreList.get(position);
	}

	@Override
	public int getCount() {
		return scoreList.size();
	}
	
	class ViewHolder{
		private ImageView iv_score_course;
		private TextView tv_score_title;
		private TextView tv_score_name;
		private TextView tv_score_time;
		private TextView tv_score_num;
		private ImageView iv_score;
		private TextView tv_score_name1;
		private TextView tv_score_time1;
		private TextView tv_score_num1;
		private ImageView iv_score1;
		private TextView tv_score_name2;
		private TextView tv_score_time2;
		private TextView tv_score_num2;
	}

}
