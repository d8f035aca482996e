package com.lanvedor.flight.citylist;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import b.a.a.d.i;

import com.lanvedor.flight.data.prefs.SearchHistoryStore;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.FlightCityDao;
import com.lanvedor.module.database.dao.FlightInternationalCityDao;
import com.lanvedor.module.database.entity.FlightCity;
import com.lanvedor.module.database.entity.FlightInternationalCity;
import com.lanvedor.service.module.citylist.AbstractCityListFragment;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.model.CityInfo;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One tab of the flight city list: the nearby, history and hot sections, then every domestic or
 * international city from the local database by initial letter. A tap is passed to the click
 * listener with the city and its section name ("临近" for the nearby section).
 */
public class CityFragment extends AbstractCityListFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_DESTINATION = "destination";
    private static final String TYPE_INTERNATIONAL = "International_city";

    /**
     * History keys, as FlightCityListActivity writes them: prefix + destination.
     */
    private static final String SEARCH_HISTORY_FLIGHT = "flight_search_history";
    private static final String SEARCH_HISTORY_INTERN = "flight_intersearch_history";

    private static final String SECTION_NEAR = "临近";
    private static final String SECTION_HISTORY = "历史";
    private static final String SECTION_HOT = "热门";

    private CityClickListener cityClickListener;
    private View.OnTouchListener touchListener;
    private boolean international;
    private String destination;
    private CityInfo cityInfo;

    public static CityFragment newInstance(String type, String destination) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_DESTINATION, destination);
        CityFragment fragment = new CityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCityClickListener(CityClickListener listener) {
        cityClickListener = listener;
    }

    public void setSelectedCity(String selectedCity) {
        setCurrentCity(selectedCity);
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    private FlightCityListActivity getListActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof FlightCityListActivity ? (FlightCityListActivity) activity : null;
    }

    private CityInfo buildCityInfo() {
        CityInfo info = new CityInfo();
        // Rows list the city name, grouped by the first letter of the short pinyin.
        if (international) {
            info.setLetter(FlightInternationalCityDao.Properties.CityName.e);
            info.setName(FlightInternationalCityDao.Properties.CityPYS.e);
            info.setCode(FlightInternationalCityDao.Properties.CityPYF.e);
        } else {
            info.setLetter(FlightCityDao.Properties.CityName.e);
            info.setName(FlightCityDao.Properties.ShortPY.e);
            info.setCode(FlightCityDao.Properties.FullPY.e);
        }

        String key = (international ? SEARCH_HISTORY_INTERN : SEARCH_HISTORY_FLIGHT) + destination;
        List<String> history = SearchHistoryStore.getInstance().getList(key);
        // Stored oldest first; shown newest first.
        Collections.reverse(history);
        info.setHistoryCities(history);

        FlightCityListActivity activity = getListActivity();
        if (activity != null) {
            info.setCurrentCities(new ArrayList<String>(activity.nearCity));
            info.setGroupCities(activity.hots);
        }
        return info;
    }

    @Override
    public List<ListItem> buildSectionItems(CityInfo info) {
        List<ListItem> sections = new ArrayList<ListItem>();
        addGridSection(sections, SECTION_NEAR, info.getCurrentCities());
        addGridSection(sections, SECTION_HISTORY, info.getHistoryCities());
        addGridSection(sections, SECTION_HOT, info.getGroupCities());
        return sections;
    }

    /**
     * A header and rows of three cities; nothing for an empty list.
     */
    private void addGridSection(List<ListItem> sections, final String sectionName, List<String> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        sections.add(createHeaderItem(sectionName));
        for (int start = 0; start < cities.size(); start += 3) {
            List<String> row = new ArrayList<String>(cities.subList(start, Math.min(start + 3, cities.size())));
            headerCount++;
            sections.add(new GridItem(row, getCurrentCity(), new CityClickListener() {
                @Override
                public void onClicked(String cityName, String title) {
                    onCitySelected(cityName, sectionName);
                }
            }));
        }
        if (!getPrefixes().contains(sectionName)) {
            getPrefixes().add(sectionName);
        }
    }

    @Override
    protected Cursor queryAll() {
        if (international) {
            i<FlightInternationalCity> query = DatabaseHelper.getDaoSession().getFlightInternationalCityDao().queryBuilder();
            query.a(" LOWER(" + FlightInternationalCityDao.Properties.CityPYS.e + ") ASC ");
            return query.b().b();
        }
        i<FlightCity> query = DatabaseHelper.getDaoSession().getFlightCityDao().queryBuilder();
        query.a(" LOWER(" + FlightCityDao.Properties.ShortPY.e + ") ASC ");
        return query.b().b();
    }

    /**
     * Cities whose name or pinyin contains the keyword.
     */
    @Override
    protected Cursor queryByKeyword(String keyword) {
        String like = "%" + keyword + "%";
        if (international) {
            i<FlightInternationalCity> query = DatabaseHelper.getDaoSession().getFlightInternationalCityDao().queryBuilder();
            query.a(FlightInternationalCityDao.Properties.CityName.a(like),
                    FlightInternationalCityDao.Properties.CityPYS.a(like),
                    FlightInternationalCityDao.Properties.CityPYF.a(like));
            return query.b().b();
        }
        i<FlightCity> query = DatabaseHelper.getDaoSession().getFlightCityDao().queryBuilder();
        query.a(FlightCityDao.Properties.CityName.a(like),
                FlightCityDao.Properties.ShortPY.a(like),
                FlightCityDao.Properties.FullPY.a(like));
        return query.b().b();
    }

    @Override
    protected void onCitySelected(String city, String sectionName) {
        if (cityClickListener != null) {
            cityClickListener.onClicked(city, sectionName);
        }
    }

    @Override
    protected CityInfo createArguments() {
        return cityInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            international = TYPE_INTERNATIONAL.equals(args.getString(ARG_TYPE));
            destination = args.getString(ARG_DESTINATION);
        }
        cityInfo = buildCityInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (touchListener != null) {
            listView.setOnTouchListener(touchListener);
        }
    }
}
