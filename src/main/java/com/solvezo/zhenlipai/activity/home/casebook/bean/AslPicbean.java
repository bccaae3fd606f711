/*
 * Serializable holder that pairs a title, an item id and a must-fill flag with a list of PicBean
 * images, exposed only through getters and setters.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AslPicbean implements Serializable
{
	private int ismust;
	private int itemid;	
	private String title="";
	/**
	 * Starts as an empty list, but setPicsList stores whatever reference it is given, null
	 * included, so getPicsList is non-null only until a setter says otherwise.
	 */
	private List<PicBean> picsList = new ArrayList<PicBean>();
	
	public int getIsmust()
	{
		return ismust;
	}
	
	public int getItemid()
	{
		return itemid;
	}
	
	public List<PicBean> getPicsList()
	{
		return picsList;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setIsmust(int ismust)
	{
		this.ismust=ismust;
	}
	
	public void setItemid(int itemid)
	{
		this.itemid=itemid;
	}
	
	public void setPicsList(List<PicBean> list)
	{
		this.picsList=list;
	}
	
	public void setTitle(String title)
	{
		this.title=title;
	}
	
}
