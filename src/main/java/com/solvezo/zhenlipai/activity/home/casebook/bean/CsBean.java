package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;

/**
 * Serializable record for one case entry: identifiers, display text, links and several int flags,
 * plus one local selection flag. Every string field starts empty and every int starts at zero, so
 * a fresh instance never returns null from a string getter until a setter passes null in. Getters
 * and setters are the only members; nothing ties the fields to each other.
 */
public class CsBean implements Serializable
{
	private String ID = "";
	private String KeyWords = "";
	private String Guid = "";
	private String groupid = "";
	private String casepic = "";
	private String topic = "";
	/**
	 * Stored as an int beside the separate statusname string; no code here keeps the two in step,
	 * so a caller that changes one must update the other itself.
	 */
	private int status;
	private String statusname = "";
	private String ppturl = "";
	private String usermail = "";
	private int isdownload;
	private String typename = "";
	private String PatientName = "";
	private String patid = "";
	private String IsShow = "";
	/**
	 * These three int flags start at zero and are stored exactly as given; no range is checked.
	 */
	private int islight;
	private int ishege;
	private int isuse;
	/**
	 * The only field that is not string or int data; it starts false and is read through isChecked
	 * and changed through setChecked.
	 */
	private boolean isChecked = false;


	public CsBean()
	{
	}




	public String getCasepic()
	{
		return casepic;
	}

	public String getGroupid()
	{
		return groupid;
	}

	public String getGuid()
	{
		return Guid;
	}

	public String getID()
	{
		return ID;
	}

	public String getIsShow()
	{
		return IsShow;
	}

	public int getIsdownload()
	{
		return isdownload;
	}

	public int getIshege()
	{
		return ishege;
	}

	public int getIslight()
	{
		return islight;
	}

	public int getIsuse()
	{
		return isuse;
	}

	public String getKeyWords()
	{
		return KeyWords;
	}

	public String getPatid()
	{
		return patid;
	}

	public String getPatientName()
	{
		return PatientName;
	}

	public String getPpturl()
	{
		return ppturl;
	}

	public int getStatus()
	{
		return status;
	}

	public String getStatusname()
	{
		return statusname;
	}

	public String getTopic()
	{
		return topic;
	}

	public String getTypename()
	{
		return typename;
	}

	public String getUsermail()
	{
		return usermail;
	}

	/**
	 * The boolean getter follows the is-prefix form, so its pair is setChecked, not setIsChecked.
	 */
	public boolean isChecked()
	{
		return isChecked;
	}

	public void setCasepic(String casepic)
	{
		this.casepic = casepic;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public void setGroupid(String groupid)
	{
		this.groupid = groupid;
	}

	public void setGuid(String guid)
	{
		Guid = guid;
	}

	/**
	 * The parameter iD differs from the field ID only in case, so the assignment reaches the field
	 * without this.
	 */
	public void setID(String iD)
	{
		ID = iD;
	}

	public void setIsShow(String isShow)
	{
		IsShow = isShow;
	}

	public void setIsdownload(int isdownload)
	{
		this.isdownload = isdownload;
	}

	public void setIshege(int ishege)
	{
		this.ishege = ishege;
	}

	public void setIslight(int islight)
	{
		this.islight = islight;
	}

	public void setIsuse(int isuse)
	{
		this.isuse = isuse;
	}

	public void setKeyWords(String keyWords)
	{
		KeyWords = keyWords;
	}

	public void setPatid(String patid)
	{
		this.patid = patid;
	}

	public void setPatientName(String patientName)
	{
		PatientName = patientName;
	}

	public void setPpturl(String ppturl)
	{
		this.ppturl = ppturl;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setStatusname(String statusname)
	{
		this.statusname = statusname;
	}

	public void setTopic(String topic)
	{
		this.topic = topic;
	}

	public void setTypename(String typename)
	{
		this.typename = typename;
	}

	public void setUsermail(String usermail)
	{
		this.usermail = usermail;
	}

}
