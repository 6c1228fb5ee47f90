/*
 * Binds BaseResult's type argument to CheckUpdate, which keeps that argument visible to
 * reflection.
 */
package com.renvenia.net.result;

import com.renvenia.domain.CheckUpdate;

public class CheckUpdateResult extends BaseResult<CheckUpdate> {

}
