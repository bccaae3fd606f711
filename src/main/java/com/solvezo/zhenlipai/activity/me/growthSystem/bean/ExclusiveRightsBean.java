/*
 * Holds one growth level and the privilege tied to it, and builds the fixed table of all sixteen
 * levels. getRightList creates new beans, fills title, level label, privilege name and text and an
 * experience range, and returns them in ascending level order. The ranges sit end to end from 0 to
 * 999999, so a score can be matched to a level by checking miniExperience <= score <=
 * maxExperience. The other fields (id, image, reach flag, VIP time, status) are not set by the
 * table; callers fill them afterwards. The class is Serializable, so the beans and the returned
 * ArrayList can go through Java serialization.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExclusiveRightsBean implements Serializable {

    private String id;
    private String title;
    private String rightsLevel;
    private String rightsName;
    private String rightsContent;
    /**
     * Lower experience bound of the level. Each level's value is the previous level's
     * maxExperience plus one, so bounds read as inclusive with no gap or overlap.
     */
    private int miniExperience;
    /**
     * Upper experience bound of the level, inclusive. Example: a score of 120 is past Lv.2's 99
     * and within Lv.3's 100 to 199, so it belongs to Lv.3.
     */
    private int maxExperience;
    /**
     * Stored as an int and left at 0 by getRightList; only setRightsImage changes it.
     */
    private int rightsImage;
    /**
     * Defaults to false for every table entry; setReach is the only way to change it.
     */
    private boolean isReach = false;
    private String vipTime;
    private int status;

    /**
     * Builds a new list and new beans on every call, so a caller can change entries, for example
     * by calling setReach, without affecting any other caller's list. Levels run Lv.1 to Lv.16,
     * with experience from 0 up to 999999. Example: 3500 is at least Lv.7's 3000 and at most 7999,
     * so it falls in Lv.7, the seventh element at index 6.
     */
    public static List<ExclusiveRightsBean> getRightList() {
        List<ExclusiveRightsBean> rightList = new ArrayList<>();
        // The first level starts at 0 experience and has an empty privilege name and text, so a
        // view built from it has no privilege to show.
        ExclusiveRightsBean bean1 = new ExclusiveRightsBean();
        bean1.setTitle("初涉江湖");
        bean1.setRightsName("");
        bean1.setRightsContent("");
        bean1.setRightsLevel("Lv.1");
        bean1.setMiniExperience(0);
        bean1.setMaxExperience(49);
        ExclusiveRightsBean bean2 = new ExclusiveRightsBean();
        bean2.setTitle("仗剑天涯");
        bean2.setRightsName("文献300");
        bean2.setRightsContent("专享免费下载300篇文献特权");
        bean2.setRightsLevel("Lv.2");
        bean2.setMiniExperience(50);
        bean2.setMaxExperience(99);
        ExclusiveRightsBean bean3 = new ExclusiveRightsBean();
        bean3.setTitle("四方游侠");
        bean3.setRightsName("超级大群");
        bean3.setRightsContent("可在“消息“中建立2000人超级大群，邀请同行互动交流");
        bean3.setRightsLevel("Lv.3");
        bean3.setMiniExperience(100);
        bean3.setMaxExperience(199);
        ExclusiveRightsBean bean4 = new ExclusiveRightsBean();
        bean4.setTitle("江湖少侠");
        bean4.setRightsName("10积分");
        bean4.setRightsContent("获得10积分，可在医库积分商城中兑换礼品");
        bean4.setRightsLevel("Lv.4");
        bean4.setMiniExperience(200);
        bean4.setMaxExperience(499);
        ExclusiveRightsBean bean5 = new ExclusiveRightsBean();
        bean5.setTitle("后起之秀");
        bean5.setRightsName("50积分");
        bean5.setRightsContent("获得50积分，可在医库积分商城中兑换礼品");
        bean5.setRightsLevel("Lv.5");
        bean5.setMiniExperience(500);
        bean5.setMaxExperience(999);
        ExclusiveRightsBean bean6 = new ExclusiveRightsBean();
        bean6.setTitle("武林新贵");
        bean6.setRightsName("200积分");
        bean6.setRightsContent("获得200积分，可在医库积分商城中兑换礼品");
        bean6.setRightsLevel("Lv.6");
        bean6.setMiniExperience(1000);
        bean6.setMaxExperience(2999);
        ExclusiveRightsBean bean7 = new ExclusiveRightsBean();
        bean7.setTitle("武林高手");
        bean7.setRightsName("文献999");
        bean7.setRightsContent("专享免费下载999篇文献特权");
        bean7.setRightsLevel("Lv.7");
        bean7.setMiniExperience(3000);
        bean7.setMaxExperience(7999);
        ExclusiveRightsBean bean8 = new ExclusiveRightsBean();
        bean8.setTitle("英雄豪杰");
        bean8.setRightsName("5000积分");
        bean8.setRightsContent("获得5000积分，可在医库积分商城中兑换礼品");
        bean8.setRightsLevel("Lv.8");
        bean8.setMiniExperience(8000);
        bean8.setMaxExperience(14999);
        ExclusiveRightsBean bean9 = new ExclusiveRightsBean();
        bean9.setTitle("人中龙凤");
        bean9.setRightsName("10000积分");
        bean9.setRightsContent("获得10000积分，可在医库积分商城中兑换礼品");
        bean9.setRightsLevel("Lv.9");
        bean9.setMiniExperience(15000);
        bean9.setMaxExperience(29999);
        ExclusiveRightsBean bean10 = new ExclusiveRightsBean();
        bean10.setTitle("自成一派");
        bean10.setRightsName("专属表情");
        bean10.setRightsContent("拥有专属表情，与同行好友聊天斗图");
        bean10.setRightsLevel("Lv.10");
        bean10.setMiniExperience(30000);
        bean10.setMaxExperience(49999);
        ExclusiveRightsBean bean11 = new ExclusiveRightsBean();
        bean11.setTitle("名震江湖");
        bean11.setRightsName("20000积分");
        bean11.setRightsContent("获得20000积分，可在医库积分商城中兑换礼品");
        bean11.setRightsLevel("Lv.11");
        bean11.setMiniExperience(50000);
        bean11.setMaxExperience(79999);
        ExclusiveRightsBean bean12 = new ExclusiveRightsBean();
        bean12.setTitle("武林盟主");
        bean12.setRightsName("30000积分");
        bean12.setRightsContent("获得30000积分，可在医库积分商城中兑换礼品");
        bean12.setRightsLevel("Lv.12");
        bean12.setMiniExperience(80000);
        bean12.setMaxExperience(119999);
        ExclusiveRightsBean bean13 = new ExclusiveRightsBean();
        bean13.setTitle("一代宗师");
        bean13.setRightsName("文献无限");
        bean13.setRightsContent("专享免费无限量下载文献特权");
        bean13.setRightsLevel("Lv.13");
        bean13.setMiniExperience(120000);
        bean13.setMaxExperience(199999);
        ExclusiveRightsBean bean14 = new ExclusiveRightsBean();
        bean14.setTitle("笑傲江湖");
        bean14.setRightsName("50000积分");
        bean14.setRightsContent("获得50000积分，可在医库积分商城中兑换礼品");
        bean14.setRightsLevel("Lv.14");
        bean14.setMiniExperience(200000);
        bean14.setMaxExperience(349999);
        ExclusiveRightsBean bean15 = new ExclusiveRightsBean();
        bean15.setTitle("飘然归隐");
        bean15.setRightsName("70000积分 ");
        bean15.setRightsContent("获得70000积分，可在医库积分商城中兑换礼品");
        bean15.setRightsLevel("Lv.15");
        bean15.setMiniExperience(350000);
        bean15.setMaxExperience(599999);
        ExclusiveRightsBean bean16 = new ExclusiveRightsBean();
        bean16.setTitle("独孤求败");
        bean16.setRightsName("100000积分 ");
        bean16.setRightsContent("获得100000积分，可在医库积分商城中兑换礼品");
        bean16.setRightsLevel("Lv.16");
        bean16.setMiniExperience(600000);
        bean16.setMaxExperience(999999);
        // Adding in this order keeps list index plus one equal to the number in the level label,
        // and keeps the experience ranges ascending for any lookup that walks the list.
        rightList.add(bean1);
        rightList.add(bean2);
        rightList.add(bean3);
        rightList.add(bean4);
        rightList.add(bean5);
        rightList.add(bean6);
        rightList.add(bean7);
        rightList.add(bean8);
        rightList.add(bean9);
        rightList.add(bean10);
        rightList.add(bean11);
        rightList.add(bean12);
        rightList.add(bean13);
        rightList.add(bean14);
        rightList.add(bean15);
        rightList.add(bean16);
        return rightList;
    }


    public String getId() {
        return id;
    }


    public int getMaxExperience() {
        return maxExperience;
    }

    public int getMiniExperience() {
        return miniExperience;
    }

    public String getRightsContent() {
        return rightsContent;
    }

    public int getRightsImage() {
        return rightsImage;
    }

    public String getRightsLevel() {
        return rightsLevel;
    }

    public String getRightsName() {
        return rightsName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVipTime() {
        return vipTime;
    }

    public boolean isReach() {
        return isReach;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxExperience(int maxExperience) {
        this.maxExperience = maxExperience;
    }

    public void setMiniExperience(int miniExperience) {
        this.miniExperience = miniExperience;
    }

    /**
     * Writes the isReach field; the getter for it is isReach() and not getReach().
     */
    public void setReach(boolean reach) {
        isReach = reach;
    }

    public void setRightsContent(String rightsContent) {
        this.rightsContent = rightsContent;
    }

    public void setRightsImage(int rightsImage) {
        this.rightsImage = rightsImage;
    }

    public void setRightsLevel(String rightsLevel) {
        this.rightsLevel = rightsLevel;
    }

    public void setRightsName(String rightsName) {
        this.rightsName = rightsName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }
}
