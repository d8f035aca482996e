/*
 * Shows the details of one flight journey and switches between three mutually exclusive states:
 * loading, error and content. onCreate binds the views, reads an optional request body from the
 * launching Intent, wires the retry button, and then fills the page straight from the order card's
 * ExtendFlightObject through showOrderCardInfo. requestFlightDetail is the network path: it posts
 * requestBody to the flight-detail gateway and, on success, repaints the same views through
 * showFlightInfo. Both fill methods write to the same bound views and share one lazily created
 * passenger adapter, so whichever runs last decides what is on screen.
 */
package com.lanvedor.service.module.journey.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.journey.adapter.PassengerAdapter;
import com.lanvedor.service.module.journey.entity.obj.AdditionInfo;
import com.lanvedor.service.module.journey.entity.obj.AssistantFlightInfoObject;
import com.lanvedor.service.module.journey.entity.obj.ExtendFlightObject;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.lanvedor.service.module.journey.entity.obj.PreFlightInfoObject;
import com.lanvedor.service.module.journey.entity.reqbody.GetFlightJourneyDetailReqBody;
import com.lanvedor.service.module.journey.entity.resbody.GetFlightJourneyDetailResBody;
import com.lanvedor.service.module.journey.entity.webservice.TravelAssistantParameter;
import com.lanvedor.service.module.journey.view.LocationButton;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.ViewFinder;
import com.qualerel.utils.string.BinaryFlagChecker;
import com.qualerel.widget.listview.SimulateListView;

import java.util.List;

public class FlightJourneyDetailActivity extends BaseJourneyDetailActivity {
    /**
     * Intent extra key for the serialized request body; the start helper in this class only puts
     * the "OrderCard" extra, so this key is filled only by callers that add it themselves.
     */
    public static final String REQ_BODY = "GetFlightJourneyDetailReqBody";
    /**
     * Stays null when the Intent lacks the REQ_BODY extra; requestFlightDetail then only switches
     * to the loading view and sends nothing.
     */
    private GetFlightJourneyDetailReqBody requestBody;
    /**
     * Built by whichever fill method runs first and then reused, so lv_passenger is given an
     * adapter only once and later fills just swap its data.
     */
    private PassengerAdapter passengerAdapter;

