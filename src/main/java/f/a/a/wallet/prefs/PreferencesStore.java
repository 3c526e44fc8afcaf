/*
 * Wraps SharedPreferences with typed get and put helpers. Each helper picks the Boolean, String or
 * Integer accessor from the runtime type of the value passed, and writes go through apply.
 */
package f.a.a.wallet.prefs;

import android.content.SharedPreferences;

public final class PreferencesStore {
    public final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /**
     * The default picks the getter: getPreference("k", 5) calls getInt with 5. A default of null,
     * a Long or any other type is returned without reading. A stored value of another type makes
     * the getter throw ClassCastException.
     */
    public final <T> T getPreference(String key, T defaultValue) {
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(this.preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof String) {
            return (T) this.preferences.getString(key, (String) defaultValue);
        }
        return defaultValue instanceof Integer ? (T) Integer.valueOf(this.preferences.getInt(key, ((Number) defaultValue).intValue())) : defaultValue;
    }

    public final void removePreference(String key) {
        // apply updates the in-memory map at once and writes to disk in the background, reporting
        // no result.
        this.preferences.edit().remove(key).apply();
    }

    /**
     * Values other than Boolean, String or Integer, null included, are ignored and nothing is
     * stored.
     */
    public final <T> void putPreference(String key, T value) {
        if (value instanceof Boolean) {
            SharedPreferences.Editor editor = this.preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(key, ((Boolean) value).booleanValue());
                if (updated != null) {
                    updated.apply();
                }
            }
        } else if (value instanceof String) {
            SharedPreferences.Editor editor = this.preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(key, (String) value);
                if (updated != null) {
                    updated.apply();
                }
            }
        } else if (value instanceof Integer) {
            SharedPreferences.Editor editor = this.preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putInt(key, ((Number) value).intValue());
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }
}
