/*
 * Looks up LocationCity rows in the local database by city id or by display name, and returns the
 * first match or null.
 */
package com.lanvedor.module.location.utils;

import com.lanvedor.module.database.DatabaseHelper;
import com.lanvedor.module.database.dao.LocationCityDao;
import com.lanvedor.module.database.entity.LocationCity;

import java.util.List;

/**
 * 城市数据库操作
 */
public class LocationDBUtils {
	
	/**
	 * Gets the DAO from the shared session on each call instead of keeping it in a field.
	 */
	private static LocationCityDao getDao() {
		return DatabaseHelper.getDaoSession().getLocationCityDao();
	}
	
	/**
	 * 根据cityId获取城市
	 */
	public static LocationCity getCityByCityId(String city_id) {
		// When several rows share the id, the first in query order is returned; no row gives null.
		List<LocationCity> list = getDao().queryBuilder()
				.where(LocationCityDao.Properties.CityId.eq(city_id)).list();
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	
	/**
	 * 根据显示名称获取城市
	 */
	public static LocationCity getCityByName(String city_name) {
		List<LocationCity> list = getDao().queryBuilder()
				.where(LocationCityDao.Properties.DisplayName.eq(city_name))
				.list();
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		} else {
			return null;
		}

	}
	

}
