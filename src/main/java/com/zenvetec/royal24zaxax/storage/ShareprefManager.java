package com.zenvetec.royal24zaxax.storage;

import android.content.Context;

/** The app's stored values (session, profile and contact details) in one SharedPreferences file. */
public class ShareprefManager {

    private static final String PREFS = "royal24zaxax";

    public static String getExamData(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setExamData(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
