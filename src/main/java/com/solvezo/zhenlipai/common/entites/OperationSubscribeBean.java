/*
 * Carries two lists of OperationBean and an int status through plain getters and setters; nothing
 * here fills them, so the lists stay null and status 0 until a setter assigns them.
 */
package com.solvezo.zhenlipai.common.entites;

import java.util.List;

public class OperationSubscribeBean {
    private List<OperationBean> listMydep;
    private List<OperationBean> ListOtherDep;

    private int status;


    public List<OperationBean> getListMydep() {
        return listMydep;
    }

    public List<OperationBean> getListOtherDep() {
        return ListOtherDep;
    }

    public int getStatus() {
        return status;
    }

    public void setListMydep(List<OperationBean> listMydep) {
        this.listMydep = listMydep;
    }

    public void setListOtherDep(List<OperationBean> listOtherDep) {
        // Writes the capitalized field ListOtherDep, which getListOtherDep reads.
        ListOtherDep = listOtherDep;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
