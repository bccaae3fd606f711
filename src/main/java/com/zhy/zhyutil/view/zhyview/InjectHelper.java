/*
 * Reads the int declared by a ZhyView annotation on the given object's runtime class, throwing a
 * checked Exception when the class carries none.
 */
package com.zhy.zhyutil.view.zhyview;

public class InjectHelper {
    /**
     * 这个方法去读取布局Id
     *
     * @param mainActivity 某个Activity的实例
     * @return
     */
    public static int injectObject(Object mainActivity) throws Exception {
        Class<?> mainClass = mainActivity.getClass();

        // ZhyView is not @Inherited, so a subclass needs its own annotation.
        ZhyView reqContainer = mainClass.getAnnotation(ZhyView.class);

        if (reqContainer == null)
            throw new Exception("No injection item_payment_type");

        try {
            return reqContainer.value();
        } catch (Throwable e) {
            throw new Exception("No injection item_payment_type");
        }
    }
}
