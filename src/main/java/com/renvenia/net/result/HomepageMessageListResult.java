/*
 * Fixes BaseResult's type argument to HomepageMessageTotal, so reflection can still read it at
 * runtime.
 */
package com.renvenia.net.result;

import com.renvenia.domain.HomepageMessageTotal;

public class HomepageMessageListResult extends BaseResult<HomepageMessageTotal> {
	
}
