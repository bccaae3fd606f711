/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.solvezo.zhenlipai.adapter;

public class AcuteSevereAdapter {
}
