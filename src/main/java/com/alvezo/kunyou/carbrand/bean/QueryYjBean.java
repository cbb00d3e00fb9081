/*
 * A plain serializable holder with getters and setters and no logic; every field is null until
 * set, and toString prints all five fields in quotes, nulls included.
 */
package com.alvezo.kunyou.carbrand.bean;

import java.io.Serializable;

/**
 * One city's fuel prices, kept as strings. CarQueryAdapter shows h92h, h95h, h98h and h0h under
 * its 92, 95, 98 and 0 labels, and strips "&nbsp;" from each.
 */
public class QueryYjBean implements Serializable {


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getH92h() {
        return h92h;
    }

    public void setH92h(String h92h) {
        this.h92h = h92h;
    }

    public String getH95h() {
        return h95h;
    }

    public void setH95h(String h95h) {
        this.h95h = h95h;
    }

    public String getH98h() {
        return h98h;
    }

    public void setH98h(String h98h) {
        this.h98h = h98h;
    }

    public String getH0h() {
        return h0h;
    }

    public void setH0h(String h0h) {
        this.h0h = h0h;
    }

    /**
     * All five start null, and the adapter calls replaceAll on each of them, so every one must be
     * set before a row is bound.
     */
    private String city;
    private String h92h;
    private String h95h;
    private String h98h;
    private String h0h;

    /**
     * For example, with city "A" and only h92h set to "7.5", this prints QueryYjBean{city='A',
     * h92h='7.5', h95h='null', h98h='null', h0h='null'}.
     */
    @Override
    public String toString() {
        return "QueryYjBean{" +
                "city='" + city + '\'' +
                ", h92h='" + h92h + '\'' +
                ", h95h='" + h95h + '\'' +
                ", h98h='" + h98h + '\'' +
                ", h0h='" + h0h + '\'' +
                '}';
    }
}
