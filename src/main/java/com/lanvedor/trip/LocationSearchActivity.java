/*
 * Lets the user either search for a place by typing or view an already chosen place on a map. If
 * the intent carries no "location" Tip, onCreate shows search mode: the search box and result list
 * are visible, and the map and action bar are hidden. If a Tip is present, it shows display mode:
 * the map is centred on the Tip with a marker, and the name is shown read-only. Typing runs an
 * asynchronous input-tips query; its results fill the list, headed by an entry for the typed text
 * itself. Tapping a row returns that Tip to the caller and finishes, and the MapView is driven by
 * forwarding the activity's lifecycle calls to it.
 */
package com.lanvedor.trip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lanvedor.R;
import com.lanvedor.adapter.LocationSearchAdapter;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.module.map.MapNavigator;
import com.lanvedor.util.ActivityTransitionUtils;
import com.lanvedor.util.TrackHelper;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.ToastUtils;

import java.util.List;

public class LocationSearchActivity extends ActionBarActivity
{
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.et_location_name)
    EditText etLocationName;

    @BindView(R.id.tv_location_name_disable)
    TextView tvLocationNameDisable;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.rv_location_result)
    RecyclerView rvLocationResult;

    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    private LocationSearchAdapter adapter;

    @BindView(R.id.ll_search_disable)
    LinearLayout llSearchDisable;

    @BindView(R.id.tv_navigation)
    ImageView tvNavigation;

    @BindView(R.id.rl_map)
    RelativeLayout rlMap;

    /**
     * The location passed in through the intent; null means search mode. addMarker and the
     * navigation click both read it.
     */
    private Tip selectedTip;

    private Unbinder unbinder;

    private ProgressDialog progressDialog;

    private void initTitleBar()
    {
        setTitle("添加位置");
        setBackEnabled();
        setNavigationIcon(R.drawable.arrow_common_backwhite_rest);
    }


    /**
     * Reads selectedTip, so selectedTip must be set first. LatLng takes latitude then longitude,
     * and the same getLatitude(), getLongitude() order is used for the camera and for MapNavigator.
     */
    private void addMarker(AMap aMap, LatLonPoint latLngNew)
    {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLngNew.getLatitude(), latLngNew.getLongitude()));
        markerOptions.title(selectedTip.getName());
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0F));
        markerOptions.draggable(false);
        markerOptions.visible(true);
        // showInfoWindow displays the marker's title at once, without waiting for a tap on the
        // marker.
        aMap.addMarker(markerOptions).showInfoWindow();

    }

    /**
     * Reads the views, so it must run after binding. Each branch sets every one of the four
     * toggled containers, so the two modes never overlap.
     */
    private void initLocationFromIntent()
    {
        selectedTip = getIntent().getParcelableExtra("location");

        if(selectedTip == null)
        {
            //新建位置
            llSearch.setVisibility(View.VISIBLE);
            rvLocationResult.setVisibility(View.VISIBLE);
            llSearchDisable.setVisibility(View.GONE);
            if(getSupportActionBar() != null)
            {
                getSupportActionBar().hide();
            }
            rlMap.setVisibility(View.GONE);

            // performClick goes through the click listener set by the binding class. That reaches
            // the et_location_name case of onViewClicked, which shows the soft keyboard as the
            // activity opens.
            etLocationName.performClick();
        }
        else
        {
            if(getSupportActionBar() != null)
            {
                getSupportActionBar().show();
            }
            rlMap.setVisibility(View.VISIBLE);
            llSearchDisable.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            rvLocationResult.setVisibility(View.GONE);
            tvLocationNameDisable.setText(selectedTip.getName());
            etLocationName.setText(selectedTip.getName());

            AMap aMap = mapView.getMap();
            LatLonPoint latLngNew = selectedTip.getPoint();
            // A Tip without a point still shows its name, but the map keeps its default camera and
            // gets no marker.
            if(latLngNew != null)
            {
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new com.amap.api.maps2d.model.LatLng(latLngNew.getLatitude(), latLngNew.getLongitude()),
                        18f, 0, 30)));
                addMarker(aMap, latLngNew);
            }
        }


    }

    private void initSearchView()
    {
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        rvLocationResult.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LocationSearchAdapter(mActivity);
        // A tapped row is returned under "locationResult" with RESULT_OK. position is the adapter
        // index, so the typed-text row reports 0 and the first search result reports 1.
        adapter.setListener(new LocationSearchAdapter.OnTipClickListener()
        {
            @Override
            public void onTipClicked(Tip tip, int position)
            {
                Intent intent = new Intent();
                intent.putExtra("locationResult", tip);
                setResult(RESULT_OK, intent);
                finish();

                ActivityTransitionUtils.applyFadeInEnter(mActivity, R.anim.ani_bottom_out);
                TrackHelper.trackBusinessEvent(mActivity, "chl_rwwzss", "下拉选择", new String[]{position + ""});
            }
        });
        rvLocationResult.setAdapter(adapter);

        etLocationName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty or whitespace-only input clears the list without querying; for example, "
                // " trims to an empty keyword.
                if(etLocationName.getText() == null || TextUtils.isEmpty(etLocationName.getText().toString().trim()))
                {
                    adapter.setTips((List<Tip>)null);
                    return;
                }

                final String keyword = etLocationName.getText()
                        .toString().trim();
                InputtipsQuery inputquery = new InputtipsQuery(keyword, "");

                Inputtips auto = new Inputtips(mActivity, inputquery);

                // Each text change starts a new request. This listener runs when that reply
                // arrives and replaces the whole list.
                auto.setInputtipsListener(new Inputtips.InputtipsListener()
                {
                    @Override
                    public void onGetInputtips(List<Tip> list, int retCode)
                    {
                        // 1000: query succeeded
                        if (retCode == 1000 && CollectionUtils.size(list) > 0)
                        {
                            //自定义一个固定的为“自定义地址”
                            Tip defaultTip = new Tip();
                            // The typed keyword becomes an extra row. It is added only when the
                            // query returned at least one tip; with zero results the list is
                            // cleared instead, so the keyword cannot be picked.
                            defaultTip.setName(keyword);
                            defaultTip.setAddress("自定义地址");

                            // Inserted at index 0 so it heads the list, which shifts every
                            // returned tip down by one position.
                            list.add(0, defaultTip);

                            adapter.setTips(list);
                        }
                        else
                        {
                            adapter.setTips((List<Tip>) null);
                        }
                    }
                });
                auto.requestInputtipsAsyn();
            }
        });

    }

    /**
     * The dialog cannot be cancelled. The key listener consumes every key, and back closes the
     * activity as well as the dialog.
     */
    private void initLoadingDialog()
    {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("数据提交中...");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    onBackPressed();
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_search_activity);
        // Binding must come first, because every init method below reads the bound fields.
        unbinder = ButterKnife.bind(this);

        // MapView needs onCreate with the saved state before it is used. The overrides below
        // forward onResume, onPause, onSaveInstanceState and onDestroy the same way.
        mapView.onCreate(savedInstanceState);

        initTitleBar();
        // Runs before initSearchView, so the TextWatcher is not yet attached when the stored name
        // is put into the edit text, and no search starts on entry.
        initLocationFromIntent();
        initSearchView();
        initLoadingDialog();
    }



    @OnClick({R.id.tv_cancel, R.id.et_location_name, R.id.iv_clear, R.id.ll_search_disable, R.id.tv_navigation, R.id.tv_location_name_disable})
    public void onViewClicked(View view)
    {
        // All six clickable views are routed here by the binding class, and the branch is chosen
        // by view ID.
        switch (view.getId())
        {
            case R.id.tv_cancel:
                finish();
                TrackHelper.trackBusinessEvent(mActivity, "chl_rwwzss", "取消", new String[0]);
                break;
            case R.id.et_location_name:
                InputMethodManager inputMethodManager = (InputMethodManager)etLocationName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //获取焦点后软键盘显示
                inputMethodManager.showSoftInput(etLocationName,0);
                TrackHelper.trackBusinessEvent(mActivity, "chl_rwwzss", "搜索框", new String[0]);
                break;
            // There is no break: after both texts are cleared, control falls through into the
            // switch to search mode below. Clearing the edit text also fires afterTextChanged,
            // which empties the result list.
            case R.id.iv_clear:
                tvLocationNameDisable.setText("");
                etLocationName.setText("");
            // Tapping the read-only name switches from display mode to search mode but keeps the
            // text. The cursor is then placed after the last character, for example at 5 for a
            // five-character name.
            case R.id.ll_search_disable:
            case R.id.tv_location_name_disable:
                llSearch.setVisibility(View.VISIBLE);
                llSearchDisable.setVisibility(View.GONE);
                rlMap.setVisibility(View.GONE);
                rvLocationResult.setVisibility(View.VISIBLE);
                if(getSupportActionBar() != null)
                {
                    getSupportActionBar().hide();
                }
                etLocationName.requestFocus();
                etLocationName.setSelection(etLocationName.getText() == null ? 0 : etLocationName.getText().length());
                TrackHelper.trackBusinessEvent(mActivity, "chl_rwwzdt", "搜索框", new String[0]);
                break;
            case R.id.tv_navigation:
                // Without a stored point nothing is opened, yet the tracking event below is still
                // sent.
                if(selectedTip != null && selectedTip.getPoint() != null)
                {
                    LatLonPoint llPoint = selectedTip.getPoint();

                    try
                    {
                        // Any exception from opening an external map app ends in a toast instead
                        // of propagating out of the click.
                        MapNavigator.openInMapApp(mActivity, llPoint.getLatitude(), llPoint.getLongitude(), selectedTip.getName());
                    }
                    catch (Exception e)
                    {
                        ToastUtils.showToast("未检测到第三方地图软件", mActivity);
                    }

                }

                TrackHelper.trackBusinessEvent(mActivity, "chl_rwwzdt", "导航", new String[0]);
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onNavigationClick()
    {
        super.onNavigationClick();
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
