/*
 * Fixes BaseResult's type argument to AllContactorList, so reflection can still read it at
 * runtime.
 */
package com.renvenia.net.result;

import com.renvenia.domain.AllContactorList;

public class AllContactListResult extends BaseResult<AllContactorList> {
	
}
