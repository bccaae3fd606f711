/*
 * Declares an empty event class that carries no data or behavior.
 */
package com.solvezo.zhenlipai.doctorip.events;

public class NoUseEvent {
}
