/*
 * Declares the backend's POST endpoints for AndroidAnnotations, which generates the client that
 * YuCaiFragment receives through @RestService. Each method sends its parameter object to the root
 * URL joined with the method's path. It returns the body as converted by MCMessageConverter, and
 * RestGlobalInterceptor is applied to every request. The generated calls block until the response
 * arrives, and Android rejects network calls on the main thread, so these calls need to run off
 * it.
 */
package com.renvenia.net;

import com.renvenia.net.params.AttendanceListParam;
import com.renvenia.net.params.CommentDetailParam;
import com.renvenia.net.params.ConsumptionRecordsParam;
import com.renvenia.net.params.ContactListParam;
import com.renvenia.net.params.FeedBackParam;
import com.renvenia.net.params.GetRegisterMsgParams;
import com.renvenia.net.params.GetStudentMsgParams;
import com.renvenia.net.params.HomepageNewestParam;
import com.renvenia.net.params.LogoutParams;
import com.renvenia.net.params.ModifyPasswordParam;
import com.renvenia.net.params.ModifyUserParam;
import com.renvenia.net.params.RechargeHistoryParam;
import com.renvenia.net.params.RegisterParams;
import com.renvenia.net.params.ScoreDetailParam;
import com.renvenia.net.params.SendMessageParams;
import com.renvenia.net.params.WorkTaskDetailParam;
import com.renvenia.net.result.AllContactListResult;
import com.renvenia.net.result.AttendanceDetailResult;
import com.renvenia.net.result.AttendanceListResult;
import com.renvenia.net.result.BaseResult;
import com.renvenia.net.result.CampusResult;
import com.renvenia.net.result.CommentDetailResult;
import com.renvenia.net.result.ConsumptionRecordsResult;
import com.renvenia.net.result.ElecStudentCardResult;
import com.renvenia.net.result.GetStudentResult;
import com.renvenia.net.result.HomepageMessageListResult;
import com.renvenia.net.result.HomepageNewestMsgResult;
import com.renvenia.net.result.HomeworkDetailResult;
import com.renvenia.net.result.LocationResult;
import com.renvenia.net.result.ModifyPasswordResult;
import com.renvenia.net.result.RechargeHistoryListResult;
import com.renvenia.net.result.ScoreMsgListResult;
import com.renvenia.net.result.StudentBalanceResult;
import com.renvenia.net.result.UnionPayUrlResult;
import com.renvenia.net.result.WorkMsgListResult;
import com.renvenia.net.result.YuCaiResult;
import com.renvenia.utils.RestGlobalInterceptor;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;

/**
 * The root URL ends with a slash and the paths have no leading slash, so each path is appended
 * directly. MCMessageConverter is the only converter, so both request bodies and responses go
 * through it.
 */
@Rest(
        rootUrl = "https://203.0.113.10:8080/backend/",
        interceptors = {
                RestGlobalInterceptor.class
        }, converters = {
        MCMessageConverter.class
}

)
public interface IHomePageService {
    //1.登陆注册
    //绑定学生
    @Post("student/bind")
    ModifyPasswordResult bindingStudent(AttendanceListParam param);

    //绑定监护人
    @Post("guardian/bind")
    ModifyPasswordResult register(RegisterParams param);

    //2.基础信息
    //修改用户资料
    @Post("user/modify")
    ModifyPasswordResult modifyUser(ModifyUserParam param);

    //修改密码
    @Post("user/password")
    ModifyPasswordResult modifyPassword(ModifyPasswordParam param);

    //3.首页消息
    //4.im home page
    @Post("latest")
    HomepageNewestMsgResult getHomepageNewest(HomepageNewestParam param);

    //5 home page msgs
    @Post("msg/list")
    HomepageMessageListResult getHomepageMsg(HomepageNewestParam param);

    //6.家园互动
    //消息详情
    @Post("msg/detail")
    CommentDetailResult getCommentDetail(CommentDetailParam param);

    //9. 评论说说
    @Post("comment/add")
    BaseResult addComment(SendMessageParams param);

    //10联系人列表
    @Post("contacts/list")
    AllContactListResult getContactList(ContactListParam param);

    //11考勤列表
    @Post("attendance/list")
    AttendanceListResult getAttendanceList(AttendanceListParam param);

    //12.考勤明细
    @Post("attendance/detail")
    AttendanceListResult getAttendanceDetail(WorkTaskDetailParam param);

    //13异常情况
    @Post("attendance/exception")
    AttendanceDetailResult getErrorAttendance(AttendanceListParam param);

    //14 微成长 (得到我的成绩消息，还有成绩的评语)
    @Post("score/list")
    ScoreMsgListResult getHomepageScore(HomepageNewestParam param);

    // Takes the same HomepageNewestParam as the latest, msg/list and score/list endpoints, and
    // differs from them only in path and result type.
    @Post("workTask/list")
    WorkMsgListResult getHomepageWork(HomepageNewestParam param);

    //成绩详情
    @Post("score/detail")
    ScoreMsgListResult getScoreDetail(ScoreDetailParam param);

    //作业详情
    @Post("workTask/detail")
    HomeworkDetailResult getWorkTaskDetail(WorkTaskDetailParam param);

    //15我的
    //监护人详情
    @Post("guardian/detail/qr")
    GetStudentResult getRegisterMsg(GetRegisterMsgParams param);

    //学生详情
    @Post("student/detail/qr")
    GetStudentResult getStudentMsg(GetStudentMsgParams param);

    //17智能校园初始化
    @Post("smartCampus/init")
    CampusResult getCampusResult(AttendanceListParam param);

    //18智能校园 - 学生电子卡
    @Post("smartCampus/elecStudentCard")
    ElecStudentCardResult getElecStudentCard(AttendanceListParam param);


    //19第三方模块
    @Post("thirdModule/init")
    YuCaiResult getYuCaiResult(AttendanceListParam param);

    //20获取位置
    @Post("student/position")
    LocationResult getLocation(AttendanceListParam param);


    //21获取余额等信息
    @Post("cardInfo/cardDetail")
    StudentBalanceResult getBalance(AttendanceListParam param);


    // Unlike the balance call, which sends AttendanceListParam, this list takes its own
    // RechargeHistoryParam.
    @Post("rchgInfo/rchgList")
    RechargeHistoryListResult getRechargeHistoryList(RechargeHistoryParam param);


    // Consumption records also use their own parameter type and result type.
    @Post("swpInfo/swpList")
    ConsumptionRecordsResult getConsumptionRecordsList(ConsumptionRecordsParam param);

    // Returns ModifyPasswordResult, the result type also used by both bind calls, user modify,
    // password change and logout.
    @Post("user/feedback")
    ModifyPasswordResult feedBack(FeedBackParam param);

    // Logout sends its own LogoutParams rather than the AttendanceListParam shared by most student
    // calls.
    @Post("user/logout")
    ModifyPasswordResult logout(LogoutParams param);

    //向第三方获取的数据
    //银联充值URL
    @Post("recharge/payUrl")
    UnionPayUrlResult getUnionPayUrl(AttendanceListParam param);
}
