/*
 * Looks up Android system properties by calling the hidden SystemProperties.get(key, default)
 * through reflection, with "" as the default.
 */
package com.brivetor.device;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads Android system properties. android.os.SystemProperties is hidden from apps, so it is
 * reached by reflection.
 */
class MiscUtils {
    private static final String TAG = "MiscUtils";

    /**
     * @return the property's value, or "" when it is unset or cannot be read
     */
    static String getSysProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // The target method is static, so invoke takes null as its receiver.
            return (String) get.invoke(null, key, "");
        } catch (Exception ex) {
            // Every failure, including a missing class or method, is logged and turned into "".
            // Callers therefore cannot tell an unset property from a failed lookup.
            Log.e(TAG, "Exception, ex: " + ex);
            return "";
        }
    }
}
