/*
 * Binds BaseResult's type argument to Login, which keeps that argument visible to reflection.
 */
package com.renvenia.net.result;

import com.renvenia.domain.Login;

public class LoginResult extends BaseResult<Login> {

}
