package ui.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by callers to fill a single RecyclerView holder.
 */
public interface HolderBinder {
    void bind(RecyclerView.State state);
}
