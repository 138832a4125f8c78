/*
 * Pairs a numeric city id with its display name.
 */
package com.jalvirio.analysis.bean;

/**
 * 城市，cityId为0时为全国
 */
public class CityBean {

	public int cityId;
	public String cityName;
}
