package com.renvenia.config;

/**
 * @description: Constants used in the project.
 */

public class ConstantValues {

    /** WeChat pay callback status: success(支付结果：成功) */
    public static final int WX_PAY_SUCCESS = 0;
    /** WeChat pay result status: failure(支付结果：失败) */
    public static final int WX_PAY_FAILURE = -1;
    /** WeChat pay result status: cancel(支付结果：取消) */
    public static final int WX_PAY_CANCEL = -2;
    /** initial WeChat pay status: nothing(初始状态没付款) */
    public static final int WX_PAY_NOTHING = 1;
    /** WeChat pay wait three seconds and insterest pay status: success (稍作三秒等待直接给付款成功） */
    public static final int WX_SUCCESS_WAITING = 3000;
    /** Default Init Page index(初始化页码) */
    public static final int PAGE_INIT_INDEX = 1;
    /** Default Page size */
    public static final int PAGE_SIZE = 20;
    /** Indexes of the main tab fragments */
    public static final int HOME_FRAGMENT_INDEX = 0;
    /**
     * Tab indexes run 0 to 3 together with HOME_FRAGMENT_INDEX. The home-page marks further down
     * reuse 0 to 4, so a bare int does not show which group it came from.
     */
    public static final int YUCAI_FRAGMENT_INDEX = 1;
    public static final int CAMPUS_FRAGMENT_INDEX = 2;
    public static final int MINE_FRAGMENT_INDEX = 3;
    //token invalidation
    public static final String INVALID_UTOKEN = "";
    /** homepage status(localization page keyword) (本地化页面关键字首页) */
    public static final int HOME_FRAGMENT_NEW_INDEX = 0;
    /** homepage unread homework local operation mark(未读作业本地化操作标记) */
    public static final int HOME_FRAGMENT_HOMEWORK_INDEX = 1;
    /** homepage unread news local operation mark(未读消息本地化操作标记) */
    public static final int HOME_FRAGMENT_MESSAGE_INDEX = 2;
    /** homepage unread score local operation mark(未读成绩本地化操作标记) */
    public static final int HOME_FRAGMENT_SCORE_INDEX = 3;
    /** homepage unread cartoon book local operation mark(未读动画书本地化操作标记) */
    public static final int HOME_FRAGMENT_CARTOON_INDEX = 4;

    /** Download success(下载ok) */
    public static final int DOWNLOADOK = 1;
    /** Download failure(下载fail) */
    public static final int DOWNLOADFAILE = -1;

    /** Code failure countdown */
    public static final int COUNTDOWN_VALIDATECODE = 120;

    /** The user does not log in status(未登录) */
    public static boolean CLEAR_FLAG = false;
    /** Sign failure(验签失败) */
    public static final int RESULT_ERROR_CODE_INVALI_SIGN = 1108;
    /** No parameter(缺少参数) */
    public static final int RESULT_ERROR_CODE_NO_PARAMETER = 1101;

    /** Token失效(Token失效) */
    public static final int RESULT_ERROR_CODE_INVALI_TOKEN = 2;
    /** WeChat AppId WX_APP_ID(微信开发者ID) */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * These are compile-time constants, which Java copies into every class that reads them.
     * Changing a link therefore needs those classes recompiled too.
     */
    public static final String URL_EXCHANGE = "http://online.shop.example/doc/exchange_app";
    public static final String URL_RULE = "http://online.shop.example/doc/rule_app";
    public static final String URL_WALLET_RULE = "http://online.shop.example/doc/wxpay_faq";
    public static final String URL_COUPON_RULE = "http://cms.shop.example/article/19";
    //default class city id(默认班级类型城市id)
    public static final String DEFAULT_CITYID = "1";
    //category id of second kill goods
    public static final String CATEGORY_SECKILL = "-998";
    /**
     * Numeric codes are kept as strings here, as with DEFAULT_CITYID and CATEGORY_SECKILL. Compare
     * them with equals, since == checks identity.
     */
    public static final String REGISTERED_CHANNEL_APP = "210";

    /**
     * Holds only constants. They are read as ConstantValues.LoginMode.LOGIN_MODE_PASSWORD and so
     * on, without any instance.
     */
    public class LoginMode {
        public static final int LOGIN_MODE_PASSWORD = 10;
        public static final int LOGIN_MODE_CODE = 11;
    }

    /**
     * Icon codes are the strings "1" to "5", so match them with equals.
     */
    public class HomeIcon {
        //start to buy(开始购买)
        public static final String ICON_START_BUY = "1";
        //today recommendation goods(今日特卖商品)
        public static final String ICON_COMMON_GOODS = "2";
        //second kill goods(今日秒杀商品)
        public static final String ICON_SECKILL = "3";
        //my orders(我的订单)
        public static final String ICON_MY_ORDER = "4";
        //today promotion(今日促销)
        public static final String ICON_PROMOTE = "5";
    }
    public class UpdateStatus {
        public static final int DO_NOT_UPDATE = 0;
        public static final int OPTIONAL_UPDATE = 1;
        public static final int FORCED_UPDATE = 2;
    }

    public static final String NO_LOGIN_PHONE = "999";
    public static final String MAKING_CALLS  = "4000-000-000";//拨打电话
    /**
     * The values are key names. Code that stores an entry and code that reads it back must use the
     * same constant.
     */
    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    /*====================================================================================*/
    /* 以下数字表示搜索的种类，最热页为TOP，关键字搜索为NAME，商品搜索为ID，分页搜索为TODAYPROMOTION */
    public static final int SEARCH_TOP = 100;
    /**
     * Search kinds continue from SEARCH_TOP at 100 up to 105, and each value is distinct.
     */
    public static final int SEARCH_NAME = 101;
    public static final int SEARCH_ID = 102;
    public static final int TODAY_PROMOTION = 103;
    public static final int COLLECTION_LIST = 104;
    public static final int SEARCH_CUISINE = 105;
}
