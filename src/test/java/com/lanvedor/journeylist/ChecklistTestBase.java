package com.lanvedor.journeylist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.MainTestBase;
import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.JourneyListItemObj;
import com.lanvedor.entity.reqbody.JourneyListAddReqBody;
import com.lanvedor.entity.reqbody.QueryJourneyListReqBody;
import com.lanvedor.entity.resbody.JourneyListAddResBody;
import com.lanvedor.entity.resbody.QueryJourneyListResBody;
import com.lanvedor.me.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.StubServer;
import butterknife.internal.DebouncingOnClickListener;

/** The checklist screens, with the member's list put on and read back from the stand-in. */
abstract class ChecklistTestBase extends MainTestBase {

    /**
     * ButterKnife's click debouncing is a static flag, which a click in the test before may have
     * left off: the post that turns it on again went with that test's looper.
     */
    @Before
    public void enableBoundClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * As signIn, but types the code only once the app has handled the send-code answer (which
     * clears the field), and waits for the login screen to close with this member: AccountPrefs
     * keeps its preferences in a static that outlives the test before, whose member would count
     * as signed in before the answer arrives.
     */
    static void signInAs(String mobile) {
        String before = memberId();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(mobile);
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(StubServer.lastVerifyCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing() && !memberId().isEmpty() && !memberId().equals(before));
    }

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
