/*
 * Plain data holder for one series of a brand: id, name, brandid, levelid, levelname and sname,
 * with getters only for the fields the screens read. Being Serializable, it can be carried in an
 * Intent.
 */
package com.alvezo.kunyou.carbrand.bean;

import java.io.Serializable;

/**
 * One series of a brand, as CarSeriesActivity reads it from the API.
 */
public class SeriesBean implements Serializable {
    private int id;
    private String name;
    private int brandid;
    private int levelid;
    /**
     * In a series list row this text follows the "车系类型：" label, and sname follows the "类型名称："
     * label.
     */
    private String levelname;
    private String sname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
