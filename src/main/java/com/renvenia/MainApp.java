/*
 * Holds the app-wide singleton that screens reach through getInstance, the list of open activities
 * that each screen adds itself to on init and removes on destroy, and the logged-in state (login
 * data, bound students, current student, home marks) that the login screen fills and other screens
 * read.
 */
package com.renvenia;

import android.app.Activity;
import android.app.Application;

import com.renvenia.domain.HomepageMonthMsg;
import com.renvenia.domain.HomepageMsgMark;
import com.renvenia.domain.Login;
import com.renvenia.domain.Student;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @description 应用入口：打开的界面列表与登录后的状态
 */
public class MainApp extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null until the application object has been
	 * created.
	 */
	private static MainApp instance;

	/** 打开的界面 */
	private List<Activity> activityList = new LinkedList<Activity>();

	/** 登录信息 */
	public Login loginMsg;
	/** 绑定的学生 */
	public ArrayList<Student> students = new ArrayList<Student>();
	/** 当前学生 */
	public Student currentStudent;
	/** 首页未读标记 */
	public HomepageMsgMark msgMark;
	/** 本月消息数 */
	public HomepageMonthMsg monthMsg;

	public static MainApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有打开的界面
	 */
	public void exit() {
		// The loop walks a copy, so the list can change while activities are finishing without
		// breaking the iteration; the list is cleared afterwards.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
