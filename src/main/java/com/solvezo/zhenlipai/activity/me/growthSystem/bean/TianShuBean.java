/*
 * Holds a picture string and a description string. Both start as empty strings, so the getters
 * return "" rather than null until a setter stores something else.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.bean;

public class TianShuBean {

    private String program_pic="";
    private String program_desc="";


    public String getProgram_desc() {
        return program_desc;
    }

    public String getProgram_pic() {
        return program_pic;
    }


    public void setProgram_desc(String program_desc) {
        this.program_desc = program_desc;
    }

    public void setProgram_pic(String program_pic) {
        this.program_pic = program_pic;
    }
}
