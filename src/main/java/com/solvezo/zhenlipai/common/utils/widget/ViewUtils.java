/*
 * Reads a view's vertical scroll range, extent and offset by calling the protected View methods of
 * those names through reflection. Each public method first replaces an SDK WebView with the inner
 * view from getView(). It then finds the method with getClassMethod and unboxes the result to int,
 * and any reflection failure reaches the caller.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class ViewUtils {

    public static int computeVerticalScrollRange(View v) throws Exception {
        if (v instanceof WebView) {
            v = ((WebView) v).getView();
        }

        Class<?> clazz = v.getClass();
        Method method = getClassMethod(clazz, "computeVerticalScrollRange");
        method.setAccessible(true);
        return (int) method.invoke(v);
    }

    public static int computeVerticalScrollExtent(View v) throws Exception {
        if (v instanceof WebView) {
            v = ((WebView) v).getView();
        }

        Class<?> clazz = v.getClass();
        Method method = getClassMethod(clazz, "computeVerticalScrollExtent");
        return (int) method.invoke(v);
    }

    public static int computeVerticalScrollOffset(View v) throws Exception {
        if (v instanceof WebView) {
            v = ((WebView) v).getView();
        }

        Class<?> clazz = v.getClass();
        Method method = getClassMethod(clazz, "computeVerticalScrollOffset");
        return (int) method.invoke(v);
    }


    /**
     * getDeclaredMethod sees only the exact class, so the search climbs the superclasses until it
     * finds a declaration and returns null once the chain ends. A found method is made accessible
     * because these methods are protected.
     */
    private static Method getClassMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            // Nothing to do
        }

        // 递归父类
        if (method == null && clazz.getSuperclass() != null) {
            return getClassMethod(clazz.getSuperclass(), methodName, parameterTypes);
        }

        if (method != null) {
            method.setAccessible(true);
        }
        return method;
    }
}
