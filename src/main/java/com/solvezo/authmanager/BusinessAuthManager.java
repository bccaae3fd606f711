/*
 * Thin wrapper that owns one LogicStateMachine built from the given checker and passes each
 * feature-name request to its processNext.
 */
package com.solvezo.authmanager;

import com.solvezo.zhenlipai.logicmachine.LogicStateMachine;

public class BusinessAuthManager {
    private final LogicStateMachine mStateMachine;

    public BusinessAuthManager(LogicStateMachine.LogicStateChecker checker) {
        mStateMachine = new LogicStateMachine(checker);
    }

    public void requireStateWork(String featureName) {
        mStateMachine.processNext(featureName);
    }
}
