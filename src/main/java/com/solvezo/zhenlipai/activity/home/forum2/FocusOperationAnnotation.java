/*
 * Declares an empty annotation that is kept only in source, not in class files.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FocusOperationAnnotation {

}
