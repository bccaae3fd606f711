package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The "data" object of the user's published-content summary, kept as its JSON text.
 */
public class MyPublish implements Serializable {

    private final String data;

    public MyPublish(JSONObject data) {
        this.data = data == null ? null : data.toString();
    }

    @Override
    public String toString() {
        return data;
    }
}
