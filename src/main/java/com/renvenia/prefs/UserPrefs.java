/*
 * Declares app-wide user preferences that AndroidAnnotations turns into a generated accessor class
 * backed by one shared preferences file. The file holds login credentials and state, the session
 * and id numbers, names, a contact number and a push-registration flag.
 */
package com.renvenia.prefs;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface UserPrefs {
    /**
     * Each default annotation sets the value returned while a key has never been written, so a
     * missing key reads as an empty string, false or 0.
     */
    @DefaultString("")
    String phone();

    @DefaultString("")
    String password();

    @DefaultBoolean(false)
    boolean isLogined();

    @DefaultInt(0)
    int userId();

    @DefaultString("")
    String sessionId();

    @DefaultInt(0)
    int entityId();

    @DefaultString("")
    String studentName();

    @DefaultString("")
    String name();

    @DefaultString("")
    String contactNumber();  // 联系电话

    @DefaultBoolean(false)
    boolean isJpushReg();    // 是否注册jpush
}
