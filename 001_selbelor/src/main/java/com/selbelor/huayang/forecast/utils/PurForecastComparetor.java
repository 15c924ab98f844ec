package com.selbelor.huayang.forecast.utils;

import com.selbelor.huayang.forecast.entity.PurForecast;

import java.util.Comparator;

/**
 * Orders forecast rows by month, earliest first; rows without a month come last.
 */
public class PurForecastComparetor implements Comparator<PurForecast> {

    @Override
    public int compare(PurForecast o1, PurForecast o2) {
        // Rows without a month sort after dated rows, and two undated rows tie, so the order stays
        // consistent. The rows themselves must not be null.
        if (o1.getPlanDate() == null) {
            return o2.getPlanDate() == null ? 0 : 1;
        }
        if (o2.getPlanDate() == null) {
            return -1;
        }
        return o1.getPlanDate().compareTo(o2.getPlanDate());
    }
}
