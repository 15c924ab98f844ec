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
		
		// A missing demand date compares as equal to anything, so the order of such records is not
		// defined and the checks below never fire.
		if (o1.getDemandDate() == null || o2.getDemandDate() == null) {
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
