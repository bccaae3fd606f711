/*
 * Holds a ContentShowView and defines constants for content kinds and manual kinds. The content
 * kinds are strings and the manual kinds are integers. The load methods take a Context plus a
 * manual type or a showcase id.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContentShowPresenter {

    public static final String CONTENT_TYPE_MANUAL = "manual";
    public static final String CONTENT_TYPE_SHOW_CASE = "showCase";
    public static final String CONTENT_TYPE_TUTORIAL = "tutorial";
    public static final String CONTENT_TYPE_BAD_WORDS = "badwords";

    public static final int MANUAL_TYPE_TUTORIAL = 1;
    public static final int MANUAL_TYPE_USAGE = 2;
    public static final int MANUAL_TYPE_BAD_WORDS = 3;

    /**
     * Weak, so a destroyed screen can be garbage collected while this presenter is still
     * referenced.
     */
    private WeakReference<ContentShowView> mViewRef;

    public ContentShowPresenter(ContentShowView view){
         mViewRef = new WeakReference<>(view);
    }

    public void loadManual(Context context,int type){
    }


    public void loadBadWord(Context context){
    }


    public void loadShowcaseDetail(Context context,long id){
    }
}
