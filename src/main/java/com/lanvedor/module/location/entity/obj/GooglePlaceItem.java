/*
 * Holds one geocoding result: its formatted address, its components and the type tags LocationUtil
 * matches to choose a result.
 */
package com.lanvedor.module.location.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class GooglePlaceItem implements Serializable {
    public String formatted_address = "";
    public ArrayList<AddressComponentItem> address_components = new ArrayList<AddressComponentItem>();
    public ArrayList<String> types = new ArrayList<String>();
}
