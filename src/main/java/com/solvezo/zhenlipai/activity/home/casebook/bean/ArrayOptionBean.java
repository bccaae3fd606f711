/*
 * Wraps one list of OptionsBean entries as a single serializable group; the constructor starts it
 * empty, and the setter stores the caller's list itself rather than a copy.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArrayOptionBean implements Serializable
{
	private List<OptionsBean> childOptBeanList;

	public ArrayOptionBean()
	{
		childOptBeanList=new ArrayList<OptionsBean>();
	}
	
	public List<OptionsBean> getChildOptBeanList()
	{
		return childOptBeanList;
	}
	
	public void setChildOptBeanList(List<OptionsBean> optionBeanList)
	{
		this.childOptBeanList=optionBeanList;
	}
	
	
}
