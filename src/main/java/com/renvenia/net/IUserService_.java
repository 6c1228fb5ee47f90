package com.renvenia.net;

import android.content.Context;

import com.renvenia.net.params.CheckUpdateParam;
import com.renvenia.net.params.LoginParam;
import com.renvenia.net.result.CheckUpdateResult;
import com.renvenia.net.result.LoginResult;
import com.renvenia.utils.MCHttpRequestFactory;
import com.renvenia.utils.RestGlobalInterceptor;

import java.util.ArrayList;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public final class IUserService_ implements IUserService {
	private RestErrorHandler restErrorHandler;
	private RestTemplate restTemplate;
	private String rootUrl = "http://203.0.113.10:8080/backend/";

	public IUserService_(Context context) {
		this.restTemplate = new RestTemplate();
		this.restTemplate.getMessageConverters().clear();
		this.restTemplate.getMessageConverters().add(new MCMessageConverter());
		this.restTemplate.setInterceptors(new ArrayList());
		this.restTemplate.getInterceptors().add(new RestGlobalInterceptor());
		this.restTemplate.setRequestFactory(new MCHttpRequestFactory());
	}

	@Override
	public void setRestErrorHandler(RestErrorHandler restErrorhandler) {
		this.restErrorHandler = restErrorhandler;
	}

	@Override
	public CheckUpdateResult checkUpdate(CheckUpdateParam param) {
		CheckUpdateResult response = null;
		try {
			HttpEntity<CheckUpdateParam> requestEntity = new HttpEntity<CheckUpdateParam>(param);
			ResponseEntity<CheckUpdateResult> responseEntity = this.restTemplate.exchange(
					this.rootUrl.concat("app/update"), HttpMethod.POST, requestEntity, CheckUpdateResult.class);
			response = (CheckUpdateResult) responseEntity.getBody();
			return response;
		} catch (NestedRuntimeException e) {
			if (this.restErrorHandler != null)
				this.restErrorHandler.onRestClientExceptionThrown(e);
			else
				throw e;
		}
		return response;
	}

	@Override
	public LoginResult login(LoginParam param) {
		LoginResult response = null;
		try {
			HttpEntity<LoginParam> requestEntity = new HttpEntity<LoginParam>(param);
			ResponseEntity<LoginResult> responseEntity = this.restTemplate.exchange(
					this.rootUrl.concat("user/login"), HttpMethod.POST, requestEntity, LoginResult.class);
			response = (LoginResult) responseEntity.getBody();
			return response;
		} catch (NestedRuntimeException e) {
			if (this.restErrorHandler != null)
				this.restErrorHandler.onRestClientExceptionThrown(e);
			else
				throw e;
		}
		return response;
	}
}
