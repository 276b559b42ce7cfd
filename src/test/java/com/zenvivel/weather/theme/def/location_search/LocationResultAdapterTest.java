/*
 * Checks that LocationResultAdapter first shows the short result list followed by a more row of
 * view type 1. It also checks that expand notifies the listener once and switches to the full list
 * without that row.
 */
package com.zenvivel.weather.theme.def.location_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zenvivel.weather.AppTestCase;
import com.zenvivel.weather.api.location.LocationInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LocationResultAdapterTest extends AppTestCase {

    /**
     * Three cities, and each test passes some part of this list as the short items.
     */
    private final List<LocationInfo> full = Arrays.<LocationInfo>asList(city("1", "A"), city("2", "B"), city("3", "C"));

    private LocationResultAdapter adapter(List<LocationInfo> shortItems) {
        return new LocationResultAdapter(RuntimeEnvironment.getApplication(), shortItems, full);
    }

    @Test
    public void aShorterListEndsWithTheMoreRowUntilExpanded() {
        LocationResultAdapter adapter = adapter(full.subList(1, 2));
        // A one-element array lets the lambda count calls to the listener.
        final int[] expanded = {0};
        adapter.setOnExpandListener(() -> expanded[0]++);
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        // Row 0 is the short list's only city, which is the second entry of the full list.
        assertSame(full.get(1), adapter.getItem(0));

        adapter.expand();
        assertEquals(1, expanded[0]);
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertSame(full.get(0), adapter.getItem(0));
    }

    @Test
    public void anEmptyOrEqualShortListHasNoMoreRow() {
        // An empty short list shows the full list at once. A short list as long as the full one
        // gets no more row either.
        LocationResultAdapter empty = adapter(Collections.<LocationInfo>emptyList());
        assertEquals(3, empty.getItemCount());
        assertSame(full.get(2), empty.getItem(2));
        LocationResultAdapter equal = adapter(full);
        assertEquals(3, equal.getItemCount());
        assertEquals(0, equal.getItemViewType(2));
    }
}
