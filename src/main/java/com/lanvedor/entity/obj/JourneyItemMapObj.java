/*
 * Serializable pair of longitude and latitude, both stored as strings.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;

public class JourneyItemMapObj implements Serializable {
    public String longitude;
    public String latitude;
}
