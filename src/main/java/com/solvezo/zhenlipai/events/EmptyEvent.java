/*
 * Event with no fields or methods; only its class is carried.
 */
package com.solvezo.zhenlipai.events;

public class EmptyEvent {

}
