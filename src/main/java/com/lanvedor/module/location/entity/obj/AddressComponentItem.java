/*
 * Holds one address component of a geocoding result: its long name, short name and type tags.
 */
package com.lanvedor.module.location.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressComponentItem implements Serializable {
    public String long_name = "";
    public String short_name = "";
    public ArrayList<String> types = new ArrayList<String>();
}
