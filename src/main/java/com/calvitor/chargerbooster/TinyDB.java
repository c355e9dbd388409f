/*
 * Small typed store over the default shared preferences. Lists are kept as JSON arrays, so the
 * parallel lists of the gallery locker keep their order and their empty entries.
 */
package com.calvitor.chargerbooster;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // A missing key reads as false.
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    // A missing key reads as the empty string, so callers can compare it at once.
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // A missing key reads as an empty list.
    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = getArray(key);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public void putListString(String key, ArrayList<String> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public ArrayList<Boolean> getListBoolean(String key) {
        ArrayList<Boolean> list = new ArrayList<>();
        JSONArray array = getArray(key);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optBoolean(i));
        }
        return list;
    }

    public void putListBoolean(String key, ArrayList<Boolean> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    private JSONArray getArray(String key) {
        try {
            return new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
