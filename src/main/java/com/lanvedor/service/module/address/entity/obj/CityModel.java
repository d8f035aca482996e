package com.lanvedor.service.module.address.entity.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市: name, id and its districts.
 */
public class CityModel implements Cloneable {

    private String name;
    private String cityId;
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    /**
     * A copy that shares the district list.
     */
    @Override
    public CityModel clone() {
        try {
            return (CityModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
