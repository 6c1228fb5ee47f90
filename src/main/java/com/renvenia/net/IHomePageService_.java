package com.renvenia.net;

import android.content.Context;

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

import java.util.ArrayList;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public final class IHomePageService_ implements IHomePageService {
	private RestTemplate restTemplate;
	private String rootUrl = "http://203.0.113.10:8080/backend/";

	public IHomePageService_(Context context) {
		this.restTemplate = new RestTemplate();
		this.restTemplate.getMessageConverters().clear();
		this.restTemplate.getMessageConverters().add(new MCMessageConverter());
		this.restTemplate.setInterceptors(new ArrayList());
		this.restTemplate.getInterceptors().add(new RestGlobalInterceptor());
	}

	@Override
	public WorkMsgListResult getHomepageWork(HomepageNewestParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("workTask/list"),
				HttpMethod.POST, requestEntity, WorkMsgListResult.class);
		return ((WorkMsgListResult) responseEntity.getBody());
	}

	@Override
	public AttendanceDetailResult getErrorAttendance(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("attendance/exception"),
				HttpMethod.POST, requestEntity, AttendanceDetailResult.class);
		return ((AttendanceDetailResult) responseEntity.getBody());
	}

	@Override
	public YuCaiResult getYuCaiResult(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("thirdModule/init"),
				HttpMethod.POST, requestEntity, YuCaiResult.class);
		return ((YuCaiResult) responseEntity.getBody());
	}

	@Override
	public HomepageMessageListResult getHomepageMsg(HomepageNewestParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("msg/list"), HttpMethod.POST,
				requestEntity, HomepageMessageListResult.class);
		return ((HomepageMessageListResult) responseEntity.getBody());
	}

	@Override
	public RechargeHistoryListResult getRechargeHisrotyList(RechargeHistoryParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("rchgInfo/rchgList"),
				HttpMethod.POST, requestEntity, RechargeHistoryListResult.class);
		return ((RechargeHistoryListResult) responseEntity.getBody());
	}

	@Override
	public ScoreMsgListResult getHomepageScore(HomepageNewestParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("score/list"),
				HttpMethod.POST, requestEntity, ScoreMsgListResult.class);
		return ((ScoreMsgListResult) responseEntity.getBody());
	}

	@Override
	public HomepageNewestMsgResult getHomepageNewest(HomepageNewestParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("latest"), HttpMethod.POST,
				requestEntity, HomepageNewestMsgResult.class);
		return ((HomepageNewestMsgResult) responseEntity.getBody());
	}

	@Override
	public ElecStudentCardResult getElecStudentCart(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("smartCampus/elecStudentCard"),
				HttpMethod.POST, requestEntity, ElecStudentCardResult.class);
		return ((ElecStudentCardResult) responseEntity.getBody());
	}

	@Override
	public BaseResult addComment(SendMessageParams param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("comment/add"), HttpMethod.POST,
				requestEntity, BaseResult.class);
		return ((BaseResult) responseEntity.getBody());
	}

	@Override
	public GetStudentResult getStudentMsg(GetStudentMsgParams param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("student/detail/qr"),
				HttpMethod.POST, requestEntity, GetStudentResult.class);
		return ((GetStudentResult) responseEntity.getBody());
	}

	@Override
	public ConsumptionRecordsResult getConsumptionRecordsList(ConsumptionRecordsParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("swpInfo/swpList"),
				HttpMethod.POST, requestEntity, ConsumptionRecordsResult.class);
		return ((ConsumptionRecordsResult) responseEntity.getBody());
	}

	@Override
	public AttendanceListResult getAttendanceDetail(WorkTaskDetailParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("attendance/detail"),
				HttpMethod.POST, requestEntity, AttendanceListResult.class);
		return ((AttendanceListResult) responseEntity.getBody());
	}

	@Override
	public ScoreMsgListResult getScoreDetail(ScoreDetailParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("score/detail"),
				HttpMethod.POST, requestEntity, ScoreMsgListResult.class);
		return ((ScoreMsgListResult) responseEntity.getBody());
	}

	@Override
	public ModifyPasswordResult modifyUser(ModifyUserParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("user/modify"),
				HttpMethod.POST, requestEntity, ModifyPasswordResult.class);
		return ((ModifyPasswordResult) responseEntity.getBody());
	}

	@Override
	public ModifyPasswordResult feedBack(FeedBackParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("user/feedback"),
				HttpMethod.POST, requestEntity, ModifyPasswordResult.class);
		return ((ModifyPasswordResult) responseEntity.getBody());
	}

	@Override
	public AttendanceListResult getAttendanceList(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("attendance/list"),
				HttpMethod.POST, requestEntity, AttendanceListResult.class);
		return ((AttendanceListResult) responseEntity.getBody());
	}

	@Override
	public ModifyPasswordResult bindingStudent(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("student/bind"),
				HttpMethod.POST, requestEntity, ModifyPasswordResult.class);
		return ((ModifyPasswordResult) responseEntity.getBody());
	}

	@Override
	public ModifyPasswordResult modifyPassword(ModifyPasswordParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("user/password"),
				HttpMethod.POST, requestEntity, ModifyPasswordResult.class);
		return ((ModifyPasswordResult) responseEntity.getBody());
	}

	@Override
	public ModifyPasswordResult register(RegisterParams param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("guardian/bind"),
				HttpMethod.POST, requestEntity, ModifyPasswordResult.class);
		return ((ModifyPasswordResult) responseEntity.getBody());
	}

	@Override
	public StudentBalanceResult getBalance(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("cardInfo/cardDetail"),
				HttpMethod.POST, requestEntity, StudentBalanceResult.class);
		return ((StudentBalanceResult) responseEntity.getBody());
	}

	@Override
	public UnionPayUrlResult getUnionPayUrl(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("recharge/payUrl"),
				HttpMethod.POST, requestEntity, UnionPayUrlResult.class);
		return ((UnionPayUrlResult) responseEntity.getBody());
	}

	@Override
	public LocationResult getLocation(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("student/position"),
				HttpMethod.POST, requestEntity, LocationResult.class);
		return ((LocationResult) responseEntity.getBody());
	}

	@Override
	public AllContactListResult getContactList(ContactListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("contacts/list"),
				HttpMethod.POST, requestEntity, AllContactListResult.class);
		return ((AllContactListResult) responseEntity.getBody());
	}

	@Override
	public GetStudentResult getRegisterMsg(GetRegisterMsgParams param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("guardian/detail/qr"),
				HttpMethod.POST, requestEntity, GetStudentResult.class);
		return ((GetStudentResult) responseEntity.getBody());
	}

	@Override
	public ModifyPasswordResult logout(LogoutParams param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("user/logout"), HttpMethod.POST,
				requestEntity, ModifyPasswordResult.class);
		return ((ModifyPasswordResult) responseEntity.getBody());
	}

	@Override
	public HomeworkDetailResult getWorkTaskDetail(WorkTaskDetailParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("workTask/detail"), HttpMethod.POST,
				requestEntity, HomeworkDetailResult.class);
		return ((HomeworkDetailResult) responseEntity.getBody());
	}

	@Override
	public CampusResult getCampusResult(AttendanceListParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("smartCampus/init"), HttpMethod.POST,
				requestEntity, CampusResult.class);
		return ((CampusResult) responseEntity.getBody());
	}

	@Override
	public CommentDetailResult getCommentDetail(CommentDetailParam param) {
		HttpEntity requestEntity = new HttpEntity(param);
		ResponseEntity responseEntity = this.restTemplate.exchange(this.rootUrl.concat("msg/detail"), HttpMethod.POST,
				requestEntity, CommentDetailResult.class);
		return ((CommentDetailResult) responseEntity.getBody());
	}
}
