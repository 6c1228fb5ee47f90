/*
 * Fixes BaseResult's type argument to RechargeHistoryList, so reflection can still read it at
 * runtime.
 */
package com.renvenia.net.result;

import com.renvenia.domain.RechargeHistoryList;

public class RechargeHistoryListResult extends BaseResult<RechargeHistoryList> {

}
