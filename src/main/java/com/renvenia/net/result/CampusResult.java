/*
 * Fixes BaseResult's type argument to Campus, so reflection can still read it at runtime.
 */
package com.renvenia.net.result;

import com.renvenia.domain.Campus;

public class CampusResult extends BaseResult<Campus> {

}
