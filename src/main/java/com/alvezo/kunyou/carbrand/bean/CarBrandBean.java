/*
 * Plain data holder for one brand: a numeric id, its first letter, its name and its logo address,
 * each with a setter for the code that maps the API's answer. Being Serializable, it can be put in
 * an Intent or Bundle.
 */
package com.alvezo.kunyou.carbrand.bean;

import java.io.Serializable;

/**
 * One brand of the brand list, as FragmentCarConter reads it from the API.
 */
public class CarBrandBean implements Serializable {
    private int id;
    private String first_letter;
    private String brand_name;
    private String brand_logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }
}
