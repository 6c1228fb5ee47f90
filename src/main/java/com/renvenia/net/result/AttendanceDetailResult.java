/*
 * Binds BaseResult's type argument to AttendanceDetailTotal, which keeps that argument visible to
 * reflection.
 */
package com.renvenia.net.result;

import com.renvenia.domain.AttendanceDetailTotal;

public class AttendanceDetailResult extends BaseResult<AttendanceDetailTotal> {
	
}
