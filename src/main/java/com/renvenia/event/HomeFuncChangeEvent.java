package com.renvenia.event;

/**
 * 首页 功能变更事件
 */
public class HomeFuncChangeEvent {

}
