/*
 * Shows the train city picker: a block for the located city, recent history and popular cities
 * laid out three per row, plus a cursor of stations sorted by lowercased station code. onCreate
 * builds the CityInfo once through buildCityData. createArguments hands that data on,
 * buildSectionItems turns it into header blocks and index-bar prefixes, and queryAll supplies the
 * station cursor. Taps in every block go through onCitySelected to the listener set by the host.
 * onActivityCreated wires the index bar so touching a letter scrolls the list and briefly shows
 * that letter.
 */
package com.lanvedor.train.cityselectbusiness;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.a.a.d.i;

import com.lanvedor.R;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.TrainCityDao;
import com.lanvedor.module.database.entity.TrainCity;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.service.module.citylist.AbstractCityListFragment;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.model.CityInfo;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.lanvedor.service.module.citylist.view.IndexBar;
import com.lanvedor.train.prefs.TrainPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TrainCitySelectFragment extends AbstractCityListFragment
{


    /**
     * Lowercasing StationCode before sorting makes codes that differ only in case sort together.
     */
    static final String sortOrderClause = " LOWER(" + TrainCityDao.Properties.StationCode.e + ") ASC ";

    /**
     * Returns a new fragment with an empty arguments bundle; its data is built later, in onCreate.
     */
    public static TrainCitySelectFragment buildIndexMap()
    {
        Bundle args = new Bundle();
        TrainCitySelectFragment fragment = new TrainCitySelectFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private CityClickListener itemClickListener;
    private View.OnTouchListener touchListener;
    private CityInfo cityData;

    /**
     * Works only while the fragment is attached to a TrainCityListActivity; the cast fails under
     * any other host.
     */
    private ArrayList<String> getHotCities()
    {
        return ((TrainCityListActivity) getActivity()).hots;
    }

    protected Cursor queryAll()
    {
        return updateIndexBar();
    }

    protected Cursor queryByKeyword(String keyword)
    {
        return null;
    }

    @Override
    public List<ListItem> buildSectionItems(CityInfo cityData)
    {
        List<ListItem> sections = new ArrayList<ListItem>();
    /*
     * 1. build 当前城市
     */
        if (cityData.getHotCities() != null && cityData.getHotCities().size() > 0)
        {
            sections.add(createHeaderItem("当前"));
            // The hot list built in buildCityData holds one entry, the located city or a retry
            // prompt. Its tap forwards the first clicked value with the label "当前".
            sections.add(createItem(cityData.getHotCities(), getCurrentCity(), new CityClickListener()
            {

                public void onClicked(String letter, String value)
                {
                    onCitySelected(letter, "当前");
                }
            }));
            // Each label doubles as section header and index-bar prefix; the contains check keeps
            // repeated builds from adding it twice.
            if (!getPrefixes().contains("当前"))
            {
                getPrefixes().add("当前");
            }

        }

    /*
     * 2. build 历史城市
     */
        if (cityData.getHistoryCities() != null && cityData.getHistoryCities().size() > 0)
        {
            sections.add(createHeaderItem("历史"));
            // History names are laid out three per row, most recent first as ordered in
            // buildCityData.
            sections.addAll(buildGroups(cityData.getHistoryCities(), getCurrentCity(), "历史"));
            if (!getPrefixes().contains("历史"))
            {
                getPrefixes().add("历史");
            }
        }

    /*
     * 3. build well-known cities
     */
        if (cityData.getGroupCities() != null && cityData.getGroupCities().size() > 0)
        {
            sections.add(createHeaderItem("热门"));
            sections.addAll(buildGroups(cityData.getGroupCities(), getCurrentCity(), "热门"));
            if (!getPrefixes().contains("热门"))
            {
                getPrefixes().add("热门");
            }
        }

        return sections;
    }

    /**
     * Example: 7 cities close rows at i = 2, 5 and 6, giving rows of 3, 3 and 1. An empty source
     * returns an empty list; items is always created at i = 0 before its first use.
     */
    public List<ListItem> buildGroups(List<String> source, String current, String sectionName)
    {
        List<ListItem> result = new ArrayList<ListItem>();
        int size = source.size();
        List<String> items = null;
        // Split the cities into rows of three
        for (int i = 0; i < size; i++)
        {
            if (i % 3 == 0)
            {
                items = new ArrayList<String>();
            }

            items.add(source.get(i));

            if (i % 3 == 2 || i == size - 1)
            {
                result.add(createSection(items, current, sectionName));
            }
        }

        return result;
    }

    public void setTouchListener(View.OnTouchListener listener)
    {
        touchListener = listener;
    }

    public void setItemClickListener(CityClickListener listener)
    {
        itemClickListener = listener;
    }

    public ListItem createSection(List<String> cities, String current, final String sectionName)
    {
        // Incremented once per grid row, so 7 cities in buildGroups add 3.
        headerCount++;
        return new GridItem(cities, current, new CityClickListener()
        {
            public void onClicked(String cityName, String locationId)
            {
                // Forwards the tapped value with the section label as the second argument.
                onCitySelected(cityName, sectionName);
            }
        });
    }

    protected void onCitySelected(String code, String cityName)
    {
        // Taps are dropped when no listener has been set.
        if (itemClickListener != null)
        {
            itemClickListener.onClicked(code, cityName);
        }
    }

    /**
     * Queries the train city table through the DAO session's query builder with sortOrderClause
     * and returns the resulting Cursor.
     */
    protected Cursor updateIndexBar()
    {
        i<TrainCity> query = DatabaseHelper.getDaoSession().getTrainCityDao().queryBuilder();
        query.a(sortOrderClause);

        Cursor cur = query.b().b();

        return cur;
    }

    public CityInfo buildCityData()
    {
        CityInfo cityInfo = new CityInfo();

        ArrayList<String> hotCities = new ArrayList<String>();
        // Without a located city name, the first row shows a retry prompt instead.
        if (!TextUtils.isEmpty(LocationClient.getLastPlace().getCityName()))
        {
            hotCities.add(LocationClient.getLastPlace().getCityName());
        } else
        {
            hotCities.add("定位失败，请点击重试");
        }
        cityInfo.setHotCities(hotCities);
        List<String> hisStrings;
        hisStrings = TrainPrefs.getPrefs().getStringList("train_history");
        // Reverses the stored order so the last-stored entry comes first.
        Collections.reverse(hisStrings);
        cityInfo.setHistoryCities(hisStrings);

        cityInfo.setGroupCities(getHotCities());
        // Letter, name and code are mapped from the StationName, StationCode and Match properties
        // of TrainCityDao respectively.
        cityInfo.setLetter(TrainCityDao.Properties.StationName.e);
        cityInfo.setName(TrainCityDao.Properties.StationCode.e);
        cityInfo.setCode(TrainCityDao.Properties.Match.e);

        return cityInfo;
    }

    @Override
    protected CityInfo createArguments()
    {
        return cityData;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The listener is only attached if setTouchListener ran before this point.
        if (touchListener != null)
        {
            listView.setOnTouchListener(touchListener);
        }

        indexBar.setOnTouchingLetterChangedListener(new IndexBar.TouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged(String s)
            {
                Map<String, Integer> map = indexBar.getLetterPositonMap();

                // Letters with no stored position are ignored, which also avoids unboxing a null
                // Integer.
                if (map.get(s) != null)
                {
                    int position = map.get(s);
                    listView.setSelection(position);
                    letterHintView.setText(s);
                    letterHintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTouchStateChanged(boolean ifShow)
            {
                if (ifShow)
                {
                    handler.removeCallbacks(hideLetterRunnable);
                } else
                {
                    handler.removeCallbacks(hideLetterRunnable);
                    // Removing before posting keeps at most one pending hide, so the hint
                    // disappears 500 ms after the last release.
                    handler.postDelayed(hideLetterRunnable, 500);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // createArguments returns null until this has run.
        this.cityData = buildCityData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        indexBar.setBackgroundColor(getResources().getColor(R.color.main_white));
        return view;
    }
}
