/*
 * Wraps one private SharedPreferences file, chosen by name, to store string values. Saving null
 * removes the key, and load returns null for a missing key, so the two round-trip.
 */
package org.pritatro.bildilcin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    private final SharedPreferences sp;

    public Pref(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String load(String key) {
        return sp.getString(key, null);
    }

    public void save(String key, String val) {
        SharedPreferences.Editor edit = sp.edit();
        if (val != null)
            edit.putString(key, val);
        else
            edit.remove(key);
        // commit writes synchronously, so the calling thread waits until the write finishes.
        edit.commit();
    }
}
