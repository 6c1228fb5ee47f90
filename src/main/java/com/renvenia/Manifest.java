/*
 * Holds the permission name string for receiving push messages.
 */
package com.renvenia;

public final class Manifest {
  public static final class permission {
    /**
   * 允许应用程序接收 JPush 推送消息
   */
    public static final String JPUSH_MESSAGE="com.sunshine.education.parent.permission.JPUSH_MESSAGE";
  }
}
