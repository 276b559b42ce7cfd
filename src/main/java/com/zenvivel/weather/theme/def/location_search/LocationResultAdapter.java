/*
 * Binds two location lists to a RecyclerView: a short list with an optional trailing "more" row,
 * and a full list shown once expand runs. The flags showingAll and allShown drive getItemCount,
 * getItemViewType, getItem and onBindViewHolder together, so those methods must stay in step with
 * each other. The view holders receive the adapter itself, which gives them access to expand and
 * to the package-visible click listener.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenvivel.weather.api.location.LocationInfo;
import com.zenvivel.weather.theme.ticket.R;

import java.util.List;

/**
 * Shows shortItems followed by a "more" row. Tapping that row switches to fullItems for the rest
 * of the adapter's life.
 */
public class LocationResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 1 marks the more row and 0 a location row in both getItemViewType and onCreateViewHolder.
     */
    final int viewTypeMore = 1;
    private final int viewTypeItem = 0;
    private Context                                       context;
    private LayoutInflater                                inflater;
    private List<? extends LocationInfo> shortItems;
    private List<? extends LocationInfo> fullItems;
    private boolean showingAll;
    /**
     * Set once in the constructor. When true, the collapsed view has no more row.
     */
    private boolean allShown;
    private OnExpandListener expandListener;
    /**
     * Package-visible, and null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;

    public LocationResultAdapter(Context context, List<? extends LocationInfo> shortItems,
        List<? extends LocationInfo> fullItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shortItems = shortItems;
        this.fullItems = fullItems;

        // An empty short list starts out expanded. Equal sizes mean no "more" row is needed.
        showingAll = this.shortItems.size() == 0;
        // Both lists must be non-null. Only their sizes are compared, not their contents.
        allShown = this.shortItems.size() == this.fullItems.size();
    }

    /**
     * Indexes whichever list is currently displayed.
     */
    LocationInfo getItem(int position) {
        // Positions follow the displayed list. Callers must not pass the more row's position,
        // because shortItems has no entry at shortItems.size().
        return showingAll ? fullItems.get(position) : shortItems.get(position);
    }

    /**
     * Joins the non-null parts from most to least specific, for example "Haidian,Beijing,China".
     * The trailing comma is trimmed only when the country is absent.
     */
    private String describeLocation(LocationInfo info) {
        StringBuilder builder = new StringBuilder();
        if (info.getLocalizedName() != null) {
            builder.append(info.getLocalizedName()).append(",");
        }

        if (info.getDistrict() != null) {
            builder.append(info.getDistrict()).append(",");
        }

        if (info.getCity() != null) {
            builder.append(info.getCity()).append(",");
        }

        if (info.getProvince() != null) {
            builder.append(info.getProvince()).append(",");
        }

        if (info.getCountry() != null) {
            builder.append(info.getCountry());
        } else {
            // With the country absent, the name "Haidian" and the city "Beijing" leave
            // "Haidian,Beijing," in the builder, and this drops the last comma.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }

        // When every part is null, the row shows this fixed placeholder instead of staying empty.
        return builder.length() == 0 ? "something wrong" : builder.toString();
    }

    /**
     * setOnExpandListener must have been called before the "more" row can be tapped.
     */
    final void expand() {
        // The flag must change before notifyDataSetChanged so that the refresh counts and binds
        // from the full list.
        showingAll = true;
        notifyDataSetChanged();
        expandListener.onExpand();
    }

    @Override
    public int getItemCount() {
        // When collapsed and the lists differ, one extra row is added. For example, 3 short and 10
        // full items give 4 rows, and position 3 is the "more" row.
        return showingAll ? fullItems.size()
                          : allShown ? shortItems.size() : shortItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the extra row sits at shortItems.size(), for example position 3 with 3 short items.
        // When allShown is true that position is past the count and is never asked for.
        return !showingAll && position == shortItems.size() ? viewTypeMore : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The "more" row has no data to bind.
        if (type == viewTypeMore) {
            return;
        }
        // The cast holds because onCreateViewHolder makes a ResultViewHolder for every type other
        // than the more type.
        ResultViewHolder viewHolder = (ResultViewHolder) holder;
        // Chooses the list the same way getItem does.
        if (showingAll) {
            viewHolder.textView.setText(describeLocation(fullItems.get(position)));
        } else {
            viewHolder.textView.setText(describeLocation(shortItems.get(position)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching them to parent, because RecyclerView attaches them
        // itself.
        return viewType == viewTypeMore ? new MoreViewHolder(this,
            inflater.inflate(R.layout.item_location_result_more, parent, false))
                                        : new ResultViewHolder(this,
                                            inflater.inflate(R.layout.item_location_result, parent,
                                                false));
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
