/*
 * Mutable pair of a district's name and postal code, with a no-argument constructor and setters so
 * it can be built empty and filled field by field.
 */
package com.zhy.zhyutil.view.optionspicker;

/**
 * One district of a city with its postal code.
 */
public class District {

    private String name;

    private String zipcode;

    public District() {
    }

    public District(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
