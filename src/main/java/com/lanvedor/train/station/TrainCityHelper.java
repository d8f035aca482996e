/*
 * Static store for train stations and train hot cities on one shared DaoSession. Writers replace
 * data wholesale: saveCities clears every station row before inserting, and saveHotCities replaces
 * the hot-city rows of type "3". Station reads go through cachedCities, a list filled from the
 * database by the first getter that needs it. Each save drops that list, so the next read reloads
 * it.
 */
package com.lanvedor.train.station;

import com.lanvedor.module.database.DaoSession;
import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.HotCityInfoDao;
import com.lanvedor.module.database.dao.TrainCityDao;
import com.lanvedor.module.database.entity.HotCityInfo;
import com.lanvedor.module.database.entity.TrainCity;
import com.qualerel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车站地址数据访问类。
 */
public class TrainCityHelper {
    private static final DaoSession daoSession = DatabaseHelper.getDaoSession();
    /**
     * Shared by getAllCities and the three list getters; null means the stations are not loaded
     * yet.
     */
    private static ArrayList<TrainCity> cachedCities;

    public static TrainCityDao trainCityDao() {
        return daoSession.getTrainCityDao();
    }

    public static TrainCity findCityByName(String station) {
        // Reads the database directly instead of the cache. Returns the first row found for that
        // station name, or null when the result is empty.
        ArrayList<TrainCity> cities = (ArrayList<TrainCity>) trainCityDao().queryBuilder().a(TrainCityDao.Properties.StationName.a((Object) station)).e();
        if (CollectionUtils.getSize(cities) > 0) {
            return cities.get(0);
        }
        return null;
    }

    public static void saveCities(List<TrainCity> cities) {
        // Null or empty input returns before clearing, so existing stations survive an empty
        // update.
        if (cities == null || cities.isEmpty()) {
            return;
        }
        clearCities();

        // 去掉match中的车站代码和分隔符"|"
        List<TrainCity> matchReplacedCities = new ArrayList<TrainCity>();
        for (TrainCity city : cities) {
            // Each city's match is rewritten in place, so the caller's objects change too. Every
            // occurrence of the station code and every | is removed; for example, stationCode BJP
            // and match BJP|beijing|bj become beijingbj. Both fields must be non-null.
            city.match = city.match.replace(city.stationCode, "").replace("|", "");
            matchReplacedCities.add(city);
        }
        // The rows go in as one transaction, and the cache is dropped afterwards so the getters
        // reload the new rows.
        trainCityDao().insertInTx(matchReplacedCities);
        cachedCities = null;
    }

    /**
     * Stores the bundled stations unless stations are stored already.
     */
    public static void setCities(List<TrainCity> cities) {
        // Any existing station row blocks this seeding, whatever version it came from.
        if (countCities() == 0) {
            saveCities(cities);
            cachedCities = null;
        }
    }

    /**
     * Stores the bundled hot cities unless train hot cities are stored already.
     */
    public static void setHotCities(List<HotCityInfo> hotCities) {
        // A null list is ignored. Stored hot cities block this seeding only when the type "3"
        // count is non-zero.
        if (hotCities != null && countHotCities() == 0) {
            saveHotCities(hotCities);
        }
    }

    public static HotCityInfoDao hotCityDao() {
        return daoSession.getHotCityInfoDao();
    }

    /**
     * The given entries are inserted as they are; their ProjectType is not set here.
     */
    public static void saveHotCities(List<HotCityInfo> hotCities) {
        // 先清除类型为3的热门城市
        hotCityDao().queryBuilder().a(HotCityInfoDao.Properties.ProjectType.a((Object) "3")).c().b();

        // 再添加热门城市
        hotCityDao().insertInTx(hotCities);
    }

    public static long countCities() {
        return trainCityDao().count();
    }

    public static long countHotCities() {
        return hotCityDao().queryBuilder().a(HotCityInfoDao.Properties.ProjectType.a((Object) "3")).f();
    }

    public static void clearCities() {
        trainCityDao().deleteAll();
    }

    /**
     * 获取全部城市。
     *
     * @return 城市列表。
     */
    public static List<TrainCity> getAllCities() {
        if (cachedCities == null) {
            cachedCities = (ArrayList<TrainCity>) trainCityDao().queryBuilder().e();
        }

        // Callers get a fresh list each time, so adding or removing entries leaves the cache
        // alone, though the TrainCity objects themselves are shared with it.
        List<TrainCity> cities = new ArrayList<TrainCity>();
        for (TrainCity city : cachedCities) {
            cities.add(city);
        }
        return cities;
    }

    public static List<HotCityInfo> getHotCities() {
        // Not cached: every call queries the database and wraps the rows in a new list.
        return new ArrayList<HotCityInfo>(hotCityDao().queryBuilder().a(HotCityInfoDao.Properties.ProjectType.a((Object) "3")).e());
    }

    /**
     * 获取全部城市名。
     *
     * @return 城市名列表。
     */
    public static List<String> getStationNames() {
        if (cachedCities == null) {
            cachedCities = (ArrayList<TrainCity>) trainCityDao().queryBuilder().e();
        }

        // Names, codes and match strings are built from the same cache in the same order, so equal
        // indexes refer to the same station while the cache is unchanged.
        List<String> names = new ArrayList<String>();
        for (TrainCity city : cachedCities) {
            names.add(city.stationName);
        }
        return names;
    }

    /**
     * 获取全部城市代码。
     *
     * @return 城市代码列表。
     */
    public static List<String> getStationCodes() {
        if (cachedCities == null) {
            cachedCities = (ArrayList<TrainCity>) trainCityDao().queryBuilder().e();
        }

        List<String> codes = new ArrayList<String>();
        for (TrainCity city : cachedCities) {
            codes.add(city.stationCode);
        }
        return codes;
    }

    /**
     * 获取匹配用的数据。
     *
     * @return 匹配信息列表。
     */
    public static List<String> getMatchStrings() {
        if (cachedCities == null) {
            cachedCities = (ArrayList<TrainCity>) trainCityDao().queryBuilder().e();
        }

        List<String> matches = new ArrayList<String>();
        for (TrainCity city : cachedCities) {
            matches.add(city.match);
        }
        return matches;
    }
}
