package com.selbelor.huayang.purchase.utils;

import com.selbelor.huayang.purchase.entity.PurchaseForecast;

import java.util.Comparator;

public class PurchaseForecastComparetor implements Comparator<PurchaseForecast> {
	@Override
	public int compare(PurchaseForecast o1, PurchaseForecast o2) {
		// Null elements sort first.
		if (o1 == null && o2 == null) {
			return 0;
		} 
		if (o1 == null && o2 != null) {
			return -1;
		}
		if (o1 != null && o2 == null) {
			return 1;
		}
		
		// Two records without a demand date compare as equal; a record without one sorts
		// before a record that has one.
		if (o1.getDemandDate() == null && o2.getDemandDate() == null) {
			return 0;
		}
		
		if (o1.getDemandDate() == null && o2.getDemandDate() != null) {
			return -1;
		}
		if (o1.getDemandDate() != null && o2.getDemandDate() == null) {
			return 1;
		}
		return o1.getDemandDate().compareTo(o2.getDemandDate());
	}
}
