package com.renvenia.event;

/**
 * 主页   红点通知
 */
public class HomepageRedDotEvent {

}
