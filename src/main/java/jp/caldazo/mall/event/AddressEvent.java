package jp.caldazo.mall.event;

import java.io.Serializable;

/**
 * The region picked step by step in AddressActivity: province, city and county with their ids.
 * It travels between the steps as an extra and is posted once the county is picked.
 */
public class AddressEvent implements Serializable {
    private int provinceId;
    private int cityId;
    private int countyId;
    private String province;
    private String city;
    private String county;

    /**
     * The region as shown: province, city and county joined by single spaces.
     */
    public String getAddress() {
        return province + " " + city + " " + county;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
