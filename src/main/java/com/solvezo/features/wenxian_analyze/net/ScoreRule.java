/*
 * Holds one scoring band parsed from JSON: "min", "max" and "add_score" as doubles, with unknown
 * keys ignored. A key absent from the JSON leaves its field at 0.0.
 */
package com.solvezo.features.wenxian_analyze.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScoreRule {

    private double mMax;
    private double mMin;
    private double mAddScore;

    @JsonProperty("max")
    public double getMax() {
        return mMax;
    }

    @JsonProperty("min")
    public double getMin() {
        return mMin;
    }

    @JsonProperty("add_score")
    public double getAddScore() {
        return mAddScore;
    }

    /**
     * Jackson pairs this setter with the "add_score" getter because both share the implicit
     * property name addScore.
     */
    public void setAddScore(double addScore) {
        mAddScore = addScore;
    }

    public void setMax(double max) {
        mMax = max;
    }

    public void setMin(double min) {
        mMin = min;
    }
}
