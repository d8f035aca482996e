package com.lanvedor.trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvedor.MainTestBase;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.JourneyItemMapObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.reqbody.QueryTripReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.entity.resbody.QueryTripResBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;


/**
 * The trip editors opened as the trip list opens them, with items put on and read back from the
 * stand-in through the app's network chain.
 */
abstract class TripEditorTestBase extends MainTestBase {

    static String format(Calendar time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time.getTime());
    }

    /** Today + days at hour:00. */
    static Calendar at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** A task of one hour from start, as the create screen sends it; place may be null. */
    static String addTask(String desc, Calendar start, String place, double lat, double lon) {
        AddTripItemNewReqBody body = new AddTripItemNewReqBody();
        body.memberId = memberId();
        body.journeyType = "1";
        body.journeySubType = "2";
        body.fullDayFlag = "0";
        body.source = "0";
        body.desc = desc;
        body.startTime = format(start);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        body.endTime = format(end);
        body.files = new ArrayList<>();
        if (place != null) {
            body.mapName = place;
            body.journeyItemMap = new JourneyItemMapObj();
            body.journeyItemMap.latitude = String.valueOf(lat);
            body.journeyItemMap.longitude = String.valueOf(lon);
        }
        AddTripItemNewResBody res = call(JourneyApi.ADD_TRIP_ITEM, body, AddTripItemNewResBody.class)
                .getPreParseResponseBody();
        return res.journeyItems.get(0).journeySerialNo;
    }

    /** The item as QUERY_TRIP lists it (every state), or null. */
    static JourneyItemObj stored(String serialNo) {
        QueryTripReqBody body = new QueryTripReqBody();
        body.memberId = memberId();
        body.queryType = "1";
        body.queryScene = "3";
        QueryTripResBody res = call(JourneyApi.QUERY_TRIP, body, QueryTripResBody.class).getPreParseResponseBody();
        for (QueryTripResBody.JourneyGroupObj group : res.journeyGroups) {
            for (JourneyItemObj item : group.journeyItems) {
                if (serialNo.equals(item.journeySerialNo)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The editor's intent as a tap on a task card builds it (request 1002). */
    static Intent listTap(JourneyItemObj journey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickRecActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("isUpdate", true);
        extras.putSerializable("journeyItemObj", journey);
        intent.putExtras(extras);
        return intent;
    }

    /** The editor's intent as the card's long-press "提醒" builds it (request 1005). */
    static Intent remindFromList(JourneyItemObj journey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickRecActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("setRemind", true);
        extras.putBoolean("isUpdate", true);
        extras.putSerializable("journeyItemObj", journey);
        intent.putExtras(extras);
        return intent;
    }

    /** The screen the activity started for a result, skipping the permission requests. */
    static ShadowActivity.IntentForResult startedFor(Activity activity, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null
                    && screen.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(activity + " started no " + screen.getSimpleName());
    }

    /** Taps the toolbar's back arrow. */
    static void tapBack(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.my_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** The message of the ConfirmDialog showing last, or null when none shows. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(com.qualerel.widget.R.id.tcw__tv_message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps the left (cancel) or right (confirm) button of the ConfirmDialog showing last. */
    static void tapDialog(boolean right) {
        ShadowDialog.getLatestDialog()
                .findViewById(right ? com.qualerel.widget.R.id.tcw__btn_right : com.qualerel.widget.R.id.tcw__btn_left)
                .performClick();
    }
}
