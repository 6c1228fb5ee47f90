/*
 * Fixes BaseResult's type argument to UnionPayUrl, so reflection can still read it at runtime.
 */
package com.renvenia.net.result;

public class UnionPayUrlResult extends BaseResult<UnionPayUrl> {

}
