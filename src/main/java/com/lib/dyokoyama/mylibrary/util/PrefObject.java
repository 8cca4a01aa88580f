/*
 * Wraps one SharedPreferences file with a Gson instance so that ints, strings, booleans, floats
 * and longs are stored natively and any other object is stored as JSON text. put picks the typed
 * editor call from the item's runtime class and commits synchronously, returning the commit
 * result. The two-argument get reads the stored string back and parses it with Gson into the
 * requested class. The one-argument get and getAll return raw stored values.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

public final class PrefObject {
    private final SharedPreferences mPrefs;
    private final Gson mGson;

    public PrefObject(SharedPreferences prefs, Gson gson) {
        mPrefs = prefs;
        mGson  = gson;
    }

    /**
     * 値を取得する。
     *
     * @param key スキーマ
     *
     * @return 該当するデータ。スキーマが存在しない場合はnull
     */
    public Object get(String key) {
        // This reads through getAll, so a missing key gives null rather than a default value.
        return mPrefs.getAll().get(key);
    }

    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    /**
     * 値を保存する。プリミティブ、String以外はJSONStringとして保存する
     *
     * @param key スキーマ
     * @param item 保存する値
     * @return 保存の成否
     */
    public boolean put(String key, Object item) {
        // A null item is rejected with false before any write, so put can neither store nor remove
        // a key by passing null.
        if(mPrefs == null || item == null)
            return false;

        boolean result;

        Class clazz = item.getClass();

        // Boxed types are checked in this order; anything unmatched, for example a Double of 1.5
        // or a custom object, falls to the last branch and is saved as its JSON string.
        if(clazz.equals(Integer.class) || clazz.toString().equals("int"))
            result = mPrefs.edit().putInt(key, (int) item).commit();
        else if(clazz.equals(String.class))
            result = mPrefs.edit().putString(key, (String) item).commit();
        else if(clazz.equals(Boolean.class) || clazz.toString().equals("boolean"))
            result = mPrefs.edit().putBoolean(key, (boolean) item).commit();
        else if(clazz.equals(Float.class) || clazz.toString().equals(
                "float"))
            result = mPrefs.edit().putFloat(key, (float) item).commit();
        else if(clazz.equals(Long.class) || clazz.toString().equals("long"))
            result = mPrefs.edit().putLong(key, (long) item).commit();
        else
            result = mPrefs.edit().putString(key, mGson.toJson(item)).commit();

        return result;
    }

    /**
     * The key is expected to hold a JSON string written by put's fallback branch. A non-String
     * value, such as a stored Integer, fails the cast and is printed, and null is returned, as it
     * is for an absent key.
     */
    public Object get(String key, Class clazz) {
        try {
            Object item = mPrefs.getAll().get(key);
            if(item != null)
                return mGson.fromJson((String) item, clazz);

        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
