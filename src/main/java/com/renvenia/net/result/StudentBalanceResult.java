/*
 * Subclassing fixes BaseResult's type argument to StudentBalance, where reflection at runtime can
 * read it.
 */
package com.renvenia.net.result;

import com.renvenia.domain.StudentBalance;

public class StudentBalanceResult extends BaseResult<StudentBalance> {
	
}
