package com.lanvedor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvedor.AppTestBase;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.reqbody.AddTripItemNewReqBody;
import com.lanvedor.entity.reqbody.GetVerificationCodeReqBody;
import com.lanvedor.entity.reqbody.LoginReqBody;
import com.lanvedor.entity.reqbody.QueryTripReqBody;
import com.lanvedor.entity.resbody.AddTripItemNewResBody;
import com.lanvedor.entity.resbody.LoginResBody;
import com.lanvedor.entity.resbody.QueryTripResBody;
import com.lanvedor.service.module.request.RequestClient;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import org.junit.Test;

import backend.StubServer;

public class JourneyApiTest extends AppTestBase {

    /**
     * Sends one request through the app's request client; the answer's body ("ok" when no body
     * class is asked for), or the failure.
     */
    private static Object call(JourneyApi api, Object body, Class<?> resType) {
        final Object[] result = new Object[1];
        new RequestClient().send(RequestFactory.create(new GatewayRequest(api), body, resType), new ResponseCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                result[0] = resType == null ? "ok" : response.getPreParseResponseBody();
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                result[0] = "bizError " + response.getRspDesc();
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                result[0] = "error " + errorInfo.getMessage();
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private static Object login(String mobile, String code) {
        LoginReqBody login = new LoginReqBody();
        login.mobile = mobile;
        login.verifyCode = code;
        return call(JourneyApi.LOGIN, login, LoginResBody.class);
    }

    private static String sendCode(String mobile) {
        GetVerificationCodeReqBody send = new GetVerificationCodeReqBody();
        send.mobile = mobile;
        call(JourneyApi.SEND_VERIFY_CODE, send, null);
        return StubServer.lastVerifyCode(mobile);
    }

    @Test
    public void sentCodeSignsMemberInAndWrongCodeIsRefused() {
        String mobile = "13900000601";
        String code = sendCode(mobile);
        assertNotNull(code);
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);

        assertTrue(String.valueOf(login(mobile, wrong)).startsWith("bizError"));
        LoginResBody member = (LoginResBody) login(mobile, code);
        assertFalse(member.memberId.isEmpty());
        assertEquals(mobile, member.mobile);
    }

    @Test
    public void addedTripItemComesBackFromQuery() {
        String mobile = "13900000602";
        String memberId = ((LoginResBody) login(mobile, sendCode(mobile))).memberId;

        AddTripItemNewReqBody add = new AddTripItemNewReqBody();
        add.memberId = memberId;
        add.journeyType = "1";
        add.journeySubType = "2";
        add.startTime = "2030-05-06 09:00:00";
        add.endTime = "2030-05-06 10:00:00";
        add.fullDayFlag = "0";
        add.source = "0";
        add.desc = "飞上海见客户";
        AddTripItemNewResBody added = (AddTripItemNewResBody) call(JourneyApi.ADD_TRIP_ITEM, add, AddTripItemNewResBody.class);
        String serialNo = added.journeyItems.get(0).journeySerialNo;

        QueryTripReqBody query = new QueryTripReqBody();
        query.memberId = memberId;
        query.queryType = "1";
        query.queryScene = "0";
        QueryTripResBody trips = (QueryTripResBody) call(JourneyApi.QUERY_TRIP, query, QueryTripResBody.class);
        JourneyItemObj item = trips.journeyGroups.get(0).journeyItems.get(0);
        assertEquals(serialNo, item.journeySerialNo);
        assertEquals("飞上海见客户", item.desc);
        assertEquals("2030-05-06 09:00:00", item.startTime);
    }
}
