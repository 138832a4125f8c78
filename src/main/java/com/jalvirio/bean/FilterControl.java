/*
 * Holds the skill filter choices in private fields; the constructor calls reset, so every new
 * instance starts from the same defaults.
 */
package com.jalvirio.bean;

/**
 * 技能筛选的选择：想要（0 全部，1 免费，2 女生，3 男生）、地点（1 网络，2 同城，3 附近）、
 * 排序（1 默认，2 最新，3 距离，4 成交）和城市。初始值同技能页默认的附近、按距离、全国。
 */
public class FilterControl {

    private int mWantBy;
    private int mPlaceBy;
    private int mArrayBy;
    private int mCityId;
    private String mCityName;

    public FilterControl() {
        reset();
    }

    /**
     * Restores all five fields together, so a caller wanting the defaults back calls this instead
     * of setting fields one by one.
     */
    public void reset() {
        mWantBy = 0;
        mPlaceBy = 3;
        mArrayBy = 3;
        mCityId = 0;
        mCityName = "全国";
    }

    public int getWantBy() {
        return mWantBy;
    }

    /**
     * Setters store any value unchecked, so a value outside the listed codes is kept as given.
     */
    public void setWantBy(int wantBy) {
        mWantBy = wantBy;
    }

    public int getPlaceBy() {
        return mPlaceBy;
    }

    public void setPlaceBy(int placeBy) {
        mPlaceBy = placeBy;
    }

    public int getArrayBy() {
        return mArrayBy;
    }

    public void setArrayBy(int arrayBy) {
        mArrayBy = arrayBy;
    }

    public int getCityId() {
        return mCityId;
    }

    public void setCityId(int cityId) {
        mCityId = cityId;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }
}
