package com.zenvivel.weather.theme.def.location_search;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenvivel.weather.api.location.LocationInfo;
import com.zenvivel.weather.theme.ticket.R;

import java.util.List;

/**
 * Dialog that lists search results and hands the chosen one to the host activity.
 */
public class LocationResultDialog extends DialogFragment {

    List<LocationInfo> shortItems;
    List<LocationInfo> fullItems;

    OnLocationSelectedListener listener;

    /**
     * The lists are set directly on the fields and are not passed as fragment arguments.
     */
    public static LocationResultDialog newInstance(List<LocationInfo> shortItems,
        List<LocationInfo> fullItems) {
        LocationResultDialog f = new LocationResultDialog();
        f.shortItems = shortItems;
        f.fullItems = fullItems;
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnLocationSelectedListener, or this cast throws
        // ClassCastException.
        listener = (OnLocationSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across rotation, since the lists live only in the fields.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // The kept fragment is not to be dismissed when its old dialog goes with the old activity.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_location_result, null);
        RecyclerView recyclerView = view.findViewById(R.id.location_result_list);
        LocationResultAdapter adapter = new LocationResultAdapter(getContext(), shortItems, fullItems);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.addItemDecoration(new LineDividerBuilder().setColor(getResources().getColor(R.color.location_result_item_seperator)).build());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DialogItemClickListener(this));

        int itemHeight = getResources().getDimensionPixelSize(R.dimen.location_result_item_height);
        // One row height per visible row, plus one for the "more" row. For example, with 48px
        // rows, 3 short and 10 full items give 192px. An empty short list starts expanded, sized
        // as DialogExpandListener sizes the full list.
        int height = shortItems.isEmpty() ? itemHeight * Math.min(fullItems.size(), 7)
            : shortItems.size() != fullItems.size() ? itemHeight * (shortItems.size() + 1) : itemHeight * shortItems.size();
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.location_result_content_width), height);
        dialog.setContentView(view, params);

        // Shares the same params object so the listener can change the height after expanding.
        adapter.setOnExpandListener(new DialogExpandListener(this, params, itemHeight, dialog, view));
        return dialog;
    }
}
