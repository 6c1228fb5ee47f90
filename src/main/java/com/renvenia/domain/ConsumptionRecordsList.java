/*
 * Wraps the list of ConsumptionRecordsItem entries under the field name swpInfo; the list is null
 * until setSwpInfo is called.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class ConsumptionRecordsList {

    private ArrayList<ConsumptionRecordsItem> swpInfo;

    public ArrayList<ConsumptionRecordsItem> getSwpInfo() {
        return swpInfo;
    }

    public void setSwpInfo(ArrayList<ConsumptionRecordsItem> swpInfo) {
        this.swpInfo = swpInfo;
    }

    @Override
    public String toString() {
        return "ConsumptionRecordsList{" +
                "swpInfo=" + swpInfo +
                '}';
    }
}
