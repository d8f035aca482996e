/*
 * Holds one train station record: station name and code, city name, and match, priority and hot
 * strings. The fields are public as well as having getters and setters, so code can write them
 * directly and bypass the setters.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class TrainCity implements Serializable {
	public Long id;
	public String stationName;
	public String stationCode;
	public String match;
	public String priority;
	public String hot;
	public String cityName;

	public TrainCity() {
	}

	public TrainCity(Long id) {
		this.id = id;
	}

	/**
	 * Parameter order differs from field order: hot, priority, match, stationCode, stationName,
	 * then id and cityName. A call written in field-declaration order therefore stores values in
	 * the wrong fields.
	 */
	public TrainCity(String hot, String priority,String match, String stationCode, String stationName, Long id, String cityName) {
		this.id = id;
		this.stationName = stationName;
		this.stationCode = stationCode;
		this.match = match;
		this.priority = priority;
		this.hot = hot;
		this.cityName = cityName;
	}
	public String getCityName() {
		return cityName;
	}
	public String getHot() {
		return hot;
	}
	public Long getId() {
		return id;
	}
	public String getMatch() {
		return match;
	}
	public String getPriority() {
		return priority;
	}
	public String getStationCode() {
		return stationCode;
	}
	public String getStationName() {
		return stationName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMatch(String match) {
		this.match = match;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setStationCode(String stationCode) {
		this.stationCode = stationCode;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
}
