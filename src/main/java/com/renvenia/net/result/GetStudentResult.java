/*
 * Subclassing fixes BaseResult's type argument to GetStudent, where reflection at runtime can read
 * it.
 */
package com.renvenia.net.result;

import com.renvenia.domain.GetStudent;

public class GetStudentResult extends BaseResult<GetStudent> {
	
}
