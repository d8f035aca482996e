/*
 * Serializable holder of a certificate's number, display text and holder name, all strings.
 */
package com.lanvedor.flight.entity.obj;

import java.io.Serializable;

public class Certificate implements Serializable {
    public String certificateNum;
    public String certificateText;
    public String name;
}
