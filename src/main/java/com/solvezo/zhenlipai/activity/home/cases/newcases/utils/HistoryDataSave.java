/*
 * Stores lists of strings as Gson JSON under keys in a private SharedPreferences file, and reads
 * them back.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataSave {
	private SharedPreferences preferences; 
	private SharedPreferences.Editor editor;
	
 
	public HistoryDataSave(Context context,String sharedPreferencesName){
		preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public void setDataList(String tag, List<String> datalist)
	{
		if (null == datalist || datalist.size() < 0)
		{
			return;
		}

		Gson gson = new Gson();
		
		String strJson = gson.toJson(datalist);
		// The clear removes every key in the file first, so after this call only tag remains.
		editor.clear();
		editor.putString(tag, strJson);
		editor.commit();		
		
	}
	public List<String> getDataList(String tag) 
	{
		List<String> datalist=new ArrayList<String>();
		// A tag never written returns a new empty list rather than null.
		String strJson = preferences.getString(tag, null);
		if (null == strJson){
			return datalist;
		}
		
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<String>>()
		{
		}.getType());
		 
		return datalist;
		
	}
	
	/**
	 * commit writes synchronously, leaving the whole preferences file empty.
	 */
	public void deleteAll(){
		editor.clear();
		editor.commit();
	}

}
