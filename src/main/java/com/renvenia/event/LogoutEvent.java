package com.renvenia.event;

/**
 * 注销后销毁所有没有栈的activity
 */
public class LogoutEvent {

}
