/*
 * Lists the shape kinds a doodle stroke can be drawn as.
 */
package com.solvezo.zhenlipai.common.utils.widget.doodle;

public enum ActionType {
    Point,
    Path,
    Line,
    Rect,
    Circle,
    Oval
}
