/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig,
 * firebase-config 16.x), which no registry serves. A plain stand-in: there is no config server, so
 * every value is the in-app default set through setDefaults, read with the real getters' conversions
 * (a missing key gives 0, false or "").
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseRemoteConfig {

    /** The strings the real getBoolean reads as true; anything else is false. */
    private static final Pattern TRUE_VALUES = Pattern.compile("^(1|true|t|yes|y|on)$");

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the defaults; values are kept as strings, as the real one stores them. */
    public synchronized void setDefaults(Map<String, Object> newDefaults) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.matcher(getString(key).toLowerCase(Locale.ROOT)).matches();
    }
}
