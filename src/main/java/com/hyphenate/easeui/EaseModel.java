/*
 * Keeps three message-alert settings (notification, sound, vibration) in shared preferences under
 * fixed keys, and caches each one in an in-memory map keyed by the Key enum. Each setter writes
 * the preference and overwrites the cache entry. Each getter reads the cache and reads the
 * preference only on a miss, then caches what it computed. Both the cached and the computed values
 * are the negation of the stored preference, so the getters return the opposite boolean to what
 * the setters saved.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class EaseModel {
    /**
     * The cache belongs to each instance, so a new EaseModel starts empty and fills itself from
     * preferences.
     */
    protected Map<Key, Object> valueCache = new HashMap<Key, Object>();
    private SharedPreferenceUtil sharedPreferenceUtil;

    public EaseModel(Context context){
        this.context = context;

        sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
    }
    private Context context;
    /**
     * set if enable new message notification
     */
    public void setSettingMsgNotification(boolean on){
        sharedPreferenceUtil.save("newsSetUp",on);

        // Caches the negation of on, so the next getSettingMsgNotification() returns !on without
        // reading preferences. For example, setting true makes it return false.
        valueCache.put(Key.VibrateAndPlayToneOn, !on);
    }

    /**
     * check if enable new message notification
     */
    public boolean getSettingMsgNotification(){
        Object val = valueCache.get(Key.VibrateAndPlayToneOn);

        if(val == null){
            // On a miss the stored preference is read and negated, and the result is cached so
            // later calls skip the preference read.
            val = !sharedPreferenceUtil.loadBooleanPrefer("newsSetUp");
            valueCache.put(Key.VibrateAndPlayToneOn, val);
        }


        return (val == null ? true : (Boolean)val);
    }


    /**
     * set if enable sound when new message received.
     */
    public void setSettingMsgSound(boolean on){
        sharedPreferenceUtil.save("voiceSetUp", on);
        valueCache.put(Key.PlayToneOn, !on);
    }

    /**
     * check if Sound is on
     */
    public boolean getSettingMsgSound(){


        Object val = valueCache.get(Key.PlayToneOn);

        if(val == null){
            val = !sharedPreferenceUtil.loadBooleanPrefer("voiceSetUp");
            valueCache.put(Key.PlayToneOn, val);
        }


        return (val == null ? true : (Boolean)val);
    }
    /**
     * set if vibrate when new message received
     */
    public void setSettingMsgVibrate(boolean on){
        sharedPreferenceUtil.save("vibrationSetUp", on);
        valueCache.put(Key.VibrateOn, !on);
    }

    /**
     * check if vibration is on
     */
    public boolean getSettingMsgVibrate(){

        Object val = valueCache.get(Key.VibrateOn);

        if(val == null){
            val =  !sharedPreferenceUtil.loadBooleanPrefer("vibrationSetUp");
            valueCache.put(Key.VibrateOn, val);
        }

        return (val == null ? true : (Boolean)val);
    }



    enum Key{
        VibrateAndPlayToneOn,
        VibrateOn,
        PlayToneOn,
        SpakerOn,
        DisabledGroups,
        DisabledIds
    }
}
