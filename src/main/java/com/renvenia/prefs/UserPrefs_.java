package com.renvenia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Typed access to the UserPrefs file. Every key string and default here must match the method of
 * the same name in UserPrefs. A mismatch reads one key and writes another.
 */
public final class UserPrefs_ extends SharedPreferencesHelper {


    public UserPrefs_(Context context) {
        // Renaming this file drops every stored value, including the login flag and the session
        // id.
        super(context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE));
    }

    /**
     * Each call makes a new editor. Its changes take effect only once that editor is applied.
     */
    public UserPrefsEditor_ edit() {
        return new UserPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField phone() {
        return stringField("phone", "");
    }

    public StringPrefField password() {
        return stringField("password", "");
    }

    public BooleanPrefField isLogined() {
        // Reads false until written, so an empty file counts as not logged in.
        return booleanField("isLogined", false);
    }

    public IntPrefField userId() {
        // Returns 0 when nothing is stored, so an unset id cannot be told apart from a stored
        // zero.
        return intField("userId", 0);
    }

    public StringPrefField sessionId() {
        return stringField("sessionId", "");
    }

    public IntPrefField entityId() {
        return intField("entityId", 0);
    }

    public StringPrefField studentName() {
        return stringField("studentName", "");
    }

    public StringPrefField name() {
        return stringField("name", "");
    }

    public StringPrefField contactNumber() {
        return stringField("contactNumber", "");
    }

    public BooleanPrefField isJpushReg() {
        return booleanField("isJpushReg", false);
    }

    public static final class UserPrefsEditor_ extends EditorHelper<UserPrefsEditor_> {

        /**
         * Package-private, so editors come only from edit().
         */
        UserPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<UserPrefsEditor_> phone() {
            return stringField("phone");
        }

        public StringPrefEditorField<UserPrefsEditor_> password() {
            return stringField("password");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> isLogined() {
            return booleanField("isLogined");
        }

        public IntPrefEditorField<UserPrefsEditor_> userId() {
            return intField("userId");
        }

        public StringPrefEditorField<UserPrefsEditor_> sessionId() {
            return stringField("sessionId");
        }

        public IntPrefEditorField<UserPrefsEditor_> entityId() {
            return intField("entityId");
        }

        public StringPrefEditorField<UserPrefsEditor_> studentName() {
            return stringField("studentName");
        }

        public StringPrefEditorField<UserPrefsEditor_> name() {
            return stringField("name");
        }

        public StringPrefEditorField<UserPrefsEditor_> contactNumber() {
            return stringField("contactNumber");
        }

        public BooleanPrefEditorField<UserPrefsEditor_> isJpushReg() {
            return booleanField("isJpushReg");
        }

    }

}
