/*
 * Builds a province list from SAX events matched by qName: a province start opens a new Province,
 * a city start opens a new City, and each district start adds a District to the open city. A city
 * is attached to the open province when it ends, and a province is appended when it ends, so
 * getDataList is complete only after the parse finishes.
 */
package com.zhy.zhyutil.view.optionspicker;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for province_data.xml: province, city and district elements, each with a name
 * attribute (districts also a zipcode).
 */
public class XmlParserHandler extends DefaultHandler {

    private final List<Province> provinceList = new ArrayList<>();
    private Province province;
    private City city;

    public List<Province> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        switch (qName) {
            case "province":
                province = new Province(attributes.getValue("name"), new ArrayList<>());
                break;
            case "city":
                city = new City(attributes.getValue("name"), new ArrayList<>());
                break;
            case "district":
                // A district outside any open city is dropped.
                if (city != null) {
                    city.getDistrictList().add(new District(attributes.getValue("name"), attributes.getValue("zipcode")));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        switch (qName) {
            case "city":
                if (province != null && city != null) {
                    province.getCityList().add(city);
                }
                // Cleared so districts after this city's end are not added to it.
                city = null;
                break;
            case "province":
                if (province != null) {
                    provinceList.add(province);
                }
                province = null;
                break;
            default:
                break;
        }
    }
}
