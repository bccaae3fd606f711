/*
 * Class-level annotation holding an int that InjectHelper reads back at runtime.
 */
package com.zhy.zhyutil.view.zhyview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ZhyView {
    int value();
}
