/*
 * Holds one drug instruction record: ids and titles set from outside, two lists of instruction
 * items, a Sharemsg list, and a score list that the class fills itself from JSON.
 * initScoredataBeanList is the only parsing step. The other lists stay null until their setters
 * run, while scoredataList starts empty.
 */
package com.solvezo.zhenlipai.common.entites;

import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.ScoredataBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediEncycloInstruction implements Serializable{

	private int instructionID;
	private String instructionTitle;
	private String drugNameId;
	private String enDrugName;
	private ArrayList<Sharemsg> shareList;
	/**
	 * This is the only list given an initial value, so getScoredataList returns an empty list
	 * before any parsing.
	 */
	ArrayList<ScoredataBean> scoredataList=new ArrayList<ScoredataBean>();
	ArrayList<MediEncycloInstructionItem> keyList;
	ArrayList<MediEncycloInstructionItem> commonList;
	
	
	
	/**
	 * Rebuilds scoredataList from the scoredata array of jo, making one ScoredataBean per object
	 * entry. For example, three entries where one is not an object yield two beans. A missing
	 * array leaves the list empty.
	 */
	public void initScoredataBeanList(JSONObject jo) {
		JSONArray array=jo.optJSONArray("scoredata");
		// setScoredataList may have stored null, so the list is recreated in that case. Otherwise
		// it is cleared, so beans from an earlier call are dropped rather than appended to.
		if(scoredataList==null){
			scoredataList=new ArrayList<ScoredataBean>();
		}else{
			scoredataList.clear();
		}
		if(array!=null&&array.length()>0){
			for(int i=0;i<array.length();i++){
				JSONObject dj=array.optJSONObject(i);
				if(dj!=null){
					ScoredataBean item=new ScoredataBean(dj);
					scoredataList.add(item);
				}
				
			}
		}
		
	}
	public ArrayList<MediEncycloInstructionItem> getCommonList() {
		return commonList;
	}
	public String getDrugNameId() {
		return drugNameId;
	}
	public String getEnDrugName() {
		return enDrugName;
	}
	public int getInstructionID() {
		return instructionID;
	}
	public String getInstructionTitle() {
		return instructionTitle;
	}
	public ArrayList<MediEncycloInstructionItem> getKeyList() {
		return keyList;
	}
	public ArrayList<ScoredataBean> getScoredataList() {
		return scoredataList;
	}
	public ArrayList<Sharemsg> getShareList() {
		return shareList;
	}
	public void setCommonList(
			ArrayList<MediEncycloInstructionItem> commonList) {
		this.commonList = commonList;
	}
	public void setDrugNameId(String drugNameId) {
		this.drugNameId = drugNameId;
	}
	public void setEnDrugName(String enDrugName) {
		this.enDrugName = enDrugName;
	}
	public void setInstructionID(int instructionID) {
		this.instructionID = instructionID;
	}
	public void setInstructionTitle(String instructionTitle) {
		this.instructionTitle = instructionTitle;
	}
	public void setKeyList(ArrayList<MediEncycloInstructionItem> keyList) {
		this.keyList = keyList;
	}
	public void setScoredataList(ArrayList<ScoredataBean> scoredataList) {
		this.scoredataList = scoredataList;
	}
	public void setShareList(ArrayList<Sharemsg> shareList) {
		this.shareList = shareList;
	}



	
	
	
	
}
