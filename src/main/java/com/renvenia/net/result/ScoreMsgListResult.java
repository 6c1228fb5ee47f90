/*
 * Binds BaseResult's type argument to ScoreMsgTotal, which keeps that argument visible to
 * reflection.
 */
package com.renvenia.net.result;

import com.renvenia.domain.ScoreMsgTotal;

public class ScoreMsgListResult extends BaseResult<ScoreMsgTotal> {

}
