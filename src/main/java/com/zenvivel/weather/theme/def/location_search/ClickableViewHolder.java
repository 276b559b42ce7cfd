/*
 * Base holder for result rows: it registers itself as its row's click listener and sends each
 * click back to the adapter, either to grow the list or to report the chosen location.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Routes every row click through the adapter.
 */
class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final LocationResultAdapter adapter;

    public ClickableViewHolder(LocationResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The row's view type decides: the more-row type calls expand, and any other type looks up
        // the item at the current adapter position and hands it to itemClickListener.
        if (getItemViewType() == adapter.viewTypeMore) {
            adapter.expand();
        } else {
            adapter.itemClickListener.onItemClicked(adapter.getItem(getAdapterPosition()));
        }
    }
}
