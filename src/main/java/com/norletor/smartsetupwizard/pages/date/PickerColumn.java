package com.norletor.smartsetupwizard.pages.date;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One column of a picker: a vertical list of rows where the chosen row is the value. A tap on a
 * row chooses it; the chosen row is marked as activated.
 */
public class PickerColumn extends RecyclerView {

    /** Told of the row a tap chose. */
    public interface OnRowChosenListener {
        void onRowChosen(PickerColumn column, int position);
    }

    private int chosen = NO_POSITION;
    private OnRowChosenListener listener;

    public PickerColumn(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (position != NO_POSITION) {
                        choose(position);
                        if (listener != null) listener.onRowChosen(PickerColumn.this, position);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
                row.setOnClickListener(null);
            }
        });
    }

    public void setOnRowChosenListener(OnRowChosenListener listener) {
        this.listener = listener;
    }

    public int getChosen() {
        return chosen;
    }

    /** Chooses the row at position and scrolls it into view. */
    public void choose(int position) {
        chosen = position;
        markChosen();
        if (position != NO_POSITION) scrollToPosition(position);
    }

    private void markChosen() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.setActivated(getChildAdapterPosition(row) == chosen);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows bound since the last pass show whether they are the chosen one.
        markChosen();
    }
}
