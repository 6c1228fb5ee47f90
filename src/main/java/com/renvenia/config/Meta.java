package com.renvenia.config;

/**
 * @description: Configuration file(配置文件)
 */

public class Meta {
    /** Add gateway address(添加网关地址) */
    public static final String API_BASE_URI = "https://203.0.113.10:8080/backend/";

    /** Key assign open(key分配打开) */
    public static final boolean UMENG_FLAG = true;

    /** Open Log(开启日志) */
    public static final boolean LOG_FLAG = true;

    /** Distribution channel(渠道分配) */
    public static final String CHANNEL = "release";

    /** KEY assigned(key分配) */
    public static final String NATIVE_KEY = "";//公钥

    /** sessionid(当前会话id) */
    public static String sessionId = "";

    /** Application is dead or not:false, launch; true,stay */
    public static boolean not_killed;

    /** current phone ip */
    public static String IP = "";
}
