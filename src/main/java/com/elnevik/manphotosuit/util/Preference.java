/*
 * Stores and reads integers in the app's private preferences file, named after its package; a key
 * never set reads as 0, and writes are applied in the background.
 */
package com.elnevik.manphotosuit.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    private final SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getInteger(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setInteger(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
