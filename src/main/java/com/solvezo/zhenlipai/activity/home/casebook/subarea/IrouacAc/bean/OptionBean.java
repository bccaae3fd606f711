/*
 * Describes one option node that can nest: keyarrayList holds child OptionBean entries and
 * arrayOptBeanList holds ArrayOptBean groups that each wrap another OptionBean list, so a single
 * bean can root a tree. It also carries drug data in three lists (DrugBean, DrugInfo, SingleDrug),
 * a list of option strings and a set of int and string fields read and written through plain
 * accessors. The class is Serializable, so serializing one bean walks every nested list, and each
 * element type in them must be Serializable as well.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionBean implements Serializable {
    /**
     * num, way and ismust have no initializer and so start at 0, unlike DrugInfo, whose ismust and
     * way start at 1 and 7.
     */
    private int num;
    private int way;
    private int ismust;
    /**
     * isShow starts true while isCheck starts false; their accessors are isShow/setShow and
     * isCheck/setCheck, dropping the "is" prefix in the setter names.
     */
    private boolean isShow = true;
    private String key = "";
    private String ykey = "";
    private String resultContent = "";
    private String linkAgeKey = "";
    private String linkAgeContent = "";
    private int islink = 0;
    private int maxNum = 0;
    /**
     * Starts at -1, which is outside any zero-based index into options, so it reads as no position
     * until setPickPostion runs.
     */
    private int pickPostion = -1;
    /**
     * Every list starts empty rather than null, so callers can add entries straight away; each
     * setter swaps in the caller's list reference without copying it.
     */
    private List<String> options = new ArrayList<>();
    private List<DrugBean> druglist = new ArrayList<>();
    private List<DrugInfo> drugInfoList = new ArrayList<>();
    private List<SingleDrug> drugs = new ArrayList<>();
    private List<OptionBean> keyarrayList = new ArrayList<>();
    private List<ArrayOptBean> arrayOptBeanList = new ArrayList<>();
    /**
     * These five strings start as "" and are stored and returned unchanged by their accessors.
     */
    private String ssy = "";
    private String szy = "";
    private String ttt = "";
    private String nnn = "";
    private String mmm = "";
    private boolean isCheck = false;

    public List<ArrayOptBean> getArrayOptBeanList() {
        return arrayOptBeanList;
    }

    public List<DrugInfo> getDrugInfoList() {
        return drugInfoList;
    }

    public List<DrugBean> getDruglist() {
        return druglist;
    }

    public List<SingleDrug> getDrugs() {
        return drugs;
    }

    public int getIslink() {
        return islink;
    }

    public int getIsmust() {
        return ismust;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the live child list; adding to it nests further OptionBean entries under this one.
     */
    public List<OptionBean> getKeyarrayList() {
        return keyarrayList;
    }

    public String getLinkAgeContent() {
        return linkAgeContent;
    }

    public String getLinkAgeKey() {
        return linkAgeKey;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getMmm() {
        return mmm;
    }

    public String getNnn() {
        return nnn;
    }

    public int getNum() {
        return num;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getPickPostion() {
        return pickPostion;
    }

    public String getResultContent() {
        return resultContent;
    }

    public String getSsy() {
        return ssy;
    }

    public String getSzy() {
        return szy;
    }

    public String getTtt() {
        return ttt;
    }

    public int getWay() {
        return way;
    }

    public String getYkey() {
        return ykey;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setArrayOptBeanList(List<ArrayOptBean> arrayOptBeanList) {
        this.arrayOptBeanList = arrayOptBeanList;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDrugInfoList(List<DrugInfo> drugInfoList) {
        this.drugInfoList = drugInfoList;
    }

    public void setDruglist(List<DrugBean> druglist) {
        this.druglist = druglist;
    }

    public void setDrugs(List<SingleDrug> drugs) {
        this.drugs = drugs;
    }

    public void setIslink(int islink) {
        this.islink = islink;
    }

    public void setIsmust(int ismust) {
        this.ismust = ismust;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyarrayList(List<OptionBean> keyarrayList) {
        this.keyarrayList = keyarrayList;
    }

    public void setLinkAgeContent(String linkAgeContent) {
        this.linkAgeContent = linkAgeContent;
    }

    public void setLinkAgeKey(String linkAgeKey) {
        this.linkAgeKey = linkAgeKey;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMmm(String mmm) {
        this.mmm = mmm;
    }

    public void setNnn(String nnn) {
        this.nnn = nnn;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setPickPostion(int pickPostion) {
        this.pickPostion = pickPostion;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSsy(String ssy) {
        this.ssy = ssy;
    }

    public void setSzy(String szy) {
        this.szy = szy;
    }

    public void setTtt(String ttt) {
        this.ttt = ttt;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public void setYkey(String ykey) {
        this.ykey = ykey;
    }
}
