package com.qualerel.location;

import java.io.Serializable;

/**
 * One location fix: where it came from, its coordinates (latitude/longitude as the engine gives
 * them in coordType, gpsLatitude/gpsLongitude in WGS84) and its address. The city is the
 * locality and the province the first-level admin area. Setters return this for chaining.
 */
public class LocationInfo implements Serializable {

    private LocationType locationType;
    private CoordType coordType;
    private double latitude;
    private double longitude;
    private double gpsLatitude;
    private double gpsLongitude;
    private float radius;
    private String country;
    private String countryCode;
    private String adminAreaLevel1;
    private String adminAreaLevel1Code;
    private String adminAreaLevel2;
    private String adminAreaLevel2Code;
    private String adminAreaLevel3;
    private String adminAreaLevel3Code;
    private String adminAreaLevel4;
    private String adminAreaLevel4Code;
    private String adminAreaLevel5;
    private String adminAreaLevel5Code;
    private String locality;
    private String localityCode;
    private String district;
    private String address;
    private String street;
    private String streetNumber;
    private String poiName;
    private String aoiName;
    private String buildingId;
    private String floor;

    public LocationInfo setLocationType(LocationType locationType) {
        this.locationType = locationType;
        return this;
    }

    public CoordType getCoordType() {
        return coordType;
    }

    public LocationInfo setCoordType(CoordType coordType) {
        this.coordType = coordType;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public LocationInfo setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationInfo setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public LocationInfo setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
        return this;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public LocationInfo setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
        return this;
    }

    public LocationInfo setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public LocationInfo setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public LocationInfo setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String getAdminAreaLevel1() {
        return adminAreaLevel1;
    }

    public LocationInfo setAdminAreaLevel1(String adminAreaLevel1) {
        this.adminAreaLevel1 = adminAreaLevel1;
        return this;
    }

    public String getAdminAreaLevel1Code() {
        return adminAreaLevel1Code;
    }

    public LocationInfo setAdminAreaLevel1Code(String adminAreaLevel1Code) {
        this.adminAreaLevel1Code = adminAreaLevel1Code;
        return this;
    }

    public String getAdminAreaLevel2() {
        return adminAreaLevel2;
    }

    public LocationInfo setAdminAreaLevel2(String adminAreaLevel2) {
        this.adminAreaLevel2 = adminAreaLevel2;
        return this;
    }

    public String getAdminAreaLevel2Code() {
        return adminAreaLevel2Code;
    }

    public LocationInfo setAdminAreaLevel2Code(String adminAreaLevel2Code) {
        this.adminAreaLevel2Code = adminAreaLevel2Code;
        return this;
    }

    public String getAdminAreaLevel3() {
        return adminAreaLevel3;
    }

    public LocationInfo setAdminAreaLevel3(String adminAreaLevel3) {
        this.adminAreaLevel3 = adminAreaLevel3;
        return this;
    }

    public String getAdminAreaLevel3Code() {
        return adminAreaLevel3Code;
    }

    public LocationInfo setAdminAreaLevel3Code(String adminAreaLevel3Code) {
        this.adminAreaLevel3Code = adminAreaLevel3Code;
        return this;
    }

    public String getAdminAreaLevel4() {
        return adminAreaLevel4;
    }

    public LocationInfo setAdminAreaLevel4(String adminAreaLevel4) {
        this.adminAreaLevel4 = adminAreaLevel4;
        return this;
    }

    public String getAdminAreaLevel4Code() {
        return adminAreaLevel4Code;
    }

    public LocationInfo setAdminAreaLevel4Code(String adminAreaLevel4Code) {
        this.adminAreaLevel4Code = adminAreaLevel4Code;
        return this;
    }

    public String getAdminAreaLevel5() {
        return adminAreaLevel5;
    }

    public LocationInfo setAdminAreaLevel5(String adminAreaLevel5) {
        this.adminAreaLevel5 = adminAreaLevel5;
        return this;
    }

    public String getAdminAreaLevel5Code() {
        return adminAreaLevel5Code;
    }

    public LocationInfo setAdminAreaLevel5Code(String adminAreaLevel5Code) {
        this.adminAreaLevel5Code = adminAreaLevel5Code;
        return this;
    }

    public String getLocality() {
        return locality;
    }

    public LocationInfo setLocality(String locality) {
        this.locality = locality;
        return this;
    }

    public String getLocalityCode() {
        return localityCode;
    }

    public LocationInfo setLocalityCode(String localityCode) {
        this.localityCode = localityCode;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public LocationInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public LocationInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public LocationInfo setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public LocationInfo setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
        return this;
    }

    public String getPoiName() {
        return poiName;
    }

    public LocationInfo setPoiName(String poiName) {
        this.poiName = poiName;
        return this;
    }

    public String getAoiName() {
        return aoiName;
    }

    public LocationInfo setAoiName(String aoiName) {
        this.aoiName = aoiName;
        return this;
    }

    public LocationInfo setBuildingId(String buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public LocationInfo setFloor(String floor) {
        this.floor = floor;
        return this;
    }

    public String getCity() {
        return locality;
    }

    public LocationInfo setCity(String city) {
        this.locality = city;
        return this;
    }

    public String getProvince() {
        return adminAreaLevel1;
    }
}
