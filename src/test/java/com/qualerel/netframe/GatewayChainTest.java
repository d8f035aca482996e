package com.qualerel.netframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvedor.AppTestBase;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.obj.LanveDorConfigObj;
import com.lanvedor.entity.reqbody.GetConfigReqBody;
import com.lanvedor.entity.reqbody.QueryTripReqBody;
import com.lanvedor.entity.resbody.GetConfigResBody;
import com.lanvedor.entity.resbody.QueryTripResBody;
import com.lanvedor.service.config.AppConfig;
import com.lanvedor.service.module.request.RequestClient;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GatewayChainTest extends AppTestBase {

    private final Object[] outcome = new Object[2];

    /** Sends the config request as LanveDorMainActivity does and waits for its one answer. */
    private void requestConfig() {
        send(JourneyApi.COMMON_CONFIG, new GetConfigReqBody(), GetConfigResBody.class);
    }

    private void send(JourneyApi api, Object body, Class<?> resType) {
        outcome[0] = null;
        new RequestClient().send(RequestFactory.create(new GatewayRequest(api), body, resType),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo info) {
                        outcome[0] = "success";
                        outcome[1] = response;
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo info) {
                        outcome[0] = "bizError";
                        outcome[1] = response;
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo info) {
                        outcome[0] = "error";
                        outcome[1] = errorInfo;
                    }
                });
        waitFor(() -> outcome[0] != null);
    }

    @Test
    public void configAnswerIsParsedIntoItsResBody() {
        requestConfig();

        assertEquals("success", outcome[0]);
        JsonResponse response = (JsonResponse) outcome[1];
        assertFalse(response.isFromCache());
        GetConfigResBody body = response.getPreParseResponseBody();
        LanveDorConfigObj config = JsonHelper.getInstance().fromJson(body.publicStatic, LanveDorConfigObj.class);
        assertEquals("行程预订", config.journeyBook.typeName);
    }

    @Test
    public void businessErrorGoesToOnBizError() throws Exception {
        final String[] posted = new String[2];
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            posted[0] = ex.getRequestURI().getPath();
            posted[1] = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] answer = "{\"response\":{\"header\":{\"rspType\":\"1\",\"rspCode\":\"0001\",\"rspDesc\":\"配置维护中\"},\"body\":{}}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("secver", "4");
            ex.getResponseHeaders().set("reqdata", md5(new String(answer, StandardCharsets.UTF_8) + "RESPONSE_SIGN_KEY"));
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        gateway.start();
        try {
            AppConfig.baseUrl = "http://127.0.0.1:" + gateway.getAddress().getPort();
            requestConfig();
        } finally {
            gateway.stop(0);
            AppConfig.baseUrl = server.baseUrl();
        }

        assertEquals("/journeyinterlayer/common", posted[0]);
        assertTrue(posted[1], posted[1].contains("\"serviceName\":\"config\""));
        assertEquals("bizError", outcome[0]);
        assertEquals("配置维护中", ((JsonResponse) outcome[1]).getRspDesc());
    }

    @Test
    public void refusedConnectionAnswersFromCacheElseGoesToOnError() throws Exception {
        requestConfig();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppConfig.baseUrl = "http://127.0.0.1:" + port;
        try {
            requestConfig();
            assertEquals("success", outcome[0]);
            assertTrue(((JsonResponse) outcome[1]).isFromCache());

            QueryTripReqBody query = new QueryTripReqBody();
            query.memberId = "never-answered";
            send(JourneyApi.QUERY_TRIP, query, QueryTripResBody.class);
        } finally {
            AppConfig.baseUrl = server.baseUrl();
        }

        assertEquals("error", outcome[0]);
        assertEquals("网络不给力，请检查网络后再试", ((ErrorInfo) outcome[1]).getDesc());
    }

    @Test
    public void cancellingARunningRequestAnswersOnCanceledOnce() throws Exception {
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            arrived.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        gateway.start();
        final int[] canceled = new int[1];
        try {
            AppConfig.baseUrl = "http://127.0.0.1:" + gateway.getAddress().getPort();
            RequestClient client = new RequestClient();
            String id = client.send(RequestFactory.create(new GatewayRequest(JourneyApi.COMMON_CONFIG),
                    new GetConfigReqBody(), GetConfigResBody.class), new ResponseCallback() {
                @Override
                public void onSuccess(JsonResponse response, RequestInfo info) {
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {
                    canceled[0]++;
                }
            });
            assertTrue(arrived.await(10, TimeUnit.SECONDS));
            client.cancelRequests(id);
            release.countDown();
            Thread.sleep(500);
            waitFor(() -> canceled[0] > 0);
        } finally {
            gateway.stop(0);
            AppConfig.baseUrl = server.baseUrl();
        }

        assertEquals(1, canceled[0]);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
