/*
 * Groups of display configuration. Each ConfigObj has a group title and a list of ConfigData
 * entries: title, description, image address and jump address. defaultConfig builds the fallback
 * set, filling only journeyBook, journeyItem and privilege. banner, folderPlaceholder and advice
 * stay null there, so any code reading them from a default config must allow for null.
 */
package com.lanvedor.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商旅配置
 */
public class LanveDorConfigObj implements Serializable {

    /**
     * Banner Image
     */
    public ConfigObj banner;//Banner配置

    /**
     * 行程相关
     */
    public ConfigObj journeyBook;//行程预订
    public ConfigObj journeyItem;//行程事项

    /**
     * 特权
     */
    public ConfigObj privilege;

    /**
     * 合并行程空白icon
     */
    public ConfigObj folderPlaceholder;

    /**
     * 权益配置
     */
    public ConfigObj advice;

    public static class ConfigObj implements Serializable {

        /**
         * The list is stored as given, not copied.
         */
        public ConfigObj(String typeName, List<ConfigData> data) {
            this.typeName = typeName;
            this.data = data;
        }

        public String typeName;
        public List<ConfigData> data;
    }

    /**
     * 具体数据
     */
    public static class ConfigData implements Serializable {

        public ConfigData(String title, String desc, String imgUrl, String jumpUrl) {
            this.title = title;
            this.desc = desc;
            this.imgUrl = imgUrl;
            this.jumpUrl = jumpUrl;
        }

        public String title;
        public String desc;
        public String imgUrl;
        public String jumpUrl;
    }

    /**
     * 默认配置
     */
    public static LanveDorConfigObj defaultConfig() {
        // Each call builds a fresh object with new lists, so callers may change the result without
        // affecting later calls.
        LanveDorConfigObj result = new LanveDorConfigObj();

        //1.行程预订
        List<ConfigData> journeyBookData = new ArrayList<>();
        // The three booking entries have empty descriptions. They differ only in their title,
        // image and the id inside the jump address.
        journeyBookData.add(new ConfigData("机票", "", "http://static.example/flightnew/chailv/flight2.png", "tcbiz://web/hy?id=4001&route=index.html?%2f%23!%2f"));
        journeyBookData.add(new ConfigData("火车票", "", "http://static.example/flightnew/chailv/train2.png", "tcbiz://web/hy?id=4002&route=index.html?%2f%23!%2f"));
        journeyBookData.add(new ConfigData("酒店", "", "http://static.example/flightnew/chailv/hotel2.png", "tcbiz://web/hy?id=4003&route=index.html?%2f%23!%2f"));

        result.journeyBook = new ConfigObj("行程预订", journeyBookData);

        //2.行程事项
        List<ConfigData> journeyItemData = new ArrayList<>();
        // Item entries jump to in-app addresses for adding a picture-and-text item or a voice
        // item.
        journeyItemData.add(new ConfigData("图文", "", "http://static.example/flightnew/chailv/text.png", "tcbiz://schedule/addPictureText"));
        journeyItemData.add(new ConfigData("语音", "", "http://static.example/flightnew/chailv/voice.png", "tcbiz://schedule/addVoice"));

        result.journeyItem = new ConfigObj("行程事项", journeyItemData);

        //3.特权
        List<ConfigData> privilegeData = new ArrayList<>();
        // The privilege entries are the only defaults with a non-empty description, which gives
        // the short benefit text under each title.
        privilegeData.add(new ConfigData("月月免邮", "发票免邮费", "http://static.example/flightnew/chailv/free_post.png", "tcbiz://privilege/freeMail"));
        privilegeData.add(new ConfigData("VIP贵宾厅", "1元购贵宾厅", "http://static.example/flightnew/chailv/vip_room.png", "tcbiz://privilege/vipRoom"));

        result.privilege = new ConfigObj("会员特权", privilegeData);

        return result;
    }
}
