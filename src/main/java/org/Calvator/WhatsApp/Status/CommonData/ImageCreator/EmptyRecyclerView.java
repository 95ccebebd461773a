/*
 * A RecyclerView that keeps one observer, built with this view, registered on whichever adapter is
 * current, along with an optional empty-state view. setAdapter moves the observer from the old
 * adapter to the new one and fires it once.
 */
package org.Calvator.WhatsApp.Status.CommonData.ImageCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.status.common.ui.widget.listener.EmptyViewObserver;

public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;
    public AdapterDataObserver emptyObserver = new EmptyViewObserver(this);

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter must drop the shared observer first, or its later changes would still
        // reach this view after the swap.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }

        // Fires the observer right away so it reflects the new adapter's contents, including when
        // the adapter is null, without waiting for a data change.
        emptyObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
