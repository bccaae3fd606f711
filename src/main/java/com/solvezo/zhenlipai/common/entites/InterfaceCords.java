/*
 * Serializable holder of an interface name and two string parameters. Each starts as "", so its
 * getter returns an empty string until a setter stores another value.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class InterfaceCords implements Serializable {
    private String interfacename = "";

    private String param1 = "";
    private String param2 = "";

    public InterfaceCords() {
    }

    public String getInterfacename() {
        return interfacename;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setInterfacename(String interfacename) {
        this.interfacename = interfacename;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

}
