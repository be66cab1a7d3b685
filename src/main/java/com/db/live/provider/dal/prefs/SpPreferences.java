package com.db.live.provider.dal.prefs;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import base.app.provider.inject.core.application.ApplicationInjector;

public class SpPreferences {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public SpPreferences(String name, int mode) {
        sharedPreferences = ApplicationInjector.getInstance().getApplication().getSharedPreferences(name, mode);
        editor = sharedPreferences.edit();
    }

    public boolean commit() {
        return editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public SpPreferences putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }
}
