/*
 * Subclassing fixes BaseResult's type argument to YuCai, where reflection at runtime can read it.
 */
package com.renvenia.net.result;

import com.renvenia.domain.YuCai;

public class YuCaiResult extends BaseResult<YuCai> {

}
