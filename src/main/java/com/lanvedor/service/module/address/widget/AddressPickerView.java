/*
 * Shows three linked wheels for province, city and district, backed by an AddressDataLoader that
 * holds the lists and the current selection. Construction inflates the layout, loads data and
 * fills the province wheel, then cascades: updateCities fills the current province's cities and
 * calls updateDistricts, which fills the current city's districts and picks the first. onChanged
 * reruns that cascade from whichever wheel moved. selectAddress moves the wheels to entries
 * matched by name, and the getters read the loader's selected fields.
 */
package com.lanvedor.service.module.address.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanvedor.R;
import com.lanvedor.service.module.address.parser.AddressDataLoader;
import com.lanvedor.service.module.address.entity.obj.CityModel;
import com.lanvedor.service.module.address.entity.obj.DistrictModel;
import com.lanvedor.service.module.address.entity.obj.ProvinceModel;
import com.qualerel.widget.wheelcascade.AbstractWheel;
import com.qualerel.widget.wheelcascade.OnWheelChangedListener;
import com.qualerel.widget.wheelcascade.WheelView;
import com.qualerel.widget.wheelcascade.adapter.ListWheelAdapter;

import java.util.List;

/**
 * A picker for selecting province, city and district
 */
public class AddressPickerView extends RelativeLayout implements OnWheelChangedListener {

    /** province wheel */
    private WheelView provinceWheel;
    /** cities wheel */
    private WheelView cityWheel;
    /** districts wheel */
    private WheelView districtWheel;
    /** 省市区列表数据辅助类 */
    private AddressDataLoader dataManager;

    /**
     * Constructor
     *
     * @param context the application context
     */
    public AddressPickerView(Context context) {
        // Shows seven rows per wheel by default.
        this(context, 7);
    }

    public AddressPickerView(Context context, int visibleItemCount) {
        super(context);
        // Every other method uses the loader and wheels set up here, so this must finish before
        // anything else is called.
        initLayout(context, visibleItemCount);
    }

    private void initViews() {
        // Each picker creates its own loader, so its selection state is not shared with other
        // pickers.
        dataManager = new AddressDataLoader();
        dataManager.load(getContext());

        provinceWheel = (WheelView) findViewById(R.id.id_province);
        provinceWheel.setBackgroundColor(getResources().getColor(R.color.main_white));
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
    }

    /**
     * 初始化布局
     *
     * @param context the application context
     * @param visibleItemCount number of visible items on each wheel
     */
    private void initLayout(Context context, int visibleItemCount) {
        // The layout must be inflated before initViews, or findViewById finds no wheels.
        inflate(context, R.layout.address_wheel_cascade_layout, this);
        initViews();

        // Data is filled before the listeners are bound, so setting the first items here does not
        // reach onChanged.
        setUpData(visibleItemCount);
        bindWheelListeners();
    }

    private void bindWheelListeners() {
        provinceWheel.addOnWheelChangedListener(this);
        cityWheel.addOnWheelChangedListener(this);
        districtWheel.addOnWheelChangedListener(this);
    }

    /**
     * 更新区县选项卡
     */
    private void updateDistricts() {
        // Relies on selectedProvince already set by updateCities; the city is looked up by
        // province name, then by wheel position.
        int cityIndex = cityWheel.getCurrentItem();
        dataManager.selectedCity = dataManager.cityMap.get(dataManager.selectedProvince.getName()).get(cityIndex);

        List<DistrictModel> districts = dataManager.districtMap.get(dataManager.selectedCity.getName());
        ListWheelAdapter<DistrictModel> districtAdapter = new ListWheelAdapter<DistrictModel>(getContext(), districts) {
            @Override
            public String textOf(DistrictModel item) {
                return item.getName();
            }
        };
        districtWheel.setViewAdapter(districtAdapter);
        // Resets to the first district, since the old index may be past the end of the new list;
        // the code expects each city to have at least one district.
        districtWheel.setCurrentItem(0);
        // select the first district
        dataManager.selectedDistrict = districts.get(0);
    }

