package com.norletor.commonframework.input;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A InputEventFilter allows to filter InputEvents dispatched by the system based on it's key codes or motion actions.
 * By default, no input events are allowed. Therefore, the filter must be set up with at least one of the <b>addKeyCode</b> or
 * <b>addMotionAction</b> method, or to allow all key codes or motion actions.
 */
public final class InputEventFilter implements Parcelable {
    /**
     * Rebuilds a filter from the layout writeToParcel writes: key codes, then motion actions.
     */
    public static final Creator<InputEventFilter> CREATOR = new Creator<InputEventFilter>() {
        @Override
        public InputEventFilter createFromParcel(Parcel in) {
            return new InputEventFilter(in);
        }

        @Override
        public InputEventFilter[] newArray(int size) {
            return new InputEventFilter[size];
        }
    };

    /**
     * A negative length stands for a null set, which the filter reads as "allow everything" for
     * that kind of event.
     */
    private static ArraySet<Integer> readIntSet(Parcel in) {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        final ArraySet<Integer> set = new ArraySet<Integer>(length);
        for (int i = 0; i < length; i++) {
            set.add(in.readInt());
        }
        return set;
    }

    /**
     * Writes -1 for null so the set comes back null, not empty. Null (allow all) and empty (allow
     * none) must stay distinct across the parcel.
     */
    private static void writeIntSet(Parcel out, ArraySet<Integer> set) {
        if (set == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(set.size());
        for (int i = 0; i < set.size(); i++) {
            out.writeInt(set.valueAt(i));
        }
    }

    /**
     * Null lets every key code through; an empty set lets none through.
     */
    private final ArraySet<Integer> mKeyCodes;
    private final ArraySet<Integer> mMotionActions;

    private InputEventFilter(Builder builder) {
        // Copies, so codes the builder gets after build() do not reach this filter.
        mKeyCodes = builder.mKeyCodes == null ? null : new ArraySet<Integer>(builder.mKeyCodes);
        mMotionActions = builder.mMotionActions == null ? null : new ArraySet<Integer>(builder.mMotionActions);
    }

    /**
     * Must read in the same order writeToParcel writes.
     */
    protected InputEventFilter(Parcel in) {
        mKeyCodes = readIntSet(in);
        mMotionActions = readIntSet(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return True if filter allows all key codes and all motion actions.
     */
    public boolean isAllowedEverything() {
        return mKeyCodes == null && mMotionActions == null;
    }

    /**
     * policyFlags is not consulted; only the key code decides.
     */
    public boolean isAllowedKeyEvent(KeyEvent event, int policyFlags) {
        return mKeyCodes == null || mKeyCodes.contains(event.getKeyCode());
    }

    public boolean isAllowedMotionEvent(MotionEvent event, int policyFlags) {
        // The masked action drops the pointer index bits, so one entry such as ACTION_POINTER_DOWN
        // matches that action for any pointer.
        return mMotionActions == null || mMotionActions.contains(event.getActionMasked());
    }

    /**
     * @return True if filter allows no key codes and no motion actions.
     */
    public boolean isAllowedNothing() {
        return mKeyCodes != null && mMotionActions != null && mKeyCodes.isEmpty() && mMotionActions.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeIntSet(out, mKeyCodes);
        writeIntSet(out, mMotionActions);
    }

    public static final class Builder {
        /**
         * Both sets start empty, so a builder with nothing added yields a filter that allows
         * nothing.
         */
        private ArraySet<Integer> mKeyCodes = new ArraySet<Integer>();
        private ArraySet<Integer> mMotionActions = new ArraySet<Integer>();

        public Builder() {
        }

        public Builder addKeyCode(int keyCode) {
            // Recreates the set after allowAllKeyCodes, so adding a code afterwards limits the
            // filter to just the codes added from then on.
            if (mKeyCodes == null) {
                mKeyCodes = new ArraySet<Integer>();
            }
            mKeyCodes.add(keyCode);
            return this;
        }

        public Builder addMotionAction(int action) {
            if (mMotionActions == null) {
                mMotionActions = new ArraySet<Integer>();
            }
            mMotionActions.add(action);
            return this;
        }

        /**
         * Key events with any key code will be forwarded.
         */
        public Builder allowAllKeyCodes() {
            mKeyCodes = null;
            return this;
        }

        /**
         * Motion events with any motion action will be forwarded.
         */
        public Builder allowAllMotionActions() {
            mMotionActions = null;
            return this;
        }

        public InputEventFilter build() {
            return new InputEventFilter(this);
        }
    }
}
