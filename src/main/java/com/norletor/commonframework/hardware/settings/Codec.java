package com.norletor.commonframework.hardware.settings;

/**
 * Turns a hardware setting's value into the text a content provider carries and back. decode
 * throws (NumberFormatException) on text that is not a value of the type; coerce throws
 * ClassCastException on an object of another type.
 */
public abstract class Codec<T> {
    public static final Codec<Boolean> BOOLEAN = new Codec<Boolean>(Boolean.class) {
        @Override
        public Boolean decode(String text) {
            return Boolean.parseBoolean(text.trim());
        }
    };

    public static final Codec<Double> DOUBLE = new Codec<Double>(Double.class) {
        @Override
        public Double decode(String text) {
            return Double.valueOf(text.trim());
        }
    };

    public static final Codec<Float> FLOAT = new Codec<Float>(Float.class) {
        @Override
        public Float decode(String text) {
            return Float.valueOf(text.trim());
        }
    };

    public static final Codec<Integer> INTEGER = new Codec<Integer>(Integer.class) {
        @Override
        public Integer decode(String text) {
            return Integer.valueOf(text.trim());
        }
    };

    public static final Codec<Long> LONG = new Codec<Long>(Long.class) {
        @Override
        public Long decode(String text) {
            return Long.valueOf(text.trim());
        }
    };

    public static final Codec<String> STRING = new Codec<String>(String.class) {
        @Override
        public String decode(String text) {
            return text;
        }
    };

    private final Class<T> mType;

    private Codec(Class<T> type) {
        mType = type;
    }

    public abstract T decode(String text);

    public String encode(T value) {
        return (value == null) ? null : value.toString();
    }

    public T coerce(Object value) {
        return mType.cast(value);
    }
}
