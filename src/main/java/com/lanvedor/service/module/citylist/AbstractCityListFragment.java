/*
 * Builds a sectioned city list for a fragment and links it to a letter index bar and a keyword
 * suggestion popup. Subclasses supply a CityInfo and two cursors: queryAll for the full list and
 * queryByKeyword for suggestions. On activity creation, LoadCitiesTask builds the rows off the
 * main thread in a fixed order: "当前", "历史" and "热门" sections first, then one header per index
 * letter followed by its cities. While the rows are built, the fragment fills the shared
 * headerCount, prefixes and indexPrefixMap state, then hands it to IndexBar so that touching a
 * letter scrolls to its header. Typed text restarts a loader whose cursor feeds the popup.
 */
package com.lanvedor.service.module.citylist;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.fragment.BaseFragment;
import com.lanvedor.service.module.citylist.adapter.CityCursorAdapter;
import com.lanvedor.service.module.citylist.adapter.CityListAdapter;
import com.lanvedor.service.module.citylist.loader.SimpleCursorLoader;
import com.lanvedor.service.module.citylist.model.CityInfo;
import com.lanvedor.service.module.citylist.model.CurrentCityItem;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.LineItem;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.lanvedor.service.module.citylist.model.TitleItem;
import com.lanvedor.service.module.citylist.view.IndexBar;
import com.qualerel.utils.LogUtils;
import com.qualerel.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 城市列表Fragment基类：从数据库游标加载城市，按拼音首字母分组并配合索引栏展示
 */
public abstract class AbstractCityListFragment extends BaseFragment {

    /**
     * Created when the fragment is constructed, so it posts to the looper of that thread; it is
     * used to delay hiding the letter hint.
     */
    protected Handler handler = new Handler();

    /**
     * Column names and section lists used by the loading task; set in onActivityCreated only after
     * checkArguments passes.
     */
    private CityInfo arguments;

    /**
     * Index bar labels in display order: the section names that are present, then the sorted index
     * letters.
     */
    private ArrayList<String> prefixes = new ArrayList<String>();

    /**
     * Maps each header label to its row position in the built list, and is handed to IndexBar as
     * its letter-to-position map.
     */
    private HashMap<String, Integer> indexPrefixMap = new HashMap<String, Integer>();

    protected ListView listView;

    protected IndexBar indexBar;

    protected TextView letterHintView;

    private View rootView;

    /**
     * Running count of rows created so far. Each create* method increments it, so after a header
     * is created, headerCount - 1 is that header's index in the final list.
     */
    protected int headerCount = 0;

    /**
     * Set while LoadCitiesTask runs, so that onActivityCreated does not start a second build that
     * would reset the shared counters halfway through.
     */
    private boolean loading = false;

    protected EditText queryEditText;

    private String currentCity;

    private String selectedCityName;

    protected ListPopupWindow suggestionPopup;

    private LoadCitiesTask loadTask;

    private LinearLayout queryContainer;

    /**
     * Loader id used with the activity's support LoaderManager for suggestion queries.
     */
    protected int loaderId;

    private ProgressBar progressBar;

    private CityListAdapter cityAdapter;

    private CityCursorAdapter cursorAdapter;

    /**
     * Feeds suggestion results into cursorAdapter and shows or hides the popup depending on
     * whether the cursor has any rows.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The query runs right here with the trimmed search text, and SimpleCursorLoader is
            // built around the resulting cursor.
            final String key = queryEditText.getText().toString().trim();
            Cursor cursor = queryByKeyword(key);
            SimpleCursorLoader loader = new SimpleCursorLoader(getActivity(), cursor);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            updateCursor(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            cursorAdapter.changeCursor(null);
        }

        private void updateCursor(Loader<Cursor> loader, Cursor cursor) {
            cursorAdapter.changeCursor(cursor);
            if (cursor.getCount() > 0) {
                suggestionPopup.show();
                // The divider is cleared after show() because ListPopupWindow only has a list view
                // once it has been shown.
                suggestionPopup.getListView().setDivider(null);
            } else {
                suggestionPopup.dismiss();
            }
        }
    };

    protected abstract Cursor queryAll();

    protected abstract Cursor queryByKeyword(String keyword);

    /**
     * Rebuilds the whole list. onPreExecute resets the shared state on the main thread,
     * doInBackground creates rows in display order, and onPostExecute binds them.
     */
    private class LoadCitiesTask extends AsyncTask<Void, Void, ArrayList<ListItem>> {

