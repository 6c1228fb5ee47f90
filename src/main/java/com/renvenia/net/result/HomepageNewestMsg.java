/*
 * Plain holder for a homepage refresh: this month's messages, a list of Banner items, a list of
 * NewestMsg entries and a HomepageMsgMark, each reached only through its getter and setter. There
 * is no explicit constructor, so every field starts as null until its setter runs.
 */
package com.renvenia.net.result;

import com.renvenia.domain.Banner;
import com.renvenia.domain.HomepageMonthMsg;
import com.renvenia.domain.HomepageMsgMark;
import com.renvenia.domain.NewestMsg;

import java.util.ArrayList;

/**
 * 首页消息刷新结果
 */
public class HomepageNewestMsg {
	private HomepageMonthMsg monthMsg; // 该月消息
	// 热点
	private ArrayList<Banner> slide;
	private ArrayList<NewestMsg> msgRef; // 消息内容
	private HomepageMsgMark msgMark;


	public HomepageMonthMsg getMonthMsg() {
		return monthMsg;
	}

	public void setMonthMsg(HomepageMonthMsg monthMsg) {
		this.monthMsg = monthMsg;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that changes the list also
	 * changes this object.
	 */
	public ArrayList<Banner> getSlide() {
		return slide;
	}

	public void setSlide(ArrayList<Banner> slide) {
		this.slide = slide;
	}

	public ArrayList<NewestMsg> getMsgRef() {
		return msgRef;
	}

	public void setMsgRef(ArrayList<NewestMsg> msgRef) {
		this.msgRef = msgRef;
	}

	public HomepageMsgMark getMsgMark() {
		return msgMark;
	}

	public void setMsgMark(HomepageMsgMark msgMark) {
		this.msgMark = msgMark;
	}

	@Override
	public String toString() {
		return "HomepageNewestMsg{" +
				"slide=" + slide +
				", msgRef=" + msgRef +
				", msgMark=" + msgMark +
				", monthMsg=" + monthMsg +
				'}';
	}
}
