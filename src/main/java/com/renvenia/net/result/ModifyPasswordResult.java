/*
 * Subclassing fixes BaseResult's type argument to ModifyPassword, where reflection at runtime can
 * read it.
 */
package com.renvenia.net.result;

public class ModifyPasswordResult extends BaseResult<ModifyPassword> {
	
}
