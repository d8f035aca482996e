package com.lanvedor.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanvedor.AppTestBase;
import com.lanvedor.entity.obj.LanveDorConfigObj;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TripUtilsTest extends AppTestBase {

    @Test
    public void savedConfigIsReadBackAndDefaultStandsInWithoutOne() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("会员特权", TripUtils.loadConfig(context).privilege.typeName);

        String json = "{\"banner\":{\"typeName\":\"活动\",\"data\":[{\"title\":\"语音记行程\",\"jumpUrl\":\"tcbiz://schedule/addVoice\"}]}}";
        TripUtils.saveConfig(context, json);

        assertEquals(json, TripUtils.getConfigJson(context));
        LanveDorConfigObj config = TripUtils.loadConfig(context);
        assertEquals("tcbiz://schedule/addVoice", config.banner.data.get(0).jumpUrl);
        assertEquals(null, config.privilege);
    }
}
