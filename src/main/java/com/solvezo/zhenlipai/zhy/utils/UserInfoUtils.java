/*
 * Singleton wrapper over the private SharedPreferences file user_info, with string constants used
 * as keys. setData() writes a value by its runtime type and commits at once. The typed getters
 * read with a default, and userLogin() and clearAll() build on these for the login check and a
 * full wipe.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserInfoUtils {

    public static final String LITERATURE_TOKEN="LITERATURE_TOKEN";

    public static final String NET_TOKEN="NET_TOKEN";
    public static final String USER_ID ="USER_ID";
    public static final String TOKEN ="TOKEN";
    public static final String USER_BEAN ="USER_BEAN";
    public static final String IM_BEAN ="IM_BEAN";
    public static final String IS_CHECK ="IS_CHECK";
    public static final String IS_LOGIN="IS_LOGIN";
    public static final String LOCATION_CITY  ="LOCATION_CITY";
    public static final String LOCATION_LONG  ="LOCATION_LONG";
    public static final String LOCATION_LAT  ="LOCATION_LAT";
    public static final String CITY_HISTORE  ="CITY_HISTORE";
    public static final String USER_TYPE  ="USER_TYPE";
    //登陆电话
    public static final String ROLE_PHONE  ="ROLE_PHONE";
    //登陆用户邮箱
    public static final String USER_MAIL  ="USER_MAIL";

    public static final String ROLE  ="ROLE";
    //首页搜索记录
    public static final String USER_CLIENT_SEARCH ="USER_CLIENT_SEARCH";
    public static final String USER_DEMAND_SEARCH ="USER_DEMAND_SEARCH";

    public static final String  XIAN_NIU_APPKEY="XIAN_NIU_APPKEY";


    public static final String SHARED_PREFERENCES = "user_info";
    private static UserInfoUtils mUserInfoUtils;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;
    private UserInfoUtils(Context mContext){
        mPreferences=mContext.getSharedPreferences(SHARED_PREFERENCES,Context.MODE_PRIVATE);
        mEditor=mPreferences.edit();
    }

    /**
     * Created lazily on the first call; the context passed then decides the preferences used, and
     * contexts passed later are ignored.
     */
    public static UserInfoUtils getInstans(Context mActivity){
        if(null==mUserInfoUtils){
            mUserInfoUtils=new UserInfoUtils(mActivity);
        }
        return mUserInfoUtils;
    }

    /**
     * Boolean, String and Integer are stored as such; Float and Double are both stored as float,
     * so a Double loses precision. Any other type, such as Long, or null writes nothing, yet
     * commit still runs synchronously on the calling thread.
     */
    public void setData(String key,Object value){
        if(value instanceof Boolean){
            mEditor.putBoolean(key,(Boolean) value);
        }else if(value instanceof String){
            mEditor.putString(key, (String) value);
        }else if(value instanceof Integer){
            mEditor.putInt(key,(Integer)value);
        }else if(value instanceof Float || value instanceof Double){
            mEditor.putFloat(key,((Number) value).floatValue());
        }
        mEditor.commit();
    }

    public Boolean getBoolean(String key){
        return getBoolean(key,false);
    }

    /**
     * Reading a key stored under another type makes SharedPreferences throw ClassCastException,
     * and a null default fails on unboxing; getFloat behaves the same way.
     */
    public Boolean getBoolean(String key, Boolean value){
        return mPreferences.getBoolean(key,value);
    }

    public String getString(String key){
        return getString(key,"");
    }

    public String getString(String key,String value){
        return mPreferences.getString(key,value);
    }

    public int getInt(String key){
        return getInt(key,0);
    }

    public int getInt(String key,int value){
        return mPreferences.getInt(key,value);
    }

    public Float getFloat(String key){
        return getFloat(key,(float)0);
    }

    public Float getFloat(String key,Float value){
        return mPreferences.getFloat(key,value);
    }

    /**
     * 判断用户是否登录
     */
    public boolean userLogin(){
        // Logged in means both USER_ID and TOKEN hold non-empty strings; a missing key reads as
        // the empty default and counts as logged out.
        String userId = getString(UserInfoUtils.USER_ID);
        String token= getString(UserInfoUtils.TOKEN);
        return !TextUtils.isEmpty(userId)&&!TextUtils.isEmpty(token);
    }
    /**
     * 清空所有
     */
    public void clearAll(){
        // Removes every key in this preferences file, not just the ones declared above.
        mEditor.clear();
        mEditor.commit();
    }
}
