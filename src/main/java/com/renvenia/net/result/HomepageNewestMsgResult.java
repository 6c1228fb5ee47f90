/*
 * Binds BaseResult's type argument to HomepageNewestMsg from this same package, which keeps that
 * argument visible to reflection.
 */
package com.renvenia.net.result;

public class HomepageNewestMsgResult extends BaseResult<HomepageNewestMsg> {
	
}
