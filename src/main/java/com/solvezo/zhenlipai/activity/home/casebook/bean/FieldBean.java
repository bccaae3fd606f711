/*
 * Holds a status and message plus optional picture info and a list of OptionsBean entries; status
 * starts at -1 rather than zero, and the list starts empty.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.util.ArrayList;
import java.util.List;

public class FieldBean
{
	/**
	 * Starts at -1, so a fresh instance reads differently from one whose status was set to zero.
	 */
	private int status=-1;
	private String msg="";
	/**
	 * Stays null until setPicInfoBean is called, unlike the list, which the constructor creates.
	 */
	private PicInfoBean picInfoBean;
	private List<OptionsBean> optionsBeanList;

	public FieldBean()
	{

		optionsBeanList=new ArrayList<OptionsBean>();
	}
	
	public String getMsg()
	{
		return msg;
	}
	
	public List<OptionsBean> getOptionsBeanList()
	{
		return optionsBeanList;
	}
	
	
	
	public PicInfoBean getPicInfoBean()
	{
		return picInfoBean;
	}
	
	
	
	public int getStatus()
	{
		return status;
	}
	
	public void setMsg(String msg)
	{
		this.msg=msg;
	}
	
	public void setOptionsBeanList(List<OptionsBean> optionsBeanList)
	{
		this.optionsBeanList=optionsBeanList;
	}
	
	
	
	public void setPicInfoBean(PicInfoBean picInfoBean)
	{
		this.picInfoBean=picInfoBean;
	}
	
	public void setStatus(int status)
	{
		this.status=status;
	}
	
	
	
}
