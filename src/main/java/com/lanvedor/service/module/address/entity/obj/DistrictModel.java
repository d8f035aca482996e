package com.lanvedor.service.module.address.entity.obj;

/**
 * 区县: name, id and postcode (the bundled data carries no postcode, so a picked district has none).
 */
public class DistrictModel implements Cloneable {

    private String name;
    private String countyId;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public DistrictModel clone() {
        try {
            return (DistrictModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
