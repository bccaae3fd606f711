/*
 * Plain holder pairing an int framerId with two name strings, framerCHName and framerENName; the
 * names stay null and the id 0 until set.
 */
package com.solvezo.zhenlipai.common.entites;

public class GuideFramer {

    private String framerCHName;
    private String framerENName;
    private int framerId;

    public String getFramerCHName() {
        return framerCHName;
    }

    public String getFramerENName() {
        return framerENName;
    }

    public int getFramerId() {
        return framerId;
    }

    public void setFramerCHName(String framerCHName) {
        this.framerCHName = framerCHName;
    }

    public void setFramerENName(String framerENName) {
        this.framerENName = framerENName;
    }

    public void setFramerId(int framerId) {
        this.framerId = framerId;
    }
}