        @Override
        protected ArrayList<ListItem> doInBackground(Void... params) {
            loading = true;

            ArrayList<ListItem> items = new ArrayList<ListItem>();
            // Sections must be built before the indexed part, because headerCount positions are
            // only correct if rows are created in the same order they are appended.
            List<ListItem> sectionItems = buildSectionItems(arguments);
            items.addAll(sectionItems);
            TreeMap<String, List<String>> indexMap = buildIndexMap();
            List<ListItem> indexedItems = buildIndexedItems(indexMap);

            items.addAll(indexedItems);

            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ListItem> result) {
            progressBar.setVisibility(View.GONE);
            showCityItems(result);
            loading = false;
        }

        /**
         * The counters and maps are cleared here so that a rebuild, including one after a state
         * restore, starts at position 0 and does not keep stale letters.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            loading = true;
            headerCount = 0;
            prefixes.clear();
            indexPrefixMap.clear();
        }
    }

    /**
     * 获取每个字母下的城市列表，按字母排序
     */
    private TreeMap<String, List<String>> buildIndexMap() {
        // Groups each cursor row under an upper-cased index label taken from the name column. The
        // value stored in the group comes from the checkLetter() column. TreeMap keeps the labels
        // in natural string order.
        TreeMap<String, List<String>> indexMap = new TreeMap<String, List<String>>();
        List<String> indexLetters = new LinkedList<String>();

        Cursor cursor = null;
        try {
            cursor = queryAll();

            // Note that the name column supplies the grouping label and the checkLetter() column
            // supplies the displayed text, despite the variable names.
            int pyIndex = cursor.getColumnIndex(arguments.checkLetter());
            int pinyinIndex = cursor.getColumnIndex(arguments.getName());

            if (cursor.moveToFirst()) {
                do {
                    // A row that throws is logged and skipped, so one bad row does not drop the
                    // rest of the list.
                    try {
                        String textName = cursor.getString(pinyinIndex);
                        String textPinyin = cursor.getString(pyIndex);

                        // indexLetter设置为悬浮词内容
                        String indexLetter = toIndexLetter(textName).toUpperCase(Locale.getDefault());

                        // The first occurrence of a label creates its group; later rows with the
                        // same label are appended to that group in cursor order.
                        if (!indexLetters.contains(indexLetter)) {
                            indexLetters.add(indexLetter);
                            indexMap.put(indexLetter, new LinkedList<String>());
                        }

                        indexMap.get(indexLetter).add(textPinyin);
                    } catch (Exception e) {
                        LogUtils.log("cursor exception", "" + e.getMessage());
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failing query or column lookup leaves no partial index: both the map and the
            // letter list are emptied, so only the section items will be shown.
            LogUtils.log("DatabaseCitylistFragment---error",
                    "due to findToCursor() may cursor == null [throw new SQLiteException(Cannot create cursor object, database or columns may have error...);] so need to try catch");
            indexMap.clear();
            indexLetters.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Sorted in natural string order, which matches the TreeMap key order, so the index bar
        // labels line up with the header rows built from the map.
        Collections.sort(indexLetters);

        prefixes.addAll(indexLetters);
        return indexMap;
    }

    /**
     * Returns the index label for a name. Null or empty gives "". Text that StringUtils.isSpecial
     * accepts is kept whole. A single character is kept as is. Otherwise the label is the first
     * character, e.g. "beijing" gives "b", which the caller upper-cases to "B".
     */
    private String toIndexLetter(String text) {

        String result = "";
        if (TextUtils.isEmpty(text)) {
            result = "";
        } else if (StringUtils.isSpecial(text)) {
            result = text;
        } else if (text.length() == 1) {
            result = text;
        } else {
            result = text.substring(0, 1);
        }

        return result;
    }

    /**
     * Adds a header plus rows for each non-empty section, in the order current, history, hot. Each
     * section name is registered in prefixes once, even across repeated calls.
     */
    public List<ListItem> buildSectionItems(CityInfo info) {
        List<ListItem> result = new ArrayList<ListItem>();

        // 0. 当前城市
        if (info.getHotCities() != null && info.getHotCities().size() > 0) {
            result.add(createHeaderItem("当前"));
            // The second argument passed to onCitySelected is always currentCity, not the pinyin
            // reported by the clicked item.
            ListItem item = createItem(info.getHotCities(), currentCity, new CityClickListener() {
                @Override
                public void onClicked(String text, String pinyin) {
                    onCitySelected(text, currentCity);
                }
            });
            result.add(item);
            if (!prefixes.contains("当前")) {
                prefixes.add("当前");
            }
        }

        // 1. 历史城市:按每行3个平分展示
        if (info.getHistoryCities() != null && info.getHistoryCities().size() > 0) {
            result.add(createHeaderItem("历史"));
            List<ListItem> items = buildGridItems(info.getHistoryCities(), currentCity);
            result.addAll(items);
            if (!prefixes.contains("历史")) {
                prefixes.add("历史");
            }
        }

        // 2. 热门城市:按每行3个平分展示
        if (info.getGroupCities() != null && info.getGroupCities().size() > 0) {
            result.add(createHeaderItem("热门"));
            List<ListItem> items = buildGridItems(info.getGroupCities(), currentCity);
            result.addAll(items);
            if (!prefixes.contains("热门")) {
                prefixes.add("热门");
            }
        }

        return result;
    }

    public ListItem createItem(List<String> hotCities, String current, CityClickListener callback) {
        headerCount++;
        return new CurrentCityItem(hotCities, current, callback);
    }

    /**
     * Splits the cities into rows of at most three. For example, 7 cities give rows [0,1,2],
     * [3,4,5] and [6], because i == count - 1 closes the last partial row. An empty list gives no
     * rows.
     */
    public List<ListItem> buildGridItems(List<String> groups, String currentCity) {

        List<ListItem> result = new ArrayList<ListItem>();

        int count = groups.size();
        List<String> list = null;
        for (int i = 0; i < count; i++) {
            if (i % 3 == 0) {
                list = new ArrayList<String>();
            }

            list.add(groups.get(i));

            if (i % 3 == 2 || i == count - 1) {
                ListItem gridItem = createGridItem(list, currentCity);
                result.add(gridItem);
            }
        }

        return result;
    }

    /**
     * Emits one header per map key in sorted key order, followed by one line row per city in that
     * group.
     */
    public List<ListItem> buildIndexedItems(TreeMap<String, List<String>> indexMap) {
        List<ListItem> result = new ArrayList<ListItem>();

        Object[] keys = indexMap.keySet().toArray();

        for (Object key : keys) {
            String prefix = key.toString();
            ListItem item = createHeaderItem(prefix);
            result.add(item);

            List<String> texts = indexMap.get(prefix);
            List<ListItem> items = buildLineItems(texts, currentCity);
            result.addAll(items);
        }

        return result;
    }

    public List<ListItem> buildLineItems(List<String> texts, String currentCity) {
        List<ListItem> result = new ArrayList<ListItem>();
        for (String text : texts) {
            ListItem item = createLineItem(text, currentCity);
            result.add(item);
        }
        return result;
    }

    protected abstract void onCitySelected(String city, String shortName);

    /**
     * Counts one row position. A click forwards the item's title and subtitle to the subclass
     * through onCitySelected.
     */
    public ListItem createLineItem(String cityName, String currentCity) {
        headerCount++;
        return new LineItem(cityName, currentCity, new CityClickListener() {
            @Override
            public void onClicked(String title, String subTitle) {
                onCitySelected(title, subTitle);
                setSelectedCityName(selectedCityName);
            }
        });
    }

    public ListItem createGridItem(List<String> cities, String currentCity) {
        headerCount++;
        return new GridItem(cities, currentCity, new CityClickListener() {

            @Override
            public void onClicked(String title, String subTitle) {
                onCitySelected(title, subTitle);
                setSelectedCityName(selectedCityName);
            }
        });
    }

    /**
     * Like createHeaderItem, but the position is stored under the pinyin key while the displayed
     * title is the name.
     */
    public ListItem createIndexedHeader(String name, String pinyin) {
        headerCount++;
        indexPrefixMap.put(pinyin, headerCount - 1);
        return new TitleItem(name);
    }

    protected abstract CityInfo createArguments();

    /**
     * Records this header's list position under its label. For example, if hot cities exist, "当前"
     * is stored at 0 and the current-city row takes position 1, so the next header lands at 2.
     */
    public ListItem createHeaderItem(String name) {
        headerCount++;
        indexPrefixMap.put(name, headerCount - 1);
        return new TitleItem(name);
    }

    /**
     * Fails fast with a RuntimeException before any loading if the subclass returned no CityInfo
     * or left the name or code column empty.
     */
    private void checkArguments(CityInfo info) {
        if (info == null) {
            throw new RuntimeException("Arguments was not initialized.");
        }
        if (TextUtils.isEmpty(info.getName())) {
            throw new RuntimeException("Argument initialized error since PinyinColumnName was empty.");
        }
        if (TextUtils.isEmpty(info.getCode())) {
            throw new RuntimeException("Argument initialized error since PYColumnName was empty.");
        }
    }

    public List<String> getPrefixes() {
        return prefixes;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate, so this fresh CityInfo replaces any copy restored from saved state.
        CityInfo info = createArguments();
        checkArguments(info);
        this.arguments = info;

        if (!loading) {
            loadTask = new LoadCitiesTask();
            loadTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written by onSaveInstanceState under the same keys; LoadCitiesTask
        // clears the lists again before rebuilding.
        if (savedInstanceState != null) {
            arguments = (CityInfo) savedInstanceState.getSerializable("Arguments");
            prefixes = savedInstanceState.getStringArrayList("Prefix");
            indexPrefixMap = (HashMap<String, Integer>) savedInstanceState.getSerializable("IndexPrefix");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached, so when the view is recreated the same views and listeners
        // are returned instead of being inflated again.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.activity_index_listview, container, false);

            listView = (ListView) rootView.findViewById(R.id.listview);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            queryEditText = (EditText) rootView.findViewById(R.id.et_query);
            indexBar = (IndexBar) rootView.findViewById(R.id.index_bar);

            indexBar.setOnTouchingLetterChangedListener(new IndexBar.TouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    Map<String, Integer> map = indexBar.getLetterPositonMap();
                    // Labels without a recorded position are ignored, so touching them neither
                    // scrolls the list nor shows the hint.
                    if (map.get(s) != null) {
                        listView.setSelection(map.get(s));
                        letterHintView.setText(s);
                        letterHintView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTouchingStateChanged(boolean touching) {

                    if (touching) {
                        // While the finger is down, any pending hide is cancelled so the hint
                        // stays visible.
                        handler.removeCallbacks(hideLetterRunnable);
                    } else {
                        // On release, the old hide is removed before scheduling a new one, so only
                        // one hide runs, 500 ms after the last release.
                        handler.removeCallbacks(hideLetterRunnable);
                        handler.postDelayed(hideLetterRunnable, 500);
                    }
                }
            });

            letterHintView = (TextView) rootView.findViewById(R.id.tv_letter);
            queryContainer = (LinearLayout) rootView.findViewById(R.id.ll_query_container);
            // The search row in this layout starts hidden.
            queryContainer.setVisibility(View.GONE);
        }

        return rootView;
    }

    protected Runnable hideLetterRunnable = new Runnable() {
        @Override
        public void run() {
            letterHintView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the suggestion cursor, if any, when the view is destroyed.
        if (cursorAdapter != null) {
            if (cursorAdapter.getCursor() != null) {
                cursorAdapter.getCursor().close();
            }
        }
    }

    public void setSelectedCityName(String selectedCityName) {
        this.selectedCityName = selectedCityName;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate.
        outState.putSerializable("Arguments", arguments);
        outState.putStringArrayList("Prefix", prefixes);
        outState.putSerializable("IndexPrefix", indexPrefixMap);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private TextWatcher queryWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text only closes the popup; no query is run.
            if (TextUtils.isEmpty(s)) {
                if (suggestionPopup.isShowing()) {
                    suggestionPopup.dismiss();
                }
            } else {
                // The first non-empty text creates the loader; later edits restart it, so
                // onCreateLoader runs again with the new text.
                Loader loader = getActivity().getSupportLoaderManager().getLoader(loaderId);
                if (loader != null) {
                    getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
                } else {
                    getActivity().getSupportLoaderManager().initLoader(loaderId, null, loaderCallbacks);
                }

                if (!suggestionPopup.isShowing()) {
                    suggestionPopup.show();
                    suggestionPopup.getListView().setDivider(null);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void updateIndexBar() {
        // Pushes labels in prefixes order together with indexPrefixMap, so each label maps to the
        // header position recorded while the list was built.
        String[] letters = prefixes.toArray(new String[0]);
        indexBar.setIndexLetters(letters);
        indexBar.setmLetterPositionMap(indexPrefixMap);
    }

    public void showCityItems(ArrayList<ListItem> list) {
        // If the fragment is detached when the task finishes, the result is only logged and
        // dropped.
        if (this.getActivity() == null) {
            LogUtils.log(">>>>Activity", "activity == null");
        } else {
            cityAdapter = new CityListAdapter(this.getActivity(), list);
            listView.setAdapter(cityAdapter);
            updateIndexBar();
        }
    }
}
