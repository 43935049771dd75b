/*
 * Linear layout manager that hands the RecyclerView state to an optional binder after each layout
 * pass finishes.
 */
package com.norletor.lobby.internal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.listener.HolderBinder;

public class LayoutAwareLinearLayoutManager extends LinearLayoutManager {

    private HolderBinder listener = null;

    public LayoutAwareLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The binder told of each completed layout; null for none. */
    public void setHolderBinder(HolderBinder binder) {
        listener = binder;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        if(listener != null) {
            // Runs after the superclass call, so the binder sees the pass already completed; when
            // no binder is set, nothing is called.
            listener.bind(state);
        }
    }
}
