/*
 * Turns a latitude and longitude into a GooglePlaceInfo by trying a shared, ordered list of
 * endpoints until one answers with status OK or ZERO_RESULTS. A plain URL entry is queried with a
 * GET built by createGoogleUrl, and an entry equal to TC_API goes out as a gateway request
 * instead. Both request paths return null on any failure, so the loop just moves on to the next
 * entry. The list is static and reordered on success, so the last working endpoint is tried first
 * on the next call and is what getDefaultGoogleApi reports.
 */
package com.lanvedor.module.location;

import android.text.TextUtils;

import com.lanvedor.module.location.entity.obj.GooglePlaceInfo;
import com.lanvedor.module.location.entity.reqbody.GetGoogleInfoReqBody;
import com.lanvedor.module.location.entity.webservice.LocationParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.net.HttpTask;
import com.qualerel.net.RealResponse;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetFrame;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.dispatch.ClientConfig;
import com.qualerel.netframe.engine.Dispatcher;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;
import com.qualerel.utils.LogUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

class GoogleApiRequester {
   static final String GOOGLE_API = "https://maps.googleapis.com/maps/api/geocode/json?";
   static final String GOOGLE_DITU_API = "https://ditu.google.cn/maps/api/geocode/json?";
   static final String TC_API = "TC_API";
   /**
    * The order here is the order in which endpoints are tried, and the head is the endpoint that
    * most recently succeeded.
    */
   private static LinkedList<String> sGoogleApis = new LinkedList<>();

   static {
      sGoogleApis.add("https://maps.googleapis.com/maps/api/geocode/json?");
      sGoogleApis.add("https://ditu.google.cn/maps/api/geocode/json?");
   }

   /**
    * A null or empty base returns null, which requestGoogleApi turns into a null result. Example:
    * a base ending in "json?" with lat 31.2, lon 121.5 and language zh-CN gives base +
    * "sensor=true&latlng=31.2,121.5&language=zh-CN"; the values are appended unchanged.
    */
   private static String createGoogleUrl(String googleApi, double lat, double lon, String language) {
      String url = null;
      if(!TextUtils.isEmpty(googleApi)) {
         StringBuilder sb = new StringBuilder();
         sb.append(googleApi);
         sb.append("sensor=true");
         sb.append("&latlng=");
         sb.append(lat);
         sb.append(",");
         sb.append(lon);
         sb.append("&language=");
         sb.append(language);
         url = sb.toString();
      }

      return url;
   }

   /**
    * Reads the head of the reordered list, so after a fallback succeeds this returns that fallback
    * rather than GOOGLE_API.
    */
   static String getDefaultGoogleApi() {
      return sGoogleApis.getFirst();
   }

   /**
    * Returns the first result with an accepted status; if none is accepted, it returns the last
    * attempt's result, which may be null or carry another status. Each network attempt blocks the
    * calling thread in turn.
    */
   static GooglePlaceInfo getPlaceInfoFromGoogle(double lat, double lon, String language) {
      GooglePlaceInfo info = null;
      LinkedList<String> apis = sGoogleApis;
      Iterator<String> iterator = apis.iterator();

      while(iterator.hasNext()) {
         String googleApi = iterator.next();
         if("TC_API".equals(googleApi)) {
            info = requestTCApi(lat, lon, language);
         } else {
            String api = createGoogleUrl(googleApi, lat, lon, language);
            info = requestGoogleApi(api);
         }

         // ZERO_RESULTS is accepted alongside OK, so an endpoint that answers but has no address
         // still ends the search and is promoted.
         if(info != null && ("OK".equals(info.status) || "ZERO_RESULTS".equals(info.status))) {
            // move the working api to the front so it is tried first next time
            if(!googleApi.equals(sGoogleApis.getFirst())) {
               sGoogleApis.remove(googleApi);
               sGoogleApis.addFirst(googleApi);
            }

            LogUtils.debug("Google API", "success! api: " + googleApi);
            // Leaving the loop right after remove and addFirst matters, because advancing this
            // LinkedList iterator after that structural change would throw
            // ConcurrentModificationException.
            break;
         }

         LogUtils.debug("Google API", "fail! api: " + googleApi);
      }

      return info;
   }

   /**
    * Sends a blocking GET with a 5 s connect timeout and a 10 s read timeout on a new dispatcher
    * built from the BACKGROUND client config. An empty URL, a non-200 code, an empty body or any
    * exception gives null. A 200 body is parsed without looking at its status, which the caller
    * checks.
    */
   private static GooglePlaceInfo requestGoogleApi(String api) {
      if(TextUtils.isEmpty(api)) {
         return null;
      } else {
         try {
            HttpTask e = new OKHttpTask();
            e.setConnectTimeout(5L, TimeUnit.SECONDS);
            e.setReadTimeout(10L, TimeUnit.SECONDS);
            ClientConfig dispatcher = ChainContext.getClientConfig(ChainContext.Type.BACKGROUND);
            Dispatcher dispatcher1 = new Dispatcher(dispatcher, e);
            NetRequest netRequest = NetRequest.get(api);
            RealResponse response = dispatcher1.newCall(netRequest).execute();
            if(response.code() == 200) {
               String ret = response.body().string();
               if(TextUtils.isEmpty(ret)) {
                  return null;
               }

               GooglePlaceInfo gpi = JsonHelper.getInstance().fromJson(ret, GooglePlaceInfo.class);
               return gpi;
            }
         } catch (Exception ignored) {
         }

         return null;
      }
   }

   /**
    * Sends the coordinates as strings in a GetGoogleInfoReqBody through a gateway NetFrame, using
    * the same timeouts. A 200 reply is unwrapped into GooglePlaceInfo; anything else, or any
    * exception, yields null.
    */
   private static GooglePlaceInfo requestTCApi(double lat, double lon, String language) {
      try {
         HttpTask e = new OKHttpTask();
         e.setConnectTimeout(5L, TimeUnit.SECONDS);
         e.setReadTimeout(10L, TimeUnit.SECONDS);
         ClientConfig dispatcher = ChainContext.getClientConfig(ChainContext.Type.BACKGROUND);
         Dispatcher dispatcher1 = new Dispatcher(dispatcher, e);
         NetFrame netFrame = GatewayFactory.create(dispatcher1);
         GetGoogleInfoReqBody requestBody = new GetGoogleInfoReqBody();
         requestBody.lat = String.valueOf(lat);
         requestBody.lon = String.valueOf(lon);
         requestBody.language = language;
         NetRequest netRequest = RequestFactory.create(new GatewayRequest(LocationParameter.GET_LOCATION_DATA), requestBody);
         RealResponse response = netFrame.sendRequest(netRequest);
         if(response.code() == 200) {
            WrapperJsonResponse wrapperJsonResponse = new WrapperJsonResponse(netRequest, response);
            return wrapperJsonResponse.getResponseBody(GooglePlaceInfo.class);
         }
      } catch (Exception ignored) {
      }

      return null;
   }
}
