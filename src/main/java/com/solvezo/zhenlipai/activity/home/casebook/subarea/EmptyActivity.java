/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea;

public class EmptyActivity
{
}
