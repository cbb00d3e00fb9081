/*
 * Plain data holder for one model: id, name, series_id, year and peizhi. Only name, year and
 * peizhi have getters, and CarModelAdapter reads all three, so each must be non-null by the time a
 * row is drawn.
 */
package com.alvezo.kunyou.carbrand.bean;

import java.io.Serializable;

/**
 * One model of a series, as CarModelActivity reads it from the API.
 */
public class CarModelBean implements Serializable {
    private int id;
    private String name;
    private int series_id;
    private String year;
    /**
     * Shown by CarModelAdapter after the "配置：" label.
     */
    private String peizhi;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPeizhi() {
        return peizhi;
    }

    public void setPeizhi(String peizhi) {
        this.peizhi = peizhi;
    }
}
