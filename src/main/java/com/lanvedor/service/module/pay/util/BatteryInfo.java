package com.lanvedor.service.module.pay.util;

/**
 * 电池信息
 */
public class BatteryInfo {
    public int level;                             //电池电量

    /**
     * There is one shared instance. level stays 0 until assigned, and DeviceInfoUtil then reports
     * Soc as empty.
     */
    private static BatteryInfo instance = new BatteryInfo();

    public static BatteryInfo getInstance(){
        return instance;
    }
    private BatteryInfo() {
    }


}
