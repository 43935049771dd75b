/*
 * Chainable logger: each with-method changes this instance and returns it. d, w and e pass their
 * level to log, which drops anything below the minimum and otherwise formats and prints it.
 */
package com.norletor.commonframework.hardware.settings;

import android.util.Log;

/**
 * android.util.Log with a tag, a prefix before each message, printf-style arguments and a
 * minimum level below which messages are dropped.
 */
public class LogWrapper {
    private String mTag = "HardwareSetting";
    private String mPrefix = "";
    private int mMinLevel = Log.DEBUG;

    public LogWrapper withTag(String tag) {
        mTag = tag;
        return this;
    }

    public LogWrapper withPrefix(String prefix) {
        // A null prefix becomes empty, so the message never starts with "null".
        mPrefix = (prefix == null) ? "" : prefix;
        return this;
    }

    public LogWrapper withMinLogLevel(int level) {
        mMinLevel = level;
        return this;
    }

    public void d(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public void w(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    public void e(String format, Object... args) {
        log(Log.ERROR, format, args);
    }

    private void log(int level, String format, Object... args) {
        if (level >= mMinLevel) {
            // With no arguments the format is printed as is, so w("50%") logs 50% without being
            // parsed. With arguments, a malformed format makes String.format throw.
            Log.println(level, mTag, mPrefix + (args.length == 0 ? format : String.format(format, args)));
        }
    }
}
