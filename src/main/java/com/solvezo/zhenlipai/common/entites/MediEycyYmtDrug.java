/*
 * Builds a drug entry from JSON: the name, the whole object as text, and one MediEycyYmtDrugItem
 * per object in its items array. Parsing happens only in the JSON constructor.
 */
package com.solvezo.zhenlipai.common.entites;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediEycyYmtDrug implements Serializable{
	private static final long serialVersionUID = 1L;
	private String drugObjStr="";//整个对象的json
	private String drugName="";
	

	ArrayList<MediEycyYmtDrugItem> itemlist=new ArrayList<MediEycyYmtDrugItem>();
	public MediEycyYmtDrug(){

	}
	private void init(JSONObject jo){
		parsedrugName(jo);
		
		// A missing or non-array items key is swallowed here. ja stays null, so the item loop is
		// skipped and itemlist stays empty.
		JSONArray ja=null;
		try{
			ja=jo.getJSONArray("items");
		}catch (Exception e) {
		}
		drugObjStr=jo.toString();
		Log.i("jastr", "jastr :"+jo.toString());
		 
		if(ja!=null&&ja.length()>0){
			for(int i=0;i<ja.length();i++){
				// Each entry is handled separately, so an entry that is not an object, or whose
				// item constructor throws, is skipped while the rest are still added. For example,
				// four entries with one bad entry give three items.
				try{
					JSONObject jai=ja.getJSONObject(i);
					if(jai!=null){
						MediEycyYmtDrugItem item=new MediEycyYmtDrugItem(jai);
						itemlist.add(item);
					}
				}catch (Exception e) {
				}
				
			}
		}
		Log.i("itemlist", "itemlist"+itemlist.size());
	}
	private void parsedrugName(JSONObject jo){
		try {
			drugName = jo.getString("name").trim();
		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
	}
	
	public MediEycyYmtDrug(JSONObject jo){
		init(jo);
	}

	//==========Set,Get方法=====================================================================//
	public String getDrugName() {
		return drugName;
	}
	public String getDrugObjStr() {
		return drugObjStr;
	}
	public ArrayList<MediEycyYmtDrugItem> getItemlist() {
		return itemlist;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public void setDrugObjStr(String drugObjStr) {
		this.drugObjStr = drugObjStr;
	}
	public void setItemlist(ArrayList<MediEycyYmtDrugItem> itemlist) {
		this.itemlist = itemlist;
	}

	
	
	
	
	
}
