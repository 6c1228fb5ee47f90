package com.renvenia.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class HomeSelectFucPrefs_ extends SharedPreferencesHelper {


    public HomeSelectFucPrefs_(Context context) {
        // Changing the file name would read from a new, empty file, and every saved value would be
        // lost.
        super(context.getSharedPreferences("HomeSelectFucPrefs", Context.MODE_PRIVATE));
    }

    public HomeSelectFucPrefsEditor_ edit() {
        return new HomeSelectFucPrefsEditor_(getSharedPreferences());
    }

    public StringPrefField homeFunctionJson() {
        // The key and default must equal the interface method name and its @DefaultString, or
        // reads and writes use different keys.
        return stringField("homeFunctionJson", "");
    }

    public static final class HomeSelectFucPrefsEditor_ extends EditorHelper<HomeSelectFucPrefsEditor_> {

        /**
         * Package-private, so an editor can only be obtained through edit().
         */
        HomeSelectFucPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<HomeSelectFucPrefsEditor_> homeFunctionJson() {
            return stringField("homeFunctionJson");
        }

    }

}
