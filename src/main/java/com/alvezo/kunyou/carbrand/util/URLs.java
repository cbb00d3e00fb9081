/*
 * Holds endpoint URL constants, each with its API key already in the query string, so callers
 * fetch them as they are. QueryPriceActivity fetches car_query_url for its fuel-price list.
 */
package com.alvezo.kunyou.carbrand.util;

public class URLs {
    public final static String car_brand_url = "http://apis.juhe.cn/cxdq/brand?key=YOUR_CXDQ_API_KEY";

    public final static String car_series_url = "http://apis.juhe.cn/cxdq/series?key=YOUR_CXDQ_API_KEY";

    public final static String car_models_url = "http://apis.juhe.cn/cxdq/models?key=YOUR_CXDQ_API_KEY";

    public final static String car_obd_code_url = "http://apis.juhe.cn/obdcode/query?key=YOUR_OBDCODE_API_KEY";

    public final static String car_query_url = "http://apis.juhe.cn/gnyj/query?key=YOUR_GNYJ_API_KEY";
}
