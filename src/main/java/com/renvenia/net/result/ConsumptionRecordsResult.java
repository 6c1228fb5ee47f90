/*
 * Fixes BaseResult's type argument to ConsumptionRecordsList, so reflection can still read it at
 * runtime.
 */
package com.renvenia.net.result;

import com.renvenia.domain.ConsumptionRecordsList;

public class ConsumptionRecordsResult extends BaseResult<ConsumptionRecordsList> {
	
}
