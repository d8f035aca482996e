package com.lanvedor.journeylist;


import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.MainTestBase;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.JourneyListItemObj;
import com.lanvedor.entity.reqbody.JourneyListAddReqBody;
import com.lanvedor.entity.reqbody.QueryJourneyListReqBody;
import com.lanvedor.entity.resbody.JourneyListAddResBody;
import com.lanvedor.entity.resbody.QueryJourneyListResBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


/** The checklist screens, with the member's list put on and read back from the stand-in. */
abstract class ChecklistTestBase extends MainTestBase {

    /** The checklist as the drawer's "行前清单" opens it for a signed-in member. */
    static JourneyListActivity openChecklist() {
        return open(new Intent(RuntimeEnvironment.getApplication(), JourneyListActivity.class));
    }

    /** Starts the checklist and waits for its list to arrive (the count line is then set). */
    static JourneyListActivity open(Intent intent) {
        JourneyListActivity list = Robolectric.buildActivity(JourneyListActivity.class, intent).setup().get();
        waitUntil(() -> !count(list).isEmpty());
        return list;
    }

    static void addItems(String... descs) {
        JourneyListAddReqBody body = new JourneyListAddReqBody();
        for (String desc : descs) {
            JourneyListItemObj item = new JourneyListItemObj();
            item.memberId = memberId();
            item.listItemDesc = desc;
            body.journeyListItems.add(item);
        }
        call(JourneyApi.JOURNEY_LIST_ADD, body, JourneyListAddResBody.class);
    }

    /** The member's list as JOURNEY_LIST_QUERY answers it. */
    static List<JourneyListItemObj> storedItems() {
        QueryJourneyListReqBody body = new QueryJourneyListReqBody();
        body.memberId = memberId();
        QueryJourneyListResBody res = call(JourneyApi.JOURNEY_LIST_QUERY, body, QueryJourneyListResBody.class)
                .getPreParseResponseBody();
        return res.journeyListItemResults;
    }

    static JourneyListItemObj stored(String desc) {
        for (JourneyListItemObj item : storedItems()) {
            if (desc.equals(item.listItemDesc)) {
                return item;
            }
        }
        return null;
    }

    /** The row of a list whose text (the view with textId) is text. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(textId);
            if (label != null && text.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String count(JourneyListActivity list) {
        return ((TextView) list.findViewById(R.id.tv_list_count)).getText().toString();
    }
}
