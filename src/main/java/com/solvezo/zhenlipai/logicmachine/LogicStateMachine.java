/*
 * Runs one step per call: it asks the supplied checker for a feature's current state and performs
 * that state's action.
 */
package com.solvezo.zhenlipai.logicmachine;

public class LogicStateMachine {

    public interface LogicStateChecker {
        LogicState fetchCurrentState(String feature);
    }

    private final LogicStateChecker mStateChecker;

    public LogicStateMachine(LogicStateChecker stateChecker) {
        mStateChecker = stateChecker;
    }

    /**
     * Returns false when the checker gives null or the action throws, since every Throwable is
     * caught and dropped; otherwise returns doAction's result.
     */
    public boolean processNext(String feature) {
        LogicState state = mStateChecker.fetchCurrentState(feature);
        if (state != null) {
            try {
                return state.doAction();
            } catch (Throwable ex) {
            }
        }
        return false;
    }

}
