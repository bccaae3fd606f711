/*
 * Serializable forum section: name, id, counts kept as strings, picture paths, a list of
 * moderators and an int follow flag, read and written through plain accessors.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BBSSection implements Serializable {

    private String name;
    private int id;
    private String num;
    private String pic;
    private String sectionImg;
    private String plcount;
    private String postandback;
    /**
     * Declared as ArrayList rather than List so the field's type is a concrete Serializable class.
     */
    private ArrayList<User> moderators;
    private int isfocus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSectionImg() {
        return sectionImg;
    }

    public void setSectionImg(String sectionImg) {
        this.sectionImg = sectionImg;
    }

    public String getPlcount() {
        return plcount;
    }

    public void setPlcount(String plcount) {
        this.plcount = plcount;
    }

    public String getPostandback() {
        return postandback;
    }

    public void setPostandback(String postandback) {
        this.postandback = postandback;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this section.
     */
    public ArrayList<User> getModerators() {
        return moderators;
    }

    public void setModerators(List<User> moderators) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // show here, and any List type is accepted; null stays null.
        this.moderators = moderators == null ? null : new ArrayList<User>(moderators);
    }

    public int getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(int isfocus) {
        this.isfocus = isfocus;
    }

}
