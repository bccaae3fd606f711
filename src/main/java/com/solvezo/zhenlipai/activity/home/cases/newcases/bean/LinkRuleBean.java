/*
 * Pairs two strings, range and rule, both stored as raw text with no parsing; the constructor
 * starts them empty so the getters return empty text, not null.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.bean;

public class LinkRuleBean {
    private String range;
    private String rule;

    public LinkRuleBean() {
        this.range = "";
        this.rule = "";
    }

    public String getRange() {
        return range;
    }

    public String getRule() {
        return rule;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
