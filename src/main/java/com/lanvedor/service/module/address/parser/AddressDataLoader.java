/*
 * Parses the bundled province_data.xml asset with AddressXmlHandler into a province, city and
 * district tree, then indexes it by name: cityMap maps each province name to its cities, and
 * districtMap maps each city name to its districts. It also preselects the first province, its
 * first city and that city's first district as defaults. All results are public fields filled by
 * load, so they stay null or empty until load has run.
 */
package com.lanvedor.service.module.address.parser;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanvedor.service.module.address.entity.obj.CityModel;
import com.lanvedor.service.module.address.entity.obj.DistrictModel;
import com.lanvedor.service.module.address.entity.obj.ProvinceModel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AddressDataLoader {
    public List<ProvinceModel> provinces            = null;
    public Map<String, List<CityModel>> cityMap     = new HashMap<String, List<CityModel>>();
    public Map<String, List<DistrictModel>> districtMap = new HashMap<String, List<DistrictModel>>();
    public ProvinceModel selectedProvince;
    public CityModel     selectedCity;
    public DistrictModel selectedDistrict;

    public void load(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            AddressXmlHandler handler = new AddressXmlHandler();
            sp.parse(inputStream, handler);
            inputStream.close();
            // The handler builds its list at construction, so provinces is non-null here even for
            // a file with no provinces.
            provinces = handler.getProvinces();
            if(provinces != null && !provinces.isEmpty()) {
                selectedProvince = provinces.get(0);
                List<CityModel> cityModels = provinces.get(0).getCityList();
                if(cityModels != null && !cityModels.isEmpty()) {
                    selectedCity = cityModels.get(0);
                    // The first city needs at least one district; otherwise get(0) throws and the
                    // catch ends load before any map entry is made.
                    selectedDistrict = cityModels.get(0).getDistrictList().get(0);
                }
            }
            for (int i = 0; i < provinces.size(); i++) {
                List<CityModel> cityModels = provinces.get(i).getCityList();
                for (int j = 0; j < cityModels.size(); j++) {
                    List<DistrictModel> districtModels = cityModels.get(j).getDistrictList();
                    // Keys are names, so when two cities in different provinces share a name,
                    // districtMap keeps only the districts of the later one.
                    districtMap.put(cityModels.get(j).getName(), districtModels);
                }
                cityMap.put(provinces.get(i).getName(), cityModels);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
