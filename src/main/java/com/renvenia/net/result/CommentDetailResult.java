/*
 * Subclassing fixes BaseResult's type argument to CommentDetail, where reflection at runtime can
 * read it.
 */
package com.renvenia.net.result;

import com.renvenia.domain.CommentDetail;

public class CommentDetailResult extends BaseResult<CommentDetail> {
	
}
