/*
 * Declares an app-wide AndroidAnnotations preference with one string, homeFunctionJson, which
 * reads as empty until something writes it.
 */
package com.renvenia.prefs;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface HomeSelectFucPrefs {
	@DefaultString("")
	String homeFunctionJson();
}
