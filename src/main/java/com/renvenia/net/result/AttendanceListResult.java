/*
 * Subclassing fixes BaseResult's type argument to AttendanceTotal, where reflection at runtime can
 * read it.
 */
package com.renvenia.net.result;

import com.renvenia.domain.AttendanceTotal;

public class AttendanceListResult extends BaseResult<AttendanceTotal> {
	
}
