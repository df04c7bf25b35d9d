/*
 * Wraps one private SharedPreferences file with typed setters and getters. Every setter commits
 * through the single editor that the constructor creates. Getters return false, 0 or null when a
 * key is absent.
 */
package com.finance.emicalci.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
	SharedPreferences.Editor editor;
	SharedPreferences pref;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private static final String PREF_NAME = "iapp.emicalci";

	public Preference(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void setBoolean(String kName, Boolean kValue) {
		editor.putBoolean(kName, kValue);
		// commit writes to storage synchronously on the calling thread before returning.
		editor.commit();
	}

	public Boolean getBoolean(String kName) {
		return pref.getBoolean(kName, false);
	}

	public void setInteger(String kName, Integer kValue) {
		editor.putInt(kName, kValue);
		editor.commit();
	}

	public Integer getInteger(String kName) {
		return pref.getInt(kName, 0);
	}

	public void setString(String kName, String kValue) {
		editor.putString(kName, kValue);
		editor.commit();
	}

	public String getString(String kName) {
		return pref.getString(kName, null);
	}

	public void clearPrefrence() {
		// Removes every key in this preferences file, including keys written elsewhere under the
		// same name.
		editor.clear();
		editor.commit();
	}

}
