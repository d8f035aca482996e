package com.lanvedor.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.MainTestBase;
import com.lanvedor.R;
import com.lanvedor.api.FlightApi;
import com.lanvedor.api.HotelApiEndpoint;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.FileItemObj;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.reqbody.DeleteTripItemReqBody;
import com.lanvedor.entity.reqbody.QueryTripReqBody;
import com.lanvedor.entity.reqbody.UpdateTripItemReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.entity.resbody.QueryTripResBody;
import com.lanvedor.flight.payment.FlightChoosePaymentActivity;
import com.lanvedor.me.LanveDorFeedbackActivity;
import com.lanvedor.me.LanveDorMonthFreeMailActivity;
import com.lanvedor.service.module.map.TcMapActivity;
import com.lanvedor.service.module.map.entity.MarkerInfo;
import com.lanvedor.service.module.map.entity.TcMapParameters;
import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;
import com.lanvedor.service.module.photopick.PhotoPickViewerActivity;
import com.lanvedor.widget.TripItemView;
import com.lanvedor.widget.TripStateView.TripState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import backend.StubServer;

public class TripFragmentTest extends MainTestBase {

    @Test
    public void emptyListOffersCreateThenShowsToDoTripsByDay() {
        signIn("13900150001");
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> trip.getView().findViewById(R.id.rl_create_trip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.get().findViewById(R.id.multiFloatingButton).getVisibility());

        addTask("后天开会", 2);
        addTask("明天出发", 1);
        addTask("明天取票", 1);
        markDone(addTask("已办完", 1), 1);
        chooseState(main, 0);
        waitUntil(() -> shownTasks(trip).size() == 3);

        assertEquals(Arrays.asList("明天出发", "明天取票", "后天开会"), shownTasks(trip));
        RecyclerView list = (RecyclerView) trip.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, trip.getView().findViewById(R.id.rl_create_trip).getVisibility());
        assertEquals(TripState.PREPARE.getLabel(), text(trip.getView(), R.id.tv_trip_title));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.multiFloatingButton).getVisibility());
    }

    @Test
    public void doneMovesATripToTheDoneStateAndBack() {
        signIn("13900150002");
        addTask("写报告", 1);
        addTask("订酒店", 1);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> shownTasks(trip).size() == 2);

        card(trip, "订酒店").findViewById(R.id.iv_operate).performClick();
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("写报告")));
        assertEquals(View.VISIBLE, trip.getView().findViewById(R.id.iv_completed).getVisibility());
        waitForServer("1", 1);

        chooseState(main, 1);
        waitUntil(() -> shownTasks(trip).equals(Collections.singletonList("订酒店")));
        assertEquals(TripState.COMPLETE, trip.getTripState());
        assertEquals(View.GONE, trip.getView().findViewById(R.id.iv_completed).getVisibility());

        card(trip, "订酒店").findViewById(R.id.iv_operate).performClick();
        waitUntil(() -> cards(trip).isEmpty());
        waitForServer("0", 2);
        chooseState(main, 0);
        waitUntil(() -> shownTasks(trip).size() == 2);
        assertEquals(Arrays.asList("写报告", "订酒店"), shownTasks(trip));
    }

    @Test
    public void deleteAsksThenRemovesAndShowsTheServersRefusal() {
        signIn("13900150003");
        addTask("取消会议", 1);
        addTask("留下", 1);
        String gone = addTask("别处已删", 2);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> shownTasks(trip).size() == 3);

        Dialog confirm = askToDelete(trip, "取消会议");
        assertEquals("行程删除后信息将无法还原和查询", text(confirm.getWindow().getDecorView(), R.id.tcw__tv_message));
        confirm.findViewById(R.id.tcw__btn_left).performClick();
        settle();
        assertEquals(3, shownTasks(trip).size());

        askToDelete(trip, "取消会议").findViewById(R.id.tcw__btn_right).performClick();
        waitUntil(() -> shownTasks(trip).equals(Arrays.asList("留下", "别处已删")));
        chooseState(main, 0);
        waitUntil(() -> shownTasks(trip).equals(Arrays.asList("留下", "别处已删")));

        DeleteTripItemReqBody elsewhere = new DeleteTripItemReqBody();
        elsewhere.memberId = memberId();
        elsewhere.journeySerialNo = gone;
        call(JourneyApi.DELETE_TRIP_ITEM, elsewhere, null);
        askToDelete(trip, "别处已删").findViewById(R.id.tcw__btn_right).performClick();
        waitUntil(() -> "行程不存在或已删除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(Arrays.asList("留下", "别处已删"), shownTasks(trip));
    }

    @Test
    public void aCardBelowADayEmptiedByDeleteRefreshesItsOwnRow() {
        signIn("13900150011");
        addTask("当天唯一", 1);
        importedFlightAwaitingFeedback(2);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> cards(trip).size() == 2);

        askToDelete(trip, "当天唯一").findViewById(R.id.tcw__btn_right).performClick();
        waitUntil(() -> cards(trip).size() == 1);
        TripItemView flight = cards(trip).get(0);
        flight.findViewById(R.id.iv_close).performClick();
        // The answer rebinds the card's row, which builds the card anew.
        waitUntil(() -> !cards(trip).contains(flight));
    }

    @Test
    public void tappingATaskOpensItsEditorAndAnImportedItemIsRefused() {
        signIn("13900150004");
        String task = addTask("拜访客户", 1);
        addTrip("", 1, "2", "0");
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> cards(trip).size() == 2);

        card(trip, "拜访客户").performClick();
        ShadowActivity.IntentForResult editor = nextStarted(main);
        assertEquals(QuickRecActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1002, editor.requestCode);
        assertTrue(editor.intent.getBooleanExtra("isUpdate", false));
        assertEquals(task, ((JourneyItemObj) editor.intent.getSerializableExtra("journeyItemObj")).journeySerialNo);

        for (TripItemView card : cards(trip)) {
            if (card.findViewById(R.id.tv_trip_content) == null) {
                card.performClick();
            }
        }
        assertEquals("暂不支持查看行程详情", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }

    @Test
    public void bookingEntriesAndPrivilegeTilesComeFromTheConfig() {
        signIn("13900150005");
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        ViewGroup booking = (ViewGroup) trip.getView().findViewById(R.id.ll_journey_book);
        ViewGroup privileges = (ViewGroup) trip.getView().findViewById(R.id.ll_privilege);
        waitUntil(() -> booking.getChildCount() == 3 && privileges.getChildCount() == 2);

        assertEquals("机票", text(booking.getChildAt(0), R.id.tv_journey));
        booking.getChildAt(0).performClick();
        assertEquals("4001/index.html?/#!/", loadedModule(nextStarted(main).intent));

        assertEquals("月月免邮", text(privileges.getChildAt(0), R.id.tv_privilege_title));
        privileges.getChildAt(0).performClick();
        assertEquals(LanveDorMonthFreeMailActivity.class.getName(),
                nextStarted(main).intent.getComponent().getClassName());
    }

    @Test
    public void doneListShowsAPageOfTwentyAndPromisesMore() {
        signIn("13900150006");
        for (int i = 1; i <= 21; i++) {
            markDone(addTask("办完" + i, 1), 1);
        }
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        // The to-do list's answer is awaited first, so that it can't land after the done list's.
        waitUntil(() -> trip.getView().findViewById(R.id.rl_create_trip).getVisibility() == View.VISIBLE);
        chooseState(main, 1);
        waitUntil(() -> cards(trip).size() == 20);
        TextView footer = (TextView) trip.getView().findViewById(R.id.tv_no_more_data);
        assertEquals(main.get().getString(R.string.loading_more_data), footer.getText().toString());
    }

    @Test
    public void cardPlaysItsVoiceNoteAndOpensItsPhotos() {
        signIn("13900150007");
        String photo = server.baseUrl() + "/static/ticket.png";
        String voice = server.baseUrl() + "/static/note.wav";
        AddTripItemNewReqBody body = new AddTripItemNewReqBody();
        body.memberId = memberId();
        body.journeyType = "1";
        body.journeySubType = "2";
        body.startTime = time(1, 9);
        body.endTime = time(1, 10);
        body.fullDayFlag = "0";
        body.desc = "带上票";
        body.files = new ArrayList<>(Arrays.asList(file("2", photo, null), file("1", voice, "3")));
        call(JourneyApi.ADD_TRIP_ITEM, body, AddTripItemNewResBody.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(voice)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> cards(trip).size() == 1);
        ViewGroup voiceRow = (ViewGroup) card(trip, "带上票").findViewById(R.id.ll_voice_content);
        TextView seconds = (TextView) voiceRow.getChildAt(1);
        assertEquals("3''", seconds.getText().toString());

        AudioManager audio = (AudioManager) main.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        voiceRow.getChildAt(0).performClick();
        assertEquals("请调大音量后播放", ShadowToast.getTextOfLatestToast());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        voiceRow.getChildAt(0).performClick();
        settle();
        assertEquals(R.drawable.bg_white, shadowOf(seconds.getBackground()).getCreatedFromResId());
        assertEquals("3''", seconds.getText().toString());

        ((ViewGroup) card(trip, "带上票").findViewById(R.id.ll_image_content)).getChildAt(0).performClick();
        Intent viewer = nextStarted(main).intent;
        assertEquals(PhotoPickViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList(photo), viewer.getStringArrayListExtra("previewPhotos"));
        assertEquals("0", viewer.getStringExtra("position"));
    }

    @Test
    public void importedFlightAsksForFeedbackOnce() {
        signIn("13900150008");
        String answered = importedFlightAwaitingFeedback(1);
        String dismissed = importedFlightAwaitingFeedback(2);
        String ignored = importedFlightAwaitingFeedback(3);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> cards(trip).size() == 3);
        for (TripItemView card : cards(trip)) {
            assertEquals(View.VISIBLE, card.findViewById(R.id.ll_bottom).getVisibility());
        }

        cards(trip).get(0).findViewById(R.id.tv_feedback).performClick();
        assertEquals(LanveDorFeedbackActivity.class.getName(), nextStarted(main).intent.getComponent().getClassName());
        cards(trip).get(1).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> feedbackFlag(answered).equals("2") && feedbackFlag(dismissed).equals("1") && feedbackFlag(ignored).equals("1"));

        chooseState(main, 0);
        waitUntil(() -> cards(trip).size() == 3);
        for (TripItemView card : cards(trip)) {
            assertEquals(View.GONE, card.findViewById(R.id.ll_bottom).getVisibility());
        }
    }

    @Test
    public void bookedFlightCardOpensItsOrderThenTheCashierAndOncePaidTheFlightStatus() {
        signIn("13900150009");
        String order = order(FlightApi.CREATE_ORDER);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> cards(trip).size() == 1);

        cards(trip).get(0).performClick();
        assertEquals("4001/index.html?category=0", loadedModule(nextStarted(main).intent));

        View pay = cards(trip).get(0).findViewById(R.id.rl_pay);
        assertEquals("立即支付", text(pay, R.id.tv_jump_type));
        pay.performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = nextStarted(main)) != null);
        Intent cashier = started[0].intent;
        assertEquals(FlightChoosePaymentActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("1", cashier.getStringExtra("isDirectBack"));
        assertEquals(order, ((GetPayHeaderInfoResBody) cashier.getSerializableExtra("payHeaderInfo")).orderSerialNo);

        StubServer.markOrderPaid(order);
        chooseState(main, 0);
        waitUntil(() -> cards(trip).size() == 1 && "航班动态".equals(text(cards(trip).get(0), R.id.tv_jump_type)));
        cards(trip).get(0).findViewById(R.id.rl_pay).performClick();
        assertEquals("4001/index.html#!/dynamic/CA1501", loadedModule(nextStarted(main).intent));
    }

    @Test
    public void bookedHotelCardsLocationOpensTheMapAtTheHotel() {
        signIn("13900150010");
        order(HotelApiEndpoint.CREATE_ORDER);
        ActivityController<LanveDorMainActivity> main = startMain();
        TripFragment trip = tripFragment(main);
        waitUntil(() -> cards(trip).size() == 1);
        assertEquals("上海市闵行区申虹路1号", text(cards(trip).get(0), R.id.tv_hotel_address));

        cards(trip).get(0).findViewById(R.id.iv_location).performClick();
        Intent map = nextStarted(main).intent;
        assertEquals(TcMapActivity.class.getName(), map.getComponent().getClassName());
        MarkerInfo hotel = ((TcMapParameters) map.getSerializableExtra("tcMapData")).markerInfoList.get(0);
        assertEquals("上海虹桥商务酒店", hotel.name);
        assertEquals("上海市闵行区申虹路1号", hotel.address);
        assertEquals(31.1945, hotel.lat, 1e-6);
        assertEquals(121.3180, hotel.lon, 1e-6);
    }

    /** An item imported from a flight SMS (journeyType 2, subtype 0) whose feedback is pending. */
    private static String importedFlightAwaitingFeedback(int days) {
        String serial = addTrip("", days, "2", "0");
        UpdateTripItemReqBody body = new UpdateTripItemReqBody();
        body.memberId = memberId();
        body.journeySerialNo = serial;
        body.startTime = time(days, 9);
        body.endTime = time(days, 10);
        body.feedbackFlag = "0";
        call(JourneyApi.UPDATE_TRIP_ITEM, body, null);
        return serial;
    }

    private static String feedbackFlag(String serial) {
        QueryTripReqBody body = new QueryTripReqBody();
        body.memberId = memberId();
        body.queryType = "1";
        body.queryScene = "0";
        QueryTripResBody res = call(JourneyApi.QUERY_TRIP, body, QueryTripResBody.class).getPreParseResponseBody();
        for (QueryTripResBody.JourneyGroupObj group : res.journeyGroups) {
            for (JourneyItemObj item : group.journeyItems) {
                if (item.journeySerialNo.equals(serial)) {
                    return item.feedbackFlag;
                }
            }
        }
        throw new AssertionError("no item " + serial);
    }

    private static FileItemObj file(String type, String url, String seconds) {
        FileItemObj file = new FileItemObj();
        file.fileType = type;
        file.fileUrl = url;
        file.voiceSecond = seconds;
        return file;
    }

    /** Long-press on a card, "删除" in the operate dialog: returns the confirm dialog. */
    private static Dialog askToDelete(TripFragment trip, String desc) {
        card(trip, desc).performLongClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_trip).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
