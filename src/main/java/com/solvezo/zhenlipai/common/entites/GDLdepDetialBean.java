/*
 * Bundles one GDLHospitalOrDep, a list of GDL entries and one Sharemsg as plain get/set state,
 * with no parsing or checks.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.ArrayList;
import java.util.List;

public class GDLdepDetialBean {
    private GDLHospitalOrDep dep;
    /**
     * Starts as an empty list, so getDoctors never returns null until setDoctors stores null;
     * setDoctors keeps the caller's list reference rather than copying it.
     */
    private List<GDL> doctors = new ArrayList<>();
    private Sharemsg sharemsg;

    public GDLHospitalOrDep getDep() {
        return this.dep;
    }

    public List<GDL> getDoctors() {
        return this.doctors;
    }

    public Sharemsg getSharemsg() {
        return this.sharemsg;
    }

    public void setDep(GDLHospitalOrDep dep) {
        this.dep = dep;
    }

    public void setDoctors(List<GDL> doctors) {
        this.doctors = doctors;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }
}
