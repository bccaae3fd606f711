/*
 * Supplies the state machine with the current state for a feature name, and every path shown
 * returns null.
 */
package com.solvezo.authmanager;

import com.solvezo.zhenlipai.logicmachine.LogicState;
import com.solvezo.zhenlipai.logicmachine.LogicStateMachine;

public class YikuOldStateChecker implements LogicStateMachine.LogicStateChecker {
    @Override
    public LogicState fetchCurrentState(String featureName) {
        if (!featureName.isEmpty()) {
            String[] splits = featureName.split("-");
            // A name made only of dashes, such as "-", splits into an empty array, so this check
            // is needed.
            if (splits.length > 0) {
                String provider = splits[0];
                if (provider.equals("article")) {

                }
            }
        }
        return null;
    }
}
