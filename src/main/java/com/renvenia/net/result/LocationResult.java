/*
 * Fixes BaseResult's type argument to LocationInfo, so reflection can still read it at runtime.
 */
package com.renvenia.net.result;

import com.renvenia.domain.LocationInfo;

public class LocationResult extends BaseResult<LocationInfo> {

}
