/*
 * Provides one shared Logger whose every level and overload forwards to the matching
 * android.util.Log call and returns that call's result.
 */
package com.brivetor.device.logger;

import android.util.Log;

/**
 * Hands out the Logger that the device classes write to.
 */
public class LoggerFactory {
    /**
     * Built once when the class loads. Every caller of getDefaultLogger gets this same instance,
     * which holds no state of its own.
     */
    private static final Logger defaultLogger = new Logger() {
        public int v(String tag, String msg) { return Log.v(tag, msg); }
        public int v(String tag, String msg, Throwable tr) { return Log.v(tag, msg, tr); }
        public int d(String tag, String msg) { return Log.d(tag, msg); }
        public int d(String tag, String msg, Throwable tr) { return Log.d(tag, msg, tr); }
        public int i(String tag, String msg) { return Log.i(tag, msg); }
        public int i(String tag, String msg, Throwable tr) { return Log.i(tag, msg, tr); }
        public int w(String tag, String msg) { return Log.w(tag, msg); }
        public int w(String tag, String msg, Throwable tr) { return Log.w(tag, msg, tr); }
        public int e(String tag, String msg) { return Log.e(tag, msg); }
        public int e(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }
    };

    /**
     * @return a Logger that hands each call to android.util.Log
     */
    public static Logger getDefaultLogger() {
        return defaultLogger;
    }
}
