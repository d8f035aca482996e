/*
 * Public fields read by BPayPlatformView.setMailInfo for the two detail rows and the price.
 */
package com.lanvedor.widget.PlatformView;

public class PayDetailInfo {
    public String key1;
    public String value1;
    public String key2;
    public String value2;
    public String time;
}
