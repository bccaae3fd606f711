/*
 * Holds one page of topics together with the paging numbers and share message that came with it;
 * nothing here computes or checks them.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import com.solvezo.zhenlipai.common.entites.Sharemsg;
import java.util.ArrayList;

/**
 * One page of topics with its paging numbers and the text used to share the list.
 */
public class TopicsBean {
    /**
     * Starts as an empty list, so a fresh bean has no topics rather than null; the setter can
     * still put null in.
     */
    private ArrayList<TopicBean> topicBeens = new ArrayList<>();
    private int limit;
    private int page;
    private int total;
    /**
     * Null until set.
     */
    private Sharemsg sharemsg;

    public ArrayList<TopicBean> getTopicBeens() {
        return topicBeens;
    }

    public void setTopicBeens(ArrayList<TopicBean> topicBeens) {
        this.topicBeens = topicBeens;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Sharemsg getSharemsg() {
        return sharemsg;
    }

    public void setSharemsg(Sharemsg sharemsg) {
        this.sharemsg = sharemsg;
    }

}
