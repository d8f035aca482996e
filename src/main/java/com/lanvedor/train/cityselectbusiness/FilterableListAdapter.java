/*
 * Backs a list or drop-down whose rows show the items as text, narrows them through a Filter that
 * matches typed text against parallel key lists, and colours each matching run of the typed text
 * in the row. The constructor stores the data and key lists. getFilter lazily makes one
 * ListFilter: its performFiltering snapshots the full list on the first run and builds a new list
 * from it, and its publishResults swaps that list into items and tells observers and the optional
 * listener. getView and getDropDownView both go through buildRowView, which reads the last
 * constraint from that same filter to colour matches.
 */
package com.lanvedor.train.cityselectbusiness;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanvedor.R;
import com.qualerel.utils.ui.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持过滤的adapter
 */

public class FilterableListAdapter<T> extends BaseAdapter implements Filterable
{

    private Context context;

    private LayoutInflater inflater;
    // Cache filter
    private ListFilter filter;

    /**
     * Both layout ids are set from the single constructor layout argument in init, so list rows
     * and drop-down rows use the same layout.
     */
    private int dropDownLayoutRes;
    private int itemLayoutRes;

    /**
     * Rows currently shown: it starts as the constructor's list and is replaced by every filter
     * result in publishResults, so getItem positions refer to the filtered list.
     */
    public List<T> items;
    /**
     * Read by index in step with the snapshot: entry i of each key list belongs to item i, so each
     * key list needs at least as many entries as the snapshot.
     */
    private List<T> primaryKeys;
    private List<T> secondaryKeys;
    private List<T> tertiaryKeys;
    private OnFilterResultListener filterListener;

    /**
     * Guards the first snapshot of items and the copy made from it when the filter text is empty.
     */
    private final Object lock = new Object();

    private ArrayList<T> originalItems; // Cached original list values

    @SuppressWarnings("unused")
    private int flags = 0;

    private boolean needsReload = true;
    /**
     * Read by matches on the filter thread; any value other than 1 gives contains matching.
     */
    public int matchMode = 0; // 0: contains;1: startsWith;

    /**
     * @param context       上下文
     * @param itemLayout    item布局
     * @param dataList      集合
     * @param primaryKeys   主要搜索关键字
     * @param secondaryKeys 次要搜索关键字
     */
    public FilterableListAdapter(Context context, int itemLayout, List<T> dataList, List<T> primaryKeys,
                                 List<T> secondaryKeys)
    {
        // Flags are always 0 from this constructor.
        init(context, itemLayout, 0, dataList, primaryKeys, secondaryKeys);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return buildRowView(position, convertView, parent, dropDownLayoutRes);
    }

    /**
     * Inflates a fresh row on each call and casts the item to String, so T has to be String for
     * rows to render.
     */
    private View buildRowView(int position, View convertView, ViewGroup parent, int layoutRes)
    {
        View view = inflater.inflate(layoutRes, parent, false);
        TextView text1 = ViewFinder.find(view, R.id.tv_name);
        String str = (String) items.get(position);
        // Raw text of the latest filter request, not lowercased; the loop below compares ignoring
        // case.
        String key = ((ListFilter) getFilter()).constraint;
        if (key == null)
        {
            // With an empty key len2 is 0, so every position yields an empty match and a
            // zero-length span that colours no characters.
            key = "";
        }
        int len1 = str.length();
        int len2 = key.length();
        SpannableString ss = new SpannableString(str);
        // Highlight every case-insensitive occurrence of the filter text
        for (int i = 0; i <= len1 - len2; i++)
        {
            // Example: str "Nanjing" and key "n" give len1 7 and len2 1, so i runs 0 to 6 and
            // matches at 0 (through ignore case), 2 and 5, colouring three letters. A key longer
            // than str skips the loop entirely.
            String substr = str.substring(i, i + len2);
            if (key.equalsIgnoreCase(substr))
            {
                ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_orange)), i, i + len2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        text1.setText(ss);
        return view;
    }

    @Override
    public int getCount()
    {
        // items is null after a filter run that failed on a short key list, so the count falls
        // back to zero.
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter()
    {
        // Created once, so buildRowView reads the constraint of the same filter that produced the
        // rows.
        if (filter == null)
        {
            filter = new ListFilter();
        }

        return filter;
    }

    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change whenever filtering reorders or drops rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return buildRowView(position, convertView, parent, itemLayoutRes);
    }

