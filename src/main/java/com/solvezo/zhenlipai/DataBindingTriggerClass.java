/*
 * Empty class with no members, so nothing in it runs or holds state.
 */
package com.solvezo.zhenlipai;

public class DataBindingTriggerClass {
}
