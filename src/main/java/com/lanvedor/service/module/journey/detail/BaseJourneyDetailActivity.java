/*
 * Shared base for journey detail screens. onCreate styles the action bar and loads the OrderCard
 * extra, and subclasses call getCity to fetch a city's weather and fill the weather panel. A share
 * menu item turns the order into WXShareManager share content. The weather views are filled by
 * BaseJourneyDetailActivity_ViewBinding, and sharing does nothing until initFromIntent has set a
 * non-null orderCard.
 */
package com.lanvedor.service.module.journey.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.lanvedor.service.module.journey.entity.obj.WeekCityWeatherObj;
import com.lanvedor.service.module.journey.entity.reqbody.GetCityWeatherReqbody;
import com.lanvedor.service.module.journey.entity.resbody.GetCityWeatherResbody;
import com.lanvedor.service.module.journey.entity.webservice.TravelAssistantParameter;
import com.lanvedor.service.module.journey.view.ShareActionProvider;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.widget.menu.ActionSheet;
import com.qualerel.image.ImageLoader;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.wxshare.WXShareManager;
import com.qualerel.wxshare.entity.ShareContent;

public abstract class BaseJourneyDetailActivity extends ActionBarActivity {

    @BindView(R.id.layout_weather)
    LinearLayout layout_weather;
    @BindView(R.id.ll_weather_list)
    LinearLayout ll_weather_list;
    @BindView(R.id.tv_weather_title)
    TextView tv_weather_title;

    protected final String SHARE_URL = "";

    /**
     * Eight positional slots in this order: type, journeyDate, journeyEndDate, orderId,
     * orderSerialId, projectTag, resourceId and sharedMemberId. getShareParams passes its
     * arguments in the same order, and the #/shareJourney fragment follows them.
     */
    protected final String SHARE_PARAMS = "type=%1$s&journeyDate=%2$s&journeyEndDate=%3$s&orderId=%4$s&orderSerialId=%5$s&projectTag=%6$s&resourceId=%7$s&sharedMemberId=%8$s#/shareJourney";
    /**
     * Intent extra key; its value must be a Serializable OrderCard for the cast in initFromIntent
     * to succeed.
     */
    protected static final String ORDER_CARD = "OrderCard";
    protected OrderCard orderCard;

    /**
     * Appends one day's view with weight 1, so all appended items share the space of
     * ll_weather_list equally; the image is loaded only when imgUrl is non-empty.
     */
    private void addWeatherItem(WeekCityWeatherObj mData) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.weather_list_item, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        ImageView img_weather = (ImageView) view.findViewById(R.id.img_weather);
        if (!TextUtils.isEmpty(mData.imgUrl)) {
            ImageLoader.getInstance().displayImage(mData.imgUrl, img_weather);
        }
        tv_content.setText(mData.temp);
        tv_date.setText(mData.weatherDate);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Items are appended without clearing earlier ones, so each successful weather response
        // adds its views after any already present.
        ll_weather_list.addView(view, params);
    }

    private void showWeather(String cityName, GetCityWeatherResbody data) {
        // Null-checked because unbind clears this field; a response arriving after that changes
        // nothing.
        if (layout_weather != null) {
            layout_weather.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(cityName)) {
                tv_weather_title.setText("");
            } else {
                tv_weather_title.setText(cityName + "");
            }
            // Shows at most three days: 5 entries give leng 3, and 2 entries give 2.
            int leng = data.weekCityWeatherList.size() < 3 ? data.weekCityWeatherList.size() : 3;
            for (int i = 0; i < leng; i++) {
                addWeatherItem(data.weekCityWeatherList.get(i));
            }
        }
    }

    protected void getCity(String cityId, final String cityName) {
        // The request carries both city id and name; cityName is also kept for the panel title in
        // showWeather.
        GetCityWeatherReqbody resbody = new GetCityWeatherReqbody();
        resbody.cityId = cityId;
        resbody.cityName = cityName;
        NetRequest requestInfo = RequestFactory.create(new GatewayRequest(TravelAssistantParameter.GET_CITY_WEATHER), resbody, GetCityWeatherResbody.class);
        sendRequest(requestInfo, new ResponseCallback() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                super.onError(errorInfo, requestInfo);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Only a non-null pre-parsed body reaches showWeather; the error and
                // business-error callbacks just defer to the superclass.
                if (jsonResponse != null) {
                    GetCityWeatherResbody data = (GetCityWeatherResbody) jsonResponse.getPreParseResponseBody();
                    if (data != null) {
                        showWeather(cityName, data);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
            }

        });
    }

    protected String getShareParams() {
        String projectTag = "";
        // The first format slot gets a type code: "2" for the huoche tag, "1" when the first
        // condition matches, and otherwise its initial value. orderCard must be non-null here,
        // which toShare checks.
        if ("".equals(orderCard.projectTag)) {
            projectTag = "1";
        } else if ("huoche".equals(orderCard.projectTag)) {
            projectTag = "2";
        }
        String shareParams = String.format(SHARE_PARAMS, projectTag, orderCard.journeyDate, orderCard.returnDate, orderCard.orderId, orderCard.orderSerialId, orderCard.projectTag, orderCard.resourceId, AccountPrefs.getInstance(mActivity).getMemberId());
        return shareParams;
    }

    protected void initFromIntent() {
        // Null when the intent lacks the extra, which makes toShare do nothing.
        orderCard = (OrderCard) getIntent().getSerializableExtra(ORDER_CARD);
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setActionBarBackground(getResources().getDrawable(R.color.main_white));
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        initFromIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        // Menu.add with only a title gives the item id 0, which onOptionsItemSelected matches to
        // start sharing.
        MenuItem shared = menu.add("");
        new ActionSheet.MenuPopupBuilder().setType(2).build()
                .attach(this, shared, new ShareActionProvider(mActivity));

        return true;
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The true return marks every selection as handled, including ids other than 0.
        switch (item.getItemId()) {
            case 0:
                toShare();
                break;

        }
        return true;
    }

    protected void toShare() {
        if (orderCard != null) {
            ShareContent shareContent = new ShareContent();
            shareContent.title = "";
            // The share link is SHARE_URL followed by the formatted parameters: type, dates, order
            // ids, tag, resource id and the current member id from AccountPrefs.
            shareContent.url = SHARE_URL + getShareParams();
            shareContent.imageUrl = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png";
            shareContent.content = "行程分享测试";
            WXShareManager.getInstance().share(mActivity, shareContent, null);
        }
    }
}