    private void init(Context context, int itemLayout, int flags, List<T> dataList, List<T> primaryKeys,
                      List<T> secondaryKeys)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownLayoutRes = this.itemLayoutRes = itemLayout;
        items = dataList;
        this.primaryKeys = primaryKeys;
        this.secondaryKeys = secondaryKeys;
        this.flags = flags;
    }

    public Context getContext()
    {
        return context;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        needsReload = true;
    }

    /**
     * Uses the constraint to filter the list of items and returns filtered
     * results.
     */
    private class ListFilter extends Filter
    {
        /**
         * Written on the filter's worker thread and read by buildRowView on the UI thread.
         */
        public String constraint;

        @Override
        public FilterResults performFiltering(CharSequence prefix)
        {
            // Kept for highlighting, as plain text or null.
            constraint = prefix != null ? prefix.toString() : null;
            FilterResults results = new FilterResults();
            // Snapshot the original list the first time a filter runs
            if (originalItems == null)
            {
                synchronized (lock)
                {
                    // Later runs filter this snapshot rather than items, which by then holds an
                    // earlier result.
                    originalItems = new ArrayList<T>(items);
                }
            }

            // Null or empty text restores a copy of the whole snapshot, so publishResults never
            // hands out originalItems itself.
            if (prefix == null || prefix.length() == 0)
            {
                synchronized (lock)
                {
                    ArrayList<T> list = new ArrayList<T>(originalItems);
                    results.values = list;
                    results.count = list.size();
                }
            } else
            {
                // Lowercasing the text here and each value below makes matching case-insensitive.
                String prefixString = prefix.toString().toLowerCase();

                // This local shadows the items field and reads the snapshot.
                ArrayList<T> items = originalItems;
                int count = items.size();
                ArrayList<T> newItems = new ArrayList<T>(count);

                try
                {
                    for (int i = 0; i < count; i++)
                    {
                        T obj = items.get(i);
                        String value = obj.toString().toLowerCase();
                        T primaryObj = primaryKeys.get(i);
                        T secondaryObj = secondaryKeys.get(i);
                        T tertiaryObj = (tertiaryKeys != null) ? tertiaryKeys.get(i) : null;
                        String primaryValue = primaryObj.toString().toLowerCase();
                        String secondaryValue = secondaryObj.toString().toLowerCase();
                        String tertiaryValue = (tertiaryObj != null) ? tertiaryObj.toString().toLowerCase() : null;

                        // Checks run primary, tertiary, secondary, then the item's own text; the
                        // first hit adds the item once, keeping snapshot order without duplicates.
                        // Example: with matchMode 0 and text "ha", an item with primary key "hzh"
                        // and text "hangzhou" fails the primary check and is added on its own
                        // text.
                        if (matches(primaryValue, prefixString))
                        {
                            newItems.add(obj);
                        } else if (matches(tertiaryValue, prefixString))
                        {
                            newItems.add(obj);
                        } else if (matches(secondaryValue, prefixString))
                        {
                            newItems.add(obj);
                        } else if (matches(value, prefixString))
                        {
                            newItems.add(obj);
                        }
                    }
                    for (int i = 0; i < newItems.size(); i++)
                    {
                    }
                    for (int i = 0; i < newItems.size(); i++)
                    {
                    }
                    results.values = newItems;
                    results.count = newItems.size();

                } catch (IndexOutOfBoundsException e)
                {
                    // A key list shorter than the snapshot lands here; results keep null values
                    // and zero count, so publishResults empties the list.
                    e.printStackTrace();
                }
            }
            return results;
        }

        /**
         * Returns false when either string is null or empty. Mode 1 needs the whole value or one
         * space-separated word to start with the text; other modes need the text anywhere.
         * Example: in mode 1, "new york" with "yo" fails the whole-value check, splits into "new"
         * and "york", and matches on "york".
         */
        private boolean matches(String value, String subValue)
        {
            boolean result = false;

            if (!(TextUtils.isEmpty(value) || TextUtils.isEmpty(subValue)))
            {
                if (matchMode == 1)
                {
                    if (value.startsWith(subValue))
                    {
                        result = true;
                    } else if (value.contains(" "))
                    {
                        String[] parts = value.split(" ");
                        for (String part : parts)
                        {
                            if (part.startsWith(subValue))
                            {
                                return true;
                            }
                        }
                    }
                } else
                {
                    if (value.contains(subValue))
                    {
                        result = true;
                    } else if (value.contains(" "))
                    {
                        String[] parts = value.split(" ");
                        for (String part : parts)
                        {
                            if (part.contains(subValue))
                            {
                                return true;
                            }
                        }

                    }
                }
            }

            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // The new list is a fresh list, or null after a failed run.
            items = (List<T>) results.values;
            // A non-empty result refreshes the views; an empty one invalidates the data set
            // instead.
            if (results.count > 0)
            {
                notifyDataSetChanged();
            } else
            {
                notifyDataSetInvalidated();
            }
            if (filterListener != null)
            {
                // The listener receives the same list the adapter now shows.
                filterListener.onFilterResult(items);
            }
        }
    }

    public void setFilterListener(OnFilterResultListener filterListener)
    {
        this.filterListener = filterListener;
    }

    public interface OnFilterResultListener<T>
    {
        void onFilterResult(List<T> filterResults);

    }
}
