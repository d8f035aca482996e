/*
 * Serializable check outcome with a show flag, jump link, tips text and a certificate list that
 * starts empty.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidationCertificate implements Serializable {
    public String isShow;
    public String jumpUrl;
    public String tips;
    public ArrayList<Certificate> certificateList = new ArrayList<>();
}
