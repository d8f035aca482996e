/*
 * Builds the province list from SAX events. Each start tag creates a fresh model from its first
 * two attributes, and the matching end tag attaches the current model to its current parent. This
 * only works when districts nest inside cities and cities inside provinces. The current province,
 * city and district are fields shared across callbacks, and text content is ignored.
 */
package com.lanvedor.service.module.address.parser;

import com.lanvedor.service.module.address.entity.obj.CityModel;
import com.lanvedor.service.module.address.entity.obj.DistrictModel;
import com.lanvedor.service.module.address.entity.obj.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler {
	/**
	 * 存储所有的解析对象
	 */
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();

	public AddressXmlHandler() {
		
	}
	public List<ProvinceModel> getProvinces(){
		return provinceList;
	}

	/**
	 * Start as empty models and are replaced by the matching start tag before they are normally
	 * filled or added.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict = new DistrictModel();

	@Override
	public void characters(char[] ch, int start, int length) {

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Adding on the end tag means a city joins its province only after all of its districts
		// are attached.
		if (qName.equals("district")) {
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")) {
			currentProvince.getCityList().add(currentCity);
		} else if (qName.equals("province")) {
			provinceList.add(currentProvince);
		}
	}

	@Override
	public void startDocument() {
		// 当开始解析文档的时候，会触发这个方法
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// 当遇到开始标记的时候，调用这个方法
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position rather than by name: index 0 is taken as the name
			// and index 1 as the id, so the XML must list them in that order.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setProvinceId(attributes.getValue(1));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setCityId(attributes.getValue(1));
			currentCity.setDistrictList(new ArrayList<DistrictModel>());
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setCountyId(attributes.getValue(1));
		}
	}

}
