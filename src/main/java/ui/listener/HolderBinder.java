package ui.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by callers to bind their views once a RecyclerView layout completes.
 */
public interface HolderBinder {
    void bind(RecyclerView.State state);
}
