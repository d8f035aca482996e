package com.lanvedor.service.module.address.entity.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份: name, id and its cities (from the bundled region data).
 */
public class ProvinceModel implements Cloneable {

    private String name;
    private String provinceId;
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    /**
     * A copy that shares the city list.
     */
    @Override
    public ProvinceModel clone() {
        try {
            return (ProvinceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
