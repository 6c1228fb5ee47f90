/*
 * Binds BaseResult's type argument to ElecStudentCard, which keeps that argument visible to
 * reflection.
 */
package com.renvenia.net.result;

import com.renvenia.domain.ElecStudentCard;

public class ElecStudentCardResult extends BaseResult<ElecStudentCard> {
	
}