    /**
     * ButterKnife assigns these fields during ButterKnife.bind in onCreate; they are null before
     * that call and again after the binding is unbound.
     */
    @BindView(R.id.layout_basic_info)
    LinearLayout layout_basic_info;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_start_city)
    TextView tv_start_city;

    @BindView(R.id.tv_end_city)
    TextView tv_end_city;

    @BindView(R.id.tv_start_airport)
    TextView tv_start_airport;

    @BindView(R.id.tv_end_airport)
    TextView tv_end_airport;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.layout_exception_status)
    LinearLayout layout_exception_status;

    @BindView(R.id.tv_exception_status)
    TextView tv_exception_status;

    @BindView(R.id.journey_flight_extend)
    LinearLayout journey_flight_extend;

    @BindView(R.id.tv_checkin)
    TextView tv_checkin;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.img_status)
    ImageView img_status;

    @BindView(R.id.lv_passenger)
    SimulateListView lv_passenger;

    @BindView(R.id.view_location)
    LocationButton view_location;

    // loading
    @BindView(R.id.layout_loadding)
    View mLoadingLayout;
    // error
    @BindView(R.id.layout_error)
    LoadErrLayout mErrorLayout;
    // content
    @BindView(R.id.sv_content)
    ScrollView mContentLayout;

    @BindView(R.id.layout_passenger_head)
    LinearLayout layout_passenger_head;

    @BindView(R.id.ll_passenger)
    LinearLayout ll_passenger;

    @BindView(R.id.ll_extend)
    LinearLayout ll_extend;

    /**
     * Retry reads requestBody when it is clicked, not when it is wired, so the listener always
     * sends the body as it stands at that moment.
     */
    private void initViews() {
        setTitle("行程详情");
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onRetryClick() {
                requestFlightDetail();
            }

            @Override
            public void onSecondaryClick() {
            }
        });
    }

    /**
     * A null Intent or a missing extra leaves requestBody null; an extra of another Serializable
     * type makes the cast throw ClassCastException.
     */
    private void readRequestFromIntent(Intent intent) {
        if (intent != null) {
            requestBody = (GetFlightJourneyDetailReqBody) intent.getSerializableExtra(REQ_BODY);
        }
    }

    /**
     * 使用请求返回的数据填充页面数据
     */
    private void showFlightInfo(GetFlightJourneyDetailResBody body) {
        // Content becomes visible before any field is filled, which also hides a spinner or error
        // left over from an earlier request.
        mLoadingLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        AssistantFlightInfoObject info = body.flightInfo;
        tv_title.setText(info.airCompanyName + info.flightNumber);
        tv_start_city.setText(info.depCityName);
        tv_end_city.setText(info.arrCityName);
        tv_start_time.setText(info.startTime);
        tv_end_time.setText(info.endTime);
        tv_start_airport.setText(info.depAirPort);
        tv_end_airport.setText(info.arrAirPort);
        tv_status.setText(info.flightStatus);
        // Both branches set the icon, the background and every text colour. Because of this, a
        // repaint after the flag changes fully replaces the previous scheme, with orange and white
        // for a flagged status and transparent with primary and hint colours otherwise.
        if (BinaryFlagChecker.isOne(info.isSalienceStatus)) {
            img_status.setImageResource(R.drawable.icon_journey_airplane_white);
            layout_basic_info.setBackgroundResource(R.color.main_orange);
            tv_start_time.setTextColor(getResources().getColor(R.color.main_white));
            tv_end_time.setTextColor(getResources().getColor(R.color.main_white));
            tv_start_city.setTextColor(getResources().getColor(R.color.main_white));
            tv_end_city.setTextColor(getResources().getColor(R.color.main_white));
            tv_start_airport.setTextColor(getResources().getColor(R.color.main_white));
            tv_end_airport.setTextColor(getResources().getColor(R.color.main_white));
            tv_status.setTextColor(getResources().getColor(R.color.main_white));
            tv_checkin.setTextColor(getResources().getColor(R.color.main_white_70));
        } else {
            img_status.setImageResource(R.drawable.icon_popup_transfer_aircraft);
            layout_basic_info.setBackgroundResource(android.R.color.transparent);
            tv_start_time.setTextColor(getResources().getColor(R.color.main_primary));
            tv_end_time.setTextColor(getResources().getColor(R.color.main_primary));
            tv_start_city.setTextColor(getResources().getColor(R.color.main_primary));
            tv_end_city.setTextColor(getResources().getColor(R.color.main_primary));
            tv_start_airport.setTextColor(getResources().getColor(R.color.main_primary));
            tv_end_airport.setTextColor(getResources().getColor(R.color.main_primary));
            tv_status.setTextColor(getResources().getColor(R.color.main_hint));
            tv_checkin.setTextColor(getResources().getColor(R.color.main_hint));
        }

        PreFlightInfoObject preInfo = body.preFlightInfo;
        // The gate, counter and baggage block is shown when at least one of the three values is
        // non-empty, and each empty value is shown as "--". For example, gate "A12" with the other
        // two empty shows A12, --, --.
        if (preInfo != null
                && (!TextUtils.isEmpty(preInfo.checkInCounter) || !TextUtils.isEmpty(preInfo.gate) || !TextUtils.isEmpty(preInfo.turnTable))) {
            journey_flight_extend.setVisibility(View.VISIBLE);
            ((TextView) ViewFinder.findView(journey_flight_extend, R.id.tv_boarding_gate)).setText(TextUtils.isEmpty(preInfo.gate) ? "--" : preInfo.gate);
            ((TextView) ViewFinder.findView(journey_flight_extend, R.id.tv_checkin_counter)).setText(TextUtils.isEmpty(preInfo.checkInCounter) ? "--" : preInfo.checkInCounter);
            ((TextView) ViewFinder.findView(journey_flight_extend, R.id.tv_arrive_baggage)).setText(TextUtils.isEmpty(preInfo.turnTable) ? "--" : preInfo.turnTable);
        } else {
            journey_flight_extend.setVisibility(View.GONE);
        }
        // This is the lazy creation of the shared adapter; showOrderCardInfo holds the same guard,
        // so the first fill to run owns the creation.
        if (passengerAdapter == null) {
            passengerAdapter = new PassengerAdapter(mActivity, null);
            lv_passenger.setAdapter(passengerAdapter);
        }
        // Passengers are listed only when the list is non-null and has at least one entry.
        // Otherwise the header and list are hidden and the adapter is emptied, so passengers from
        // an earlier fill do not linger.
        if (body.passengerList != null && (body.passengerList == null || body.passengerList.size() != 0)) {
            layout_passenger_head.setVisibility(View.VISIBLE);
            lv_passenger.setVisibility(View.VISIBLE);
            passengerAdapter.setPassengers(body.passengerList);
            // The click listener is replaced on every fill, and its button callback does nothing.
            passengerAdapter.setPassengerClickListener(new PassengerAdapter.PassengerClickListener() {
                @Override
                public void onButtonClick(String name, int position) {
                }
            });
        } else {
            lv_passenger.setVisibility(View.GONE);
            layout_passenger_head.setVisibility(View.GONE);
            passengerAdapter.setPassengers((List) null);
        }
    }

    /**
     * Fills the page from orderCard.serializableData, which must be an ExtendFlightObject or the
     * cast throws. Unlike showFlightInfo, it takes the highlight from isStatusException, shows the
     * check-in line, pads ll_extend and hands the card to the location button.
     */
    private void showOrderCardInfo() {
        mLoadingLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        ExtendFlightObject info = (ExtendFlightObject)orderCard.serializableData;
        tv_title.setText(info.flightCompanyName + info.flightNo);
        tv_start_city.setText(info.depCityName);
        tv_end_city.setText(info.arrCityName);
        tv_start_time.setText(info.depDate);
        tv_end_time.setText(info.arrDate);
        tv_start_airport.setText(info.depAirPort);
        tv_end_airport.setText(info.arrAirPort);
        tv_status.setText(info.flightStatus);
        // The check-in line appears only when checkInData exists and its text is non-empty;
        // otherwise the line is removed from the layout.
        if (info.checkInData != null && !TextUtils.isEmpty(info.checkInData.checkInContext)) {
             tv_checkin.setVisibility(View.VISIBLE);
            tv_checkin.setText(info.checkInData.checkInContext);
        } else {
            tv_checkin.setVisibility(View.GONE);
        }
        // setPadding takes raw pixels in left, top, right, bottom order, so the padding renders at
        // different physical sizes on different screen densities.
        ll_extend.setPadding(25, 15, 25, 15);
        // As in showFlightInfo, both branches reset every colour, so the view never keeps part of
        // the other scheme.
        if (BinaryFlagChecker.isOne(info.isStatusException)) {
            img_status.setImageResource(R.drawable.icon_journey_airplane_white);
            layout_basic_info.setBackgroundResource(R.color.main_orange);
            tv_start_time.setTextColor(getResources().getColor(R.color.main_white));
            tv_end_time.setTextColor(getResources().getColor(R.color.main_white));
            tv_start_city.setTextColor(getResources().getColor(R.color.main_white));
            tv_end_city.setTextColor(getResources().getColor(R.color.main_white));
            tv_start_airport.setTextColor(getResources().getColor(R.color.main_white));
            tv_end_airport.setTextColor(getResources().getColor(R.color.main_white));
            tv_status.setTextColor(getResources().getColor(R.color.main_white));
            tv_checkin.setTextColor(getResources().getColor(R.color.main_white_70));
        } else {
            img_status.setImageResource(R.drawable.icon_popup_transfer_aircraft);
            layout_basic_info.setBackgroundResource(android.R.color.transparent);
            tv_start_time.setTextColor(getResources().getColor(R.color.main_primary));
            tv_end_time.setTextColor(getResources().getColor(R.color.main_primary));
            tv_start_city.setTextColor(getResources().getColor(R.color.main_primary));
            tv_end_city.setTextColor(getResources().getColor(R.color.main_primary));
            tv_start_airport.setTextColor(getResources().getColor(R.color.main_primary));
            tv_end_airport.setTextColor(getResources().getColor(R.color.main_primary));
            tv_status.setTextColor(getResources().getColor(R.color.main_hint));
            tv_checkin.setTextColor(getResources().getColor(R.color.main_hint));
        }
        // 附加信息
        AdditionInfo additionInfo = info.additionInfo;
        // Same rule as the pre-flight block in showFlightInfo, but read from AdditionInfo, where
        // the counter field is checkInCount.
        if (additionInfo != null
                && (!TextUtils.isEmpty(additionInfo.checkInCount) || !TextUtils.isEmpty(additionInfo.gate) || !TextUtils.isEmpty(additionInfo.turnTable))) {
            journey_flight_extend.setVisibility(View.VISIBLE);
            ((TextView) ViewFinder.findView(journey_flight_extend, R.id.tv_boarding_gate)).setText(TextUtils.isEmpty(additionInfo.gate) ? "--" : additionInfo.gate);
            ((TextView) ViewFinder.findView(journey_flight_extend, R.id.tv_checkin_counter)).setText(TextUtils.isEmpty(additionInfo.checkInCount) ? "--" : additionInfo.checkInCount);
            ((TextView) ViewFinder.findView(journey_flight_extend, R.id.tv_arrive_baggage)).setText(TextUtils.isEmpty(additionInfo.turnTable) ? "--" : additionInfo.turnTable);
        } else {
            journey_flight_extend.setVisibility(View.GONE);
        }
        if (passengerAdapter == null) {
            passengerAdapter = new PassengerAdapter(mActivity, null);
            lv_passenger.setAdapter(passengerAdapter);
        }
        // Passengers here come from checkInData, so a journey without check-in data shows no
        // passenger section even if passengers exist elsewhere.
        if (info.checkInData != null && info.checkInData.passengerList != null && (info.checkInData.passengerList == null || info.checkInData.passengerList.size() != 0)) {
            layout_passenger_head.setVisibility(View.VISIBLE);
            lv_passenger.setVisibility(View.VISIBLE);
            passengerAdapter.setPassengers(info.checkInData.passengerList);
            passengerAdapter.setPassengerClickListener(new PassengerAdapter.PassengerClickListener() {
                @Override
                public void onButtonClick(String name, int position) {
                }
            });
        } else {
            lv_passenger.setVisibility(View.GONE);
            layout_passenger_head.setVisibility(View.GONE);
            passengerAdapter.setPassengers((List) null);
        }
        // 位置信息
        view_location.setLocationData(orderCard);
    }

    /**
     * Shows only the loading view, then stamps memberId from AccountPrefs into requestBody on
     * every call, so a retry sends the current account. The typed response class lets the callback
     * read an already parsed body.
     */
    private void requestFlightDetail() {
        // loading
        mLoadingLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        if (requestBody != null) {
            requestBody.memberId = AccountPrefs.getInstance(mActivity).getMemberId();

            GatewayRequest gatewayRequest = new GatewayRequest(TravelAssistantParameter.TRAVEL_ASSISTANT_FLIGHT_DETAIL);

            sendRequest(RequestFactory.createRequest(gatewayRequest, requestBody, GetFlightJourneyDetailResBody.class), new ResponseCallback() {
                @Override
                public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                    // A business-level failure from the server shows the error layout with the
                    // response header's message and then switches it to its error state.
                    super.onBizError(response, requestInfo);
                    mLoadingLayout.setVisibility(View.GONE);
                    mContentLayout.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.showHeaderError(response.getHeader(), null);
                    mErrorLayout.showErrorState();
                }

                @Override
                public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                    // A transport or parse failure goes through showError with the ErrorInfo
                    // instead of a response header.
                    super.onError(errorInfo, requestInfo);
                    mLoadingLayout.setVisibility(View.GONE);
                    mContentLayout.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.VISIBLE);
                    mErrorLayout.showError(errorInfo, null);
                }

                @Override
                public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                    // A null parsed body is treated like a business error and shows the header
                    // message, so the page never stays on the spinner.
                    GetFlightJourneyDetailResBody resp = (GetFlightJourneyDetailResBody) response.getPreParseResponseBody();

                    if (resp != null) {
                        showFlightInfo(resp);
                        // The journey is repainted from the response before getCity runs with the
                        // departure city, whereas onCreate passes the card's destination city.
                        getCity(resp.flightInfo.depCityId, resp.flightInfo.depCityName);
                    } else {
                        mLoadingLayout.setVisibility(View.GONE);
                        mContentLayout.setVisibility(View.GONE);
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorLayout.showHeaderError(response.getHeader(), null);
                    }
                }
            });
        }
    }

    /**
     * Launches the screen with plain startActivity and the card as the "OrderCard" extra; onCreate
     * uses orderCard at once, so a card must be supplied.
     */
    public static void startActivityForResult(Activity fromActivity, OrderCard orderCard) {
        Intent intent = new Intent(fromActivity, FlightJourneyDetailActivity.class);
        intent.putExtra("OrderCard", orderCard);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before bind, and bind must run before
        // initViews or any fill touches a view. The card is shown at once, with no network call,
        // and getCity then runs with the destination city.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journey_activity_flight_detail);
        ButterKnife.bind(this);
        readRequestFromIntent(getIntent());
        initViews();
        showOrderCardInfo();
        getCity(orderCard.destCityId, orderCard.destCityName);
    }
}
