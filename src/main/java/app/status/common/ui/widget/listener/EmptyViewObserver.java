/*
 * Keeps a list and its empty view mutually exclusive. Whenever the observed adapter reports a full
 * change, an insertion or a removal, the item count is rechecked and exactly one of the two views
 * is shown.
 */
package app.status.common.ui.widget.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.Calvator.WhatsApp.Status.CommonData.ImageCreator.EmptyRecyclerView;

/**
 * Shows the list's empty view instead of the list while its adapter is missing or empty.
 */
public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public EmptyRecyclerView recyclerView;

    public EmptyViewObserver(EmptyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // A missing adapter counts the same as an adapter with no items.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // The empty view is optional; without one, only the list is hidden.
        if (recyclerView.emptyView != null) {
            recyclerView.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // The range arguments are not needed, so both range events fall back to the full recheck.
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
