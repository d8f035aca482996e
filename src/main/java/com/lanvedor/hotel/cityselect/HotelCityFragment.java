/*
 * Builds a city-picker list that shows either domestic hotel cities or international cities,
 * chosen in onCreate from the "cityTag" argument. onCreate also builds a CityInfo with
 * current-location, history and hot-city lists. createArguments hands that CityInfo to the base
 * class, which turns it into rows through buildSectionItems and buildIndexedItems. queryAll and
 * queryByKeyword return cursors from whichever city DAO matches the mode. onCitySelected passes
 * the picked name to the listener set through setItemClickListener and records tracking data.
 * isInternational and sectionData are set only when onCreate receives arguments, so sectionData
 * stays null if it does not.
 */
package com.lanvedor.hotel.cityselect;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import b.a.a.d.i;

import com.lanvedor.R;
import com.lanvedor.hotel.cache.HotelCityCache;
import com.lanvedor.hotel.city.HotelCityDao2;
import com.lanvedor.hotel.prefs.HotelPrefs;
import com.lanvedor.hotel.city.CityHelper;
import com.lanvedor.hotel.entity.enums.HotelHongKongMacaoTaiwanCityMapping;
import com.lanvedor.hotel.entity.resbody.InternationalHotCity;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.HotelCityDao;
import com.lanvedor.module.database.dao.InternationalHotelCityDao;
import com.lanvedor.module.database.entity.HotelCity;
import com.lanvedor.module.database.entity.InternationalHotelCity;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.service.module.citylist.AbstractCityListFragment;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.model.CityInfo;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.track.TrackAgent;
import com.qualerel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class HotelCityFragment extends AbstractCityListFragment {

    static final String hotelSortSql = " LOWER( SUBSTR(" + HotelCityDao.Properties.HCCIYinXu.e + "" + HotelCityDao.Properties.HCCISort.e + "";
    static final String internationalSortSql = " LOWER( SUBSTR(" + InternationalHotelCityDao.Properties.CityNameQuanPin.e + "" + InternationalHotelCityDao.Properties.Sort.e + "";

    private CityClickListener itemClickListener;
    private boolean isInternational;
    private boolean isHourRoom;
    private boolean isTeJia;
    private CityInfo sectionData;

    /**
     * These lookups back resolveCityName and resolveHotelCityName, and they are created along with
     * the fragment, so DatabaseHelper.getDaoSession() must already work at construction time.
     */
    private HotelCityCache hotelCityLookup = new HotelCityCache();
    private HotelCityDao2 internationalCityLookup = new HotelCityDao2(DatabaseHelper.getDaoSession()
            .getInternationalHotelCityDao());

    /**
     * Returns an empty string rather than null when cityCode has no match, so callers can test the
     * result with TextUtils.isEmpty.
     */
    private String getInternationalCityName(HotelCityDao2 dao, String cityCode) {
        InternationalHotelCity city = dao.findCity(cityCode);
        return city == null ? "" : city.getCityName();
    }

    private ArrayList<String> extractHotCityNames(List<InternationalHotCity> inters) {
        ArrayList<String> hotCities = new ArrayList<>();
        for (InternationalHotCity interHotCity : inters) {
            hotCities.add(interHotCity.cityName);
        }
        return hotCities;
    }

    private ArrayList<String> extractCityNames(List<InternationalHotelCity> inters) {
        ArrayList<String> hotCities = new ArrayList<>();
        for (InternationalHotelCity interHotCity : inters) {
            hotCities.add(interHotCity.getCityName());
        }
        return hotCities;
    }

    /**
     * A missing pref leaves a new empty list, which still goes through the else branch and reaches
     * handleInterHistoryCity; only a null parse result skips it. The host hook runs only when the
     * fragment is attached to a HotelCityListActivity, and the same list object is returned
     * afterwards.
     */
    private ArrayList<InternationalHotelCity> loadInternationalHistoryCities() {
        ArrayList<InternationalHotelCity> inters = new ArrayList<>();
        String internationalHotelCityStr = HotelPrefs.getInstance().getString("international_hotel_city_list", "");
        if (!TextUtils.isEmpty(internationalHotelCityStr)) {
            inters = JsonHelper.getInstance().fromJson(internationalHotelCityStr,
                    new TypeToken<ArrayList<InternationalHotelCity>>() {
                    }.getType());
        }

        if (inters == null) {
            inters = new ArrayList<>();
        } else {
            FragmentActivity step = getActivity();
            if (step != null && step instanceof HotelCityListActivity) {
                HotelCityListActivity listActivity = (HotelCityListActivity) step;
                listActivity.handleInterHistoryCity(inters);
            }
        }
        return inters;
    }

    /**
     * Falls back to an empty list when the fragment is detached or hosted by another activity
     * type.
     */
    private ArrayList<InternationalHotCity> getInternationalHotCities() {
        FragmentActivity step = getActivity();
        return step != null && step instanceof HotelCityListActivity ? ((HotelCityListActivity) step)
                .getInternationalHot() : new ArrayList<InternationalHotCity>();
    }

    /**
     * This has no host check, so it needs the fragment to be attached to a HotelCityListActivity
     * when it is called.
     */
    private List<String> getHotCityNames() {
        return ((HotelCityListActivity) getActivity()).hots;
    }

    @Override
    protected Cursor queryAll() {
        return isInternational ? updateIndexBar() : buildIndexMap();
    }

    @Override
    public Cursor queryByKeyword(String keyword) {
        return isInternational ? searchInternationalCities(keyword) : searchHotelCities(keyword);
    }

    /**
     * Returns an empty string instead of null when the code is not found, matching
     * getInternationalCityName.
     */
    public String getHotelCityName(HotelCityCache dao, String cityCode) {
        HotelCity city = HotelCityCache.findCity(cityCode);
        return city == null ? "" : city.hCCIName;
    }

    /**
     * Sections are appended in a fixed order: current, history, hot. Each non-empty section adds
     * one entry to the anchors list from getPrefixes, so the index bar gets one anchor per section
     * shown. For example, with a current city and three hot cities but no history, items holds a
     * header, the current item, a hot header and three grid items, and anchors gains two entries.
     */
    @Override
    public List<ListItem> buildSectionItems(CityInfo sectionData) {
        List<String> anchors = getPrefixes();
        List<ListItem> items = new ArrayList<>();

        if (sectionData.getCurrentCities() != null && sectionData.getCurrentCities().size() > 0) {
            items.add(createHeaderItem(""));
            // Current cities get their own listener, which sends every click through
            // onCitySelected. History and hot cities use buildGridItems instead.
            items.add(createItem(sectionData.getCurrentCities(), getCurrentCity(), new CityClickListener() {

                @Override
                public void onClicked(String name, String cityTag) {
                    onCitySelected(name, "");
                }
            }));
            anchors.add("");
        }

        if (sectionData.getHistoryCities() != null && sectionData.getHistoryCities().size() > 0) {
            items.add(createHeaderItem(""));
            items.addAll(buildGridItems(sectionData.getHistoryCities(), getCurrentCity()));
            anchors.add("");
        }

        if (sectionData.getHotCities() != null && !sectionData.getHotCities().isEmpty()) {
            anchors.add("");

            String hotString;
            if (!isInternational) {
                hotString = "";
            } else {
                hotString = "";
            }
            items.add(createIndexedHeader("", hotString));

            items.addAll(buildGridItems(sectionData.getHotCities(), getCurrentCity()));
        }

        return items;
    }

    /**
     * TreeMap keys come back in ascending order, so the groups appear sorted. For example, keys
     * inserted as B then A yield the A header, the A cities, the B header and then the B cities.
     */
    @Override
    public List<ListItem> buildIndexedItems(TreeMap<String, List<String>> indexedItems) {
        List<ListItem> items = new ArrayList<>();
        Object[] keys = indexedItems.keySet().toArray();
        for (Object currAnchor2 : keys) {
            String currAnchor = currAnchor2.toString();
            items.add(createHeaderItem(currAnchor));
            items.addAll(buildLineItems(indexedItems.get(currAnchor), getCurrentCity()));
        }
        return items;
    }

    public void setItemClickListener(CityClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCityClickListener(CityClickListener cityClickListener) {
        setItemClickListener(cityClickListener);
    }

    /**
     * Loads the whole domestic table through the query builder, with hotelSortSql passed in, and
     * returns a cursor over the rows.
     */
    Cursor buildIndexMap() {
        i<HotelCity> builder = DatabaseHelper.getDaoSession().getHotelCityDao()
                .queryBuilder();

        builder.a(HotelCityFragment.hotelSortSql);
        return builder.b().b();
    }

    /**
     * Nothing happens when no listener is registered, and that includes the tracking. sectionData
     * must be non-null here, so onCreate must have received arguments.
     */
    @Override
    protected void onCitySelected(String name, String tag) {
        if (itemClickListener != null) {
            // "1" marks cities outside the mainland list (international or Hong Kong, Macao, Taiwan)
            itemClickListener.onClicked(name, toIndexLetter(name) ? "1" : "0");

            if (TextUtils.equals(tag, "")) {
                List<String> hotCities = this.sectionData.getHotCities();
                if (hotCities != null && !hotCities.isEmpty()) {
                    int index = hotCities.indexOf(name);
                    // The rank is sent one-based. A name that is missing from hotCities gives
                    // indexOf -1, so it is sent as 0.
                    TrackAgent.joinParams("remencity", isInternational ? "" : "", name, "" + (index + 1));
                }
            }

            // 国际
            if (isInternational) {
                // Stays -1 in the log when no list is checked or the name is not found. The
                // history lookup runs second, so when both tag tests pass, its index replaces the
                // hot-city one.
                int index = -1;

                if (TextUtils.equals(tag, "")) {
                    List<String> hotCities = this.sectionData.getHotCities();
                    if (hotCities != null && !hotCities.isEmpty()) {
                        index = hotCities.indexOf(name);
                    }
                }

                if (TextUtils.equals(tag, "")) {
                    List<String> allCity = this.sectionData.getHistoryCities();
                    if (!CityHelper.isEmpty(allCity)) {
                        index = allCity.indexOf(name);
                    }
                }

                LogUtils.log("trackevent", TrackAgent.joinParams("",
                        TextUtils.isEmpty(tag) ? "" : tag, name, "" + index));
                if (TextUtils.equals(tag, "") || !TextUtils.isEmpty(tag)) {
                }
            }

        }
    }

    /**
     * International mode always returns true. Domestic mode returns true only for names in the
     * Hong Kong, Macao and Taiwan mapping.
     */
    public boolean toIndexLetter(String name) {
        if (!isInternational) {
            return HotelHongKongMacaoTaiwanCityMapping.isContainHongKongMacaoTaiwanCityName(name);
        }
        return true;
    }

    Cursor updateIndexBar() {

        i<InternationalHotelCity> builder = DatabaseHelper.getDaoSession()
                .getInternationalHotelCityDao().queryBuilder();

        builder.a(HotelCityFragment.internationalSortSql);
        return builder.b().b();
    }

    /**
     * The keyword is given the SQL wildcard % at its end, so "bei" becomes "bei%". The same
     * pattern is applied to the name, YinXu and QuanPin columns, and the results are ordered with
     * hotelSortSql.
     */
    Cursor searchHotelCities(String cityName) {

        cityName = "" + cityName + "%";

        i<HotelCity> builder = DatabaseHelper.getDaoSession().getHotelCityDao()
                .queryBuilder();

        builder.a(HotelCityDao.Properties.HCCIName.a(cityName),
                HotelCityDao.Properties.HCCIYinXu.a(cityName),
                HotelCityDao.Properties.HCCIQuanPin.a(cityName));

        builder.a(HotelCityFragment.hotelSortSql);

        return builder.b().b();
    }

    /**
     * Same flow as searchHotelCities, but against the international table's CityName,
     * CityNameShouPin and CityNameQuanPin columns, with internationalSortSql.
     */
    Cursor searchInternationalCities(String cityName) {
        cityName = "" + cityName + "%";

        i<InternationalHotelCity> builder = DatabaseHelper.getDaoSession()
                .getInternationalHotelCityDao().queryBuilder();

        builder.a(InternationalHotelCityDao.Properties.CityName.a(cityName),
                InternationalHotelCityDao.Properties.CityNameShouPin.a(cityName),
                InternationalHotelCityDao.Properties.CityNameQuanPin.a(cityName));

        builder.a(HotelCityFragment.internationalSortSql);

        return builder.b().b();
    }

    /**
     * A fixed first entry is added to the current-city list unless isHourRoom or isTeJia is set.
     * The location city is added after it only when CityHelper allows it and resolveCityName finds
     * the name in either table. The raw location name is stored, not the resolved one.
     */
    public CityInfo buildInternationalSectionData() {
        CityInfo sectionData = new CityInfo();
        sectionData.setNameColumn(InternationalHotelCityDao.Properties.CityName.e);
        sectionData.setIndexColumn(InternationalHotelCityDao.Properties.CityNameQuanPin.e);
        sectionData.setPinyinColumn(InternationalHotelCityDao.Properties.CityNameQuanPin.e);

        ArrayList<String> currCities = new ArrayList<>();

        if (!isHourRoom && !isTeJia) {
            currCities.add("");
        }

        if (CityHelper.canShowInternationalLocation() && !TextUtils.isEmpty(resolveCityName(LocationClient.getLastPlace().getCityName()))) {
            currCities.add(LocationClient.getLastPlace().getCityName());
        }

        sectionData.setCurrentCities(currCities);
        sectionData.setHotCities(extractHotCityNames(getInternationalHotCities()));

        sectionData.setHistoryCities(extractCityNames(loadInternationalHistoryCities()));
        return sectionData;
    }

    @Override
    protected CityInfo createArguments() {
        return sectionData;
    }

    /**
     * The international table is checked first and the domestic cache is the fallback. On a hit,
     * the international lookup runs twice. A name found in neither table yields an empty string.
     */
    public String resolveCityName(String cityName) {
        return TextUtils.isEmpty(getInternationalCityName(internationalCityLookup, cityName)) ? getHotelCityName(
                hotelCityLookup, cityName) : getInternationalCityName(internationalCityLookup, cityName);
    }

    /**
     * The current-city list always has exactly one entry: the located city when it resolves,
     * otherwise a placeholder. The stored history is reversed in place, so the last stored entry
     * is shown first.
     */
    public CityInfo buildHotelSectionData() {
        CityInfo sectionData = new CityInfo();
        sectionData.setNameColumn(HotelCityDao.Properties.HCCIName.e);
        sectionData.setIndexColumn(HotelCityDao.Properties.HCCIYinXu.e);
        sectionData.setPinyinColumn(HotelCityDao.Properties.HCCIQuanPin.e);

        ArrayList<String> currCities = new ArrayList<>();
        if (CityHelper.canShowDomesticLocation() && !TextUtils.isEmpty(resolveHotelCityName(LocationClient.getLastPlace().getCityName()))) {
            currCities.add(LocationClient.getLastPlace().getCityName());
        } else {
            currCities.add("");
        }
        sectionData.setCurrentCities(currCities);

        sectionData.setHotCities(getHotCityNames());

        List<String> history = HotelPrefs.getInstance().getStringList("hotel_city_history");
        Collections.reverse(history);
        sectionData.setHistoryCities(history);

        return sectionData;
    }

    /**
     * The mirror of resolveCityName: the domestic cache is checked first, and the international
     * table is the fallback.
     */
    public String resolveHotelCityName(String cityName) {
        return TextUtils.isEmpty(getHotelCityName(hotelCityLookup, cityName)) ? getInternationalCityName(
                internationalCityLookup, cityName) : getHotelCityName(hotelCityLookup, cityName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // indexBar comes from the base class and is coloured only after super.onActivityCreated
        // has run.
        indexBar.setBackgroundColor(getResources().getColor(R.color.bg_main));
    }

    /**
     * Without a bundle, every flag keeps its default and sectionData stays null, and
     * createArguments then returns null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {

            setCurrentCity(bundle.getString("cityName"));
            isInternational = bundle.getBoolean("cityTag", false);
            isHourRoom = bundle.getBoolean("extra_is_hour", false);
            isTeJia = bundle.getBoolean("extra_is_te_jia", false);
            sectionData = isInternational ? buildInternationalSectionData() : buildHotelSectionData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking runs on every resume, not only the first.
        TrackAgent.getInstance(getActivity()).trackPage(
                "chl_jdssy", null);
    }

}
