/*
 * Adapter over a list of items that a Filter narrows by matching a query against parallel key
 * lists, with the item's own text tried last. The constructor stores the items and the primary and
 * secondary key lists, which must line up index by index with the items. getFilter lazily creates
 * one ItemFilter. Its first run snapshots the current items into allItems, and each run builds a
 * filtered list from that snapshot. publishResults then swaps that list in as items, so getCount,
 * getItem and the row views all follow the filtered list. Row text is styled with the keyword from
 * getKeyword.
 */
package com.lanvedor.service.module.citylist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qualerel.utils.string.style.StyledTextBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter api with case insensitive matching</p>
 */
public class FilterArrayAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown; each filter result replaces this list, so after filtering it is no
     * longer the list passed in.
     */
    private List<T> items;
    /**
     * Matched first; entry i describes item i of allItems.
     */
    private List<T> primaryKeys;
    /**
     * Tried after the tertiary keys, aligned by index with allItems like the primary keys.
     */
    private List<T> secondaryKeys;
    /**
     * Optional; while null the filter passes null for the tertiary match, and matchesQuery treats
     * null as no match.
     */
    private List<T> tertiaryKeys;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Guards creating and copying allItems in performFiltering, which the Filter runs off the main
     * thread.
     */
    private final Object lock = new Object();

    private int layoutResId;
    private int dropDownResId;
    /**
     * 0 means the inflated root view is itself the TextView; the constructor always passes 0.
     */
    private int textViewId = 0;
    private boolean dataChanged = true;
    /**
     * Snapshot of the unfiltered items, taken on the first filter run and reused afterwards, so
     * every query filters the full set rather than the previous result.
     */
    private ArrayList<T> allItems;
    /**
     * 1 selects prefix matching; any other value selects substring matching (see matchesQuery).
     */
    public int matchMode = 0;

    protected ItemFilter filter;

    @SuppressWarnings("unchecked")
    public FilterArrayAdapter(Context context, int textViewResourceId, T[] objects, T[] primaryKeys, T[] secondaryKeys) {
        // textViewResourceId is passed on as the layout resource for both rows and drop-downs, and
        // the text view id is set to 0. Arrays.asList wraps each array as a fixed-size list.
        init(context, textViewResourceId, 0, Arrays.asList(objects),Arrays.asList(primaryKeys),Arrays.asList(secondaryKeys));
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects, List<T> primaryKeysItems, List<T> secondaryKeysItems) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownResId = resource;
        this.layoutResId = resource;
        this.items = objects;
        this.primaryKeys = primaryKeysItems;
        this.secondaryKeys = secondaryKeysItems;
        this.textViewId = textViewResourceId;
    }

    /**
     * Keyword handed to StyledTextBuilder for every row; empty unless a subclass overrides it.
     */
    public String getKeyword() {
        return "";
    }

    /**
     * 创建 item 视图</p>
     * 高亮<font color ="red">"只有这里写了关键词变化颜色"</font>
     */
    private View createView(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;
        // Reuses a recycled row when one is given; otherwise it inflates without attaching to the
        // parent.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        try {
            // If the root, or the view found by id, is not a TextView, the failed cast is rethrown
            // as IllegalStateException.
            if (textViewId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }
        // Row text is the item's toString combined with the current keyword, then colored by the
        // builder.
        StyledTextBuilder builder = new StyledTextBuilder(getItem(position).toString(), getKeyword());
        text.setText(builder.setColor(0xFFFF5028).getBuilder());
        return view;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list; returns 0 while items is null, as after a
        // filter run that produced no values.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, dropDownResId);
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so its allItems snapshot lasts across queries.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    @Override
    public T getItem(int position) {
        // Indexes the filtered list, so a position refers to what is shown now.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same item gets a different id after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, layoutResId);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dataChanged = true;
    }

    protected class ItemFilter extends Filter {

        /**
         * True if the query matches the whole string or any space-separated word in it, by prefix
         * when matchMode is 1 and by substring otherwise; a null or empty item or query never
         * matches. Example in prefix mode: item "new york" with query "yo" misses as a whole, but
         * the word "york" starts with "yo", so it returns true.
         */
        private boolean matchesQuery(String item, String query) {
            boolean result = false;
            if (!TextUtils.isEmpty(item) && !TextUtils.isEmpty(query)) {
                if (matchMode == 1) {
                    if (item.startsWith(query)) {
                        result = true;
                    } else {
                        if (item.contains(" ")) {
                            String[] items = item.split(" ");
                            for (String string : items) {
                                if (string.startsWith(query)) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    if (item.contains(query)) {
                        result = true;
                    } else if (item.contains(" ")) {
                        String[] items = item.split(" ");
                        for (String string : items) {
                            if (string.contains(query)) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }

            return result;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Only the first run copies items; later runs always work from this snapshot and never
            // from the already filtered list.
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<T>(items);
                }
            }

            // A null or empty query restores a fresh copy of the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<T> list = new ArrayList<T>(allItems);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The query and every compared string are lowercased with the default locale, so
                // matching ignores case.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<T> values = allItems;
                int count = values.size();
                ArrayList<T> newValues = new ArrayList<T>(count);

                try {
                    // Index i must exist in the primary and secondary key lists, and in the
                    // tertiary list when it is set. A shorter key list throws
                    // IndexOutOfBoundsException, which is caught below.
                    for (int i = 0; i < count; i++) {
                        T item = values.get(i);
                        String str = item.toString().toLowerCase();
                        T byPrimaryKey = primaryKeys.get(i);
                        T bySecondaryKey = secondaryKeys.get(i);
                        T byTertiaryKey = null;
                        if (tertiaryKeys != null) {
                            byTertiaryKey = tertiaryKeys.get(i);
                        }

                        String pstr = byPrimaryKey.toString().toLowerCase();
                        String sstr = bySecondaryKey.toString().toLowerCase();
                        String tstr = byTertiaryKey != null ? byTertiaryKey.toString().toLowerCase() : null;

                        // Keys are tried in this order: primary, tertiary, secondary, then the
                        // item's own text. The first match adds the item and stops, so an item
                        // matching several keys is added only once.
                        if (matchesQuery(pstr, prefixString)) {
                            newValues.add(item);
                        } else if (matchesQuery(tstr, prefixString)) {
                            newValues.add(item);
                        } else if (matchesQuery(sstr, prefixString)) {
                            newValues.add(item);
                        } else if (matchesQuery(str, prefixString)) {
                            newValues.add(item);
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the filter output, which may be null.
            items = (List<T>) results.values;
            // A non-empty result refreshes the list; an empty one invalidates the data set.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
