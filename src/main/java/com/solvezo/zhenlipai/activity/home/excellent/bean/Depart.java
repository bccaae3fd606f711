package com.solvezo.zhenlipai.activity.home.excellent.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A department to file an excellent case under; isActivity 1 marks a department with a running activity, childrenDeparts are its sub-departments.
 */
public class Depart {

    private int id;
    private String name = "";
    private int isActivity;
    private List<Depart> childrenDeparts = new ArrayList<>();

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

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public List<Depart> getChildrenDeparts() {
        return childrenDeparts;
    }

    public void setChildrenDeparts(List<Depart> childrenDeparts) {
        this.childrenDeparts = childrenDeparts;
    }
}
