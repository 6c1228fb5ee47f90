/*
 * Declares the backend REST client whose implementation AndroidAnnotations generates: each method
 * posts its parameter object to a path under the root URL and returns the converted response, with
 * error handling settable through RestClientErrorHandling.
 */
package com.renvenia.net;

import com.renvenia.net.params.CheckUpdateParam;
import com.renvenia.net.params.LoginParam;
import com.renvenia.net.result.CheckUpdateResult;
import com.renvenia.net.result.LoginResult;
import com.renvenia.utils.MCHttpRequestFactory;
import com.renvenia.utils.RestGlobalInterceptor;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;

/**
 * Every request goes through MCHttpRequestFactory and RestGlobalInterceptor, and bodies are
 * converted only by MCMessageConverter.
 */
@Rest(rootUrl = "https://203.0.113.10:8080/backend/", converters = { MCMessageConverter.class }, requestFactory = MCHttpRequestFactory.class, interceptors = { RestGlobalInterceptor.class })
public abstract interface IUserService extends RestClientErrorHandling {
	// The path is relative to the root URL.
	@Post("user/login")
	public LoginResult login(LoginParam param);

	@Post("app/update")
	public CheckUpdateResult checkUpdate(CheckUpdateParam param);
}
