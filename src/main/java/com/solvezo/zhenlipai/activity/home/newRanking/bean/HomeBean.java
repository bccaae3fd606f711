/*
 * Holds one response for the rank home screen: the HomeList rows, a hosscoremsg string and an int
 * isNominate, with plain accessors and no logic.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {

    /**
     * Starts empty, so getHomeLists does not return null unless a setter passes null.
     */
    private List<HomeList> homeLists = new ArrayList<>();

    private String hosscoremsg;
    private int isNominate;

    public List<HomeList> getHomeLists() {
        return homeLists;
    }

    public String getHosscoremsg() {
        return hosscoremsg;
    }

    public int getIsNominate() {
        return isNominate;
    }

    public void setHomeLists(List<HomeList> homeLists) {
        this.homeLists = homeLists;
    }

    public void setHosscoremsg(String hosscoremsg) {
        this.hosscoremsg = hosscoremsg;
    }

    public void setIsNominate(int isNominate) {
        this.isNominate = isNominate;
    }
}