    /**
     * 更新城市选项卡
     */
    private void updateCities() {
        int provinceIndex = provinceWheel.getCurrentItem();
        // The province is taken from the wheel position, e.g. index 2 gives provinces.get(2),
        // whose name then keys cityMap.
        dataManager.selectedProvince = dataManager.provinces.get(provinceIndex);

        List<CityModel> cityList = dataManager.cityMap.get(dataManager.selectedProvince.getName());

        ListWheelAdapter<CityModel> cityAdapter = new ListWheelAdapter<CityModel>(getContext(), cityList) {
            @Override
            public String textOf(CityModel item) {
                return item.getName();
            }
        };
        cityWheel.setViewAdapter(cityAdapter);
        // Position 0 is set only when the province has cities.
        if (cityList != null && cityList.size() > 0) {
            cityWheel.setCurrentItem(0);
        }
        // updateDistricts then reads the city wheel's position, just reset to 0, so the first
        // city's districts are shown.
        updateDistricts();
    }

    /**
     * Tunes wheels
     */
    private void setUpData(int visibleItemCount) {
        // Set adapter
        ListWheelAdapter<ProvinceModel> provinceAdapter = new ListWheelAdapter<ProvinceModel>(getContext(), dataManager.provinces) {
            @Override
            public String textOf(ProvinceModel item) {
                return item.getName();
            }
        };
        provinceWheel.setViewAdapter(provinceAdapter);
        // All three wheels show the same number of rows.
        provinceWheel.setVisibleItems(visibleItemCount);
        cityWheel.setVisibleItems(visibleItemCount);
        districtWheel.setVisibleItems(visibleItemCount);

        updateCities();
        updateDistricts();

    }

    /**
     * 选中设定的省、市、区
     *
     * @param province 选中的省份
     * @param city     选中的市
     * @param district 选中的区县
     */
    public AddressPickerView selectAddress(ProvinceModel province, CityModel city, DistrictModel district) {
        // A null province leaves the wheels as they are.
        if (province == null)
            return this;
        // Any exception during the search ends it silently, keeping the moves already made.
        try {
            for (int i = 0, size = dataManager.provinces.size(); i < size; i++) {
                // Entries are matched by name, not by id or reference, so a model from another
                // source with the same name matches.
                if (dataManager.provinces.get(i).getName().equals(province.getName())) {
                    // select the province
                    provinceWheel.setCurrentItem(i);
                    dataManager.selectedProvince = dataManager.provinces.get(i);
                    // A null city stops after the province is set.
                    if (city == null) {
                        return this;
                    }
                    // The city and district lists are read from the maps rather than from the
                    // wheels, so j and k are positions in the chosen province's and city's lists.
                    final List<CityModel> cities = dataManager.cityMap.get(dataManager.selectedProvince.getName());
                    for (int j = 0, citysize = cities.size(); j < citysize; j++) {
                        if (cities.get(j).getName().equals(city.getName())) {
                            // select the city
                            cityWheel.setCurrentItem(j);
                            dataManager.selectedCity = cities.get(j);
                            if (district == null) {
                                return this;
                            }
                            final List<DistrictModel> districts = dataManager.districtMap.get(dataManager.selectedCity.getName());
                            for (int k = 0, districtsize = districts.size(); k < districtsize; k++) {
                                // Example: a province at index 3 sets the province wheel to 3, a
                                // city at index 1 of that province's list sets the city wheel to
                                // 1, and the matching district sets the district wheel.
                                if (districts.get(k).getName().equals(district.getName())) {
                                    // select the district
                                    districtWheel.setCurrentItem(k);
                                    dataManager.selectedDistrict = districts.get(k);
                                    return this;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // With no full match, the picker returns with whatever partial selection was reached;
        // returning this allows call chaining.
        return this;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity; a province change rebuilds cities and districts, a
        // city change rebuilds districts, and a district change only records the district at
        // newValue in the selected city's list.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            dataManager.selectedDistrict = dataManager.districtMap.get(dataManager.selectedCity.getName()).get(newValue);
        }
    }

    public CityModel getWheelCityModel() {
        return dataManager.selectedCity;
    }

    public DistrictModel getWheelDistrictModel() {
        return dataManager.selectedDistrict;
    }
    public ProvinceModel getWheelProvinceModel(){
        return dataManager.selectedProvince;
    }

}
