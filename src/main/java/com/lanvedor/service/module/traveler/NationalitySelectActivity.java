/*
 * Lets the user pick a nationality from a server-loaded list grouped by first letter and returns
 * the chosen name to the calling activity. onCreate reads the preselected name from the intent,
 * sets up the views and then requests the country list. On success the response entries are
 * appended to nationalities, and bindNationalityList builds a sectioned list plus a letter index
 * strip whose touches scroll that list. Tapping a row finishes with that row's text, while request
 * failures show the error layout, whose retry actions rerun the load.
 */
package com.lanvedor.service.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.device.DeviceIdUtil;
import com.lanvedor.service.module.traveler.entity.obj.NationalityInfo;
import com.lanvedor.service.module.traveler.entity.reqbody.GetNationalityInfoReqBody;
import com.lanvedor.service.module.traveler.entity.resbody.GetNationalityInfoResBody;
import com.lanvedor.service.module.traveler.entity.webservice.TravelerParameter;
import com.lanvedor.service.module.traveler.view.adapter.CityListAdapter;
import com.lanvedor.service.module.traveler.view.adapter.NationalityListAdapter;
import com.lanvedor.service.module.traveler.view.adapter.SectionAdapter;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NationalitySelectActivity extends ActionBarActivity {

    private LoadErrLayout errorLayout;
    private ListView nationalityList;
    private ListView tagList;

    /**
     * Entries from each successful response are appended here, and bindNationalityList regroups
     * the whole list every time it runs.
     */
    private ArrayList<NationalityInfo> nationalities = new ArrayList<NationalityInfo>();
    private SectionAdapter nationalityAdapter;
    /**
     * If the intent carries no extras, getString is called on null and the catch leaves this as
     * ""; a missing key makes it null, which bindNationalityList checks for.
     */
    private String selectedNationality = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackground(getResources().getDrawable(R.color.main_white));
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        setContentView(R.layout.nationality_select_activity);
        // The extra is read before loading so the highlight is known when the list binds, and
        // initViews must run before loadNationalities because the load touches errorLayout.
        readNationalityExtra();
        initViews();
        loadNationalities();
    }

    private void readNationalityExtra() {
        Bundle bundle = getIntent().getExtras();
        try {
            selectedNationality = bundle.getString("nationality");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller receives the displayed row text under "selectNationality" together with
     * RESULT_OK.
     */
    private void finishWithSelection(String selection) {
        Intent intent = new Intent();
        intent.putExtra("selectNationality", selection);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    private void initViews() {
        setTitle("选择国籍");
        nationalityList = (ListView) findViewById(R.id.lv_nationality);
        tagList = (ListView) findViewById(R.id.lv_tag);
        setNestedScrollableView(nationalityList, true);

        errorLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        // Both the error retry and the no-result button issue the same request again.
        errorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onRetry() {
                loadNationalities();
            }

            @Override
            public void onNoResultRetry() {
                loadNationalities();

            }
        });

    }

    /**
     * Used for business errors; the lists keep whatever visibility they already had.
     */
    private void showNoResult() {
        errorLayout.showNoResultView();
        errorLayout.setNoResultText("查无结果");
        errorLayout.setNoResultTips("");
        errorLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
        errorLayout.setNoResultBtnText("去看看");

    }

    /**
     * Groups names by first letter: letterList keeps letters in first-seen order and letterMap
     * collects their names, where a countryCNName such as "x|y" under "B" adds both x and y to B's
     * list. headerList ends with the same letters, including letters whose entries had empty
     * names.
     */
    private void bindNationalityList() {
        List<String> letterList = new ArrayList<String>();
        Map<String, ArrayList<String>> letterMap = new HashMap<String, ArrayList<String>>();
        List<String> headerList = new ArrayList<String>();
        for (int i = 0; i < nationalities.size(); i++) {
            final NationalityInfo info = nationalities.get(i);
            String letter = info.firstLetter;
            if (!letterList.contains(letter)) {
                letterList.add(letter);
                letterMap.put(letter, new ArrayList<String>());
            }
            if (!TextUtils.isEmpty(info.countryCNName)) {
                String[] nationalityname = info.countryCNName.split("\\|");
                ArrayList<String> names = new ArrayList<String>();
                for (String name : nationalityname) {
                    names.add(name);
                }
                ArrayList<String> namesArr = letterMap.get(letter);
                namesArr.addAll(names);
            }
            if (!headerList.contains(letter)) {
                headerList.add(letter);
            }
        }
        nationalityAdapter = new SectionAdapter(this);

        // Letters with no names get no section, though they still appear in the index strip built
        // from headerList.
        for (int i = 0; i < letterList.size(); i++) {
            String letter = letterList.get(i);
            ArrayList<String> nationalities = letterMap.get(letter);
            if (nationalities.size() > 0) {
                // When the preselected name is in this section, its position within the section is
                // passed to that section's adapter.
                if (selectedNationality != null && selectedNationality.length() > 0 && nationalities.contains(selectedNationality)) {
                    nationalityAdapter.addSection(letter, new CityListAdapter(this, nationalities, nationalities.indexOf(selectedNationality)));
                } else {
                    nationalityAdapter.addSection(letter, new CityListAdapter(this, nationalities));
                }
            }
        }
        nationalityAdapter.updateCount();
        nationalityList.setAdapter(nationalityAdapter);
        nationalityList.setFocusable(true);
        nationalityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result comes from the row's list_item_tv text, not from position; the cast
                // assumes each row's root view is a RelativeLayout.
                RelativeLayout layout = (RelativeLayout) view;
                TextView textView = (TextView) layout.findViewById(R.id.list_item_tv);
                String displayNationality = textView.getText().toString().trim();
                finishWithSelection(displayNationality);
            }
        });

        // Index letters follow the order they first appear in the response, not alphabetical
        // order.
        final String[] tagLetter = headerList.toArray(new String[]{});

        final NationalityListAdapter adapter = new NationalityListAdapter(LayoutInflater.from(this), tagLetter);
        tagList.setAdapter(adapter);
        // Hand the measured size of the letter index to its adapter once it is laid out
        tagList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The zero check copies the strip's measured height and width only once; returning
                // true lets the draw proceed.
                if (adapter.totalHeight == 0) {
                    adapter.totalHeight = tagList.getHeight();
                    adapter.margin = tagList.getWidth();
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        // Scroll the nationality list to the section of the touched letter
        tagList.setOnTouchListener(new View.OnTouchListener() {

            String letter = "";
            int index;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pointToPosition gives -1 when the touch is not over a row, which skips
                // scrolling. A touch below the last row is clamped, so with 5 letters an index of
                // 7 becomes 4.
                index = tagList.pointToPosition((int) event.getX(), (int) event.getY());
                if (index >= 0) {
                    if (index >= tagLetter.length) {
                        index = tagLetter.length - 1;
                    }
                    letter = tagLetter[index % tagLetter.length];
                    if (index != adapter.selectedIndex) {
                        // getPosition returns -1 for a letter that got no section, such as one
                        // whose names were all empty, and that touch is then ignored.
                        int position = nationalityAdapter.headerAdapter.getPosition(letter);
                        if (position != -1) {
                            int offset = nationalityAdapter.getSectionOffset(position);
                            if (offset != -1) {
                                nationalityList.setSelection(offset);
                            }
                        }
                    }
                }
                // Consuming every touch event keeps the index strip from scrolling or clicking on
                // its own while it is dragged.
                return true;
            }
        });

    }

    /**
     * The error layout is hidden before each attempt so a retry starts from a clean screen.
     */
    private void loadNationalities() {
        errorLayout.setVisibility(View.GONE);

        final GetNationalityInfoReqBody requestData = new GetNationalityInfoReqBody();
        requestData.deviceId = DeviceIdUtil.getDeviceId(mActivity);
        GatewayRequest parameter = new GatewayRequest(TravelerParameter.GET_COUNTRY_LIST);
        sendRequest(RequestFactory.create(parameter, requestData, GetNationalityInfoResBody.class), new ResponseCallback() {

            @Override
            public void onError(final ErrorInfo errorInfo, final RequestInfo requestInfo) {
                // Both lists are hidden so only the error view remains visible.
                nationalityList.setVisibility(View.GONE);
                tagList.setVisibility(View.GONE);
                errorLayout.showError(errorInfo, null);
            }

            @Override
            public void onCanceled(final CancelInfo cancelInfo) {
            }

            @Override
            public void onSuccess(final JsonResponse jsonResponseData, final RequestInfo requestInfo) {
                // A null response still binds and shows whatever entries are already held, while a
                // null parsed body returns without making the lists visible.
                if (jsonResponseData != null) {
                    GetNationalityInfoResBody data = (GetNationalityInfoResBody) jsonResponseData.getPreParseResponseBody();
                    if (data == null) {
                        return;
                    }
                    nationalities.addAll(data.interFlightCountryList);
                }
                nationalityList.setVisibility(View.VISIBLE);
                tagList.setVisibility(View.VISIBLE);
                bindNationalityList();
            }

            @Override
            public void onBizError(final JsonResponse jsonResponseData, final RequestInfo requestInfo) {
                // A business error shows the no-result view instead of the network error view.
                showNoResult();
            }
        });
    }
}
