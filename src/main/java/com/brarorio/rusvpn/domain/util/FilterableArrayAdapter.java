/*
 * Keeps a full item list and a filtered view of it, and the adapter's count and items come from
 * the filtered view. A filter, created on first request, runs the supplied ItemMatcher over every
 * item in the full list. It then swaps in the matches and notifies the attached views.
 */
package com.brarorio.rusvpn.domain.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterableArrayAdapter<T> extends ArrayAdapter<T> {

    private List<T> items;
    private List<T> filteredItems;

    private ItemMatcher<T> matcher;
    private ItemFilter filter;

    public FilterableArrayAdapter(Context context, int textViewResourceId,
                                  List<T> objects, ItemMatcher<T> matcher) {
        // The base adapter gets an empty list, and getCount and getItem are overridden so its own
        // storage is never read. The constructor keeps the caller's list itself, while setItems
        // copies the list it is given.
        super(context, textViewResourceId, new ArrayList<T>());
        this.items = objects;
        this.filteredItems = new ArrayList<>(items);
        this.matcher = matcher;
    }

    protected void setItems(List<T> itemList) {
        items = new ArrayList<>(itemList);
        filteredItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return filteredItems.size();
    }

    public T getItem(int index) {
        return filteredItems.get(index);
    }

    @Override
    public Filter getFilter() {
        // One filter instance is made on the first request and reused for every later one.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // We implement here the filter logic
            List<T> tempList = new ArrayList<>();
            for (T item : items) {
                if (matcher.matches(item, prefix)) {
                    tempList.add(item);
                }
            }
            results.values = tempList;
            results.count = tempList.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredItems = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // When nothing matches, the view is told its data is invalid rather than just
                // changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
