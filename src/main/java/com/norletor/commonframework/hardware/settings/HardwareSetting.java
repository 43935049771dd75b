package com.norletor.commonframework.hardware.settings;

import android.content.Context;

/**
 * One typed setting a {@link HardwareSettingProvider} serves under its name: subclasses read and
 * store the value where the hardware keeps it.
 */
public abstract class HardwareSetting<T> {
    private final String mName;
    private final Codec<T> mCodec;

    protected HardwareSetting(String name, Codec<T> codec) {
        mName = name;
        mCodec = codec;
    }

    public String getName() {
        return mName;
    }

    public Codec<T> getCodec() {
        return mCodec;
    }

    public abstract T getValue(Context context);

    public abstract void setValue(Context context, T value);
}
