/*
 * Holds a type, a creation date and a description as Strings, plus two int counters, picNumber and
 * order, in a plain non-Serializable bean.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

public class supplementBean {
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
    private String create_date;
    private String description;
    private int picNumber;
    /**
     * picNumber and order default to 0 when not set and are not checked for range or sign. A zero
     * order cannot be told apart from an unset one, so sorting by it groups unset entries with
     * those explicitly given 0.
     */
    private int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPicNumber() {
        return picNumber;
    }

    public void setPicNumber(int picNumber) {
        this.picNumber = picNumber;
    }
}
