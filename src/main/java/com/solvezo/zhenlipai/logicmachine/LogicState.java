/*
 * Abstract state used by LogicStateMachine: it holds a feature name fixed at construction plus an
 * optional name, type and Bundle of extras, and doAction performs the state's step.
 */
package com.solvezo.zhenlipai.logicmachine;

import android.os.Bundle;

/**
 * 逻辑状态机中使用的状态实体
 */
public abstract class LogicState {

    protected final String mFeature;
    protected String mStateName;
    protected int mStateType;
    protected Bundle mStateExtras;

    /**
     * Each constructor sets only the fields it takes, so mStateType stays 0 and name and extras
     * stay null when not given.
     */
    public LogicState(String feature) {
        mFeature = feature;
    }

    public LogicState(String feature, int stateType) {
        mFeature = feature;
        mStateType = stateType;
    }

    public LogicState(String feature, String stateName) {
        mFeature = feature;
        mStateName = stateName;
    }

    public LogicState(String feature, int stateType, String stateName) {
        mFeature = feature;
        mStateType = stateType;
        mStateName = stateName;
    }

    public LogicState(String feature, String stateName, Bundle stateExtras) {
        mFeature = feature;
        mStateName = stateName;
        mStateExtras = stateExtras;
    }

    public LogicState(String feature, int stateType, String stateName, Bundle stateExtras) {
        mFeature = feature;
        mStateType = stateType;
        mStateName = stateName;
        mStateExtras = stateExtras;
    }

    /**
     * The default reports success without doing anything; subclasses may override it, and
     * processNext returns whatever it gives.
     */
    protected boolean doAction() {
        return true;
    }

}
