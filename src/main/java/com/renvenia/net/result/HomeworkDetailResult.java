/*
 * Subclassing fixes BaseResult's type argument to HomeworkDetail, where reflection at runtime can
 * read it.
 */
package com.renvenia.net.result;

import com.renvenia.domain.HomeworkDetail;

public class HomeworkDetailResult extends BaseResult<HomeworkDetail> {
	
}
