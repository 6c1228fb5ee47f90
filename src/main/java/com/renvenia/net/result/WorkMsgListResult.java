/*
 * Binds BaseResult's type argument to WorkMsgTotal, which keeps that argument visible to
 * reflection.
 */
package com.renvenia.net.result;

import com.renvenia.domain.WorkMsgTotal;

public class WorkMsgListResult extends BaseResult<WorkMsgTotal> {
	
}
