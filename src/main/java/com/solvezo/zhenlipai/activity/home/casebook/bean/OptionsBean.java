/*
 * Serializable node of a recursive option tree: each node holds text fields, several int settings
 * and string lists, and can nest further nodes either directly in childOptBeanList or in groups
 * through ArrayOptionBean, whose own list holds OptionsBean again. Both types implement
 * Serializable, so a whole tree can be serialized as long as every nested list is serializable.
 * Members only read or replace one field; depth, cycles and list contents are not checked.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionsBean implements Serializable
{
	private String en="";
	private String key="";
	private String text="";

	private String val="";
	/**
	 * These four ints start at -1 rather than zero, so an unset value can be told apart from any
	 * value set to zero or above.
	 */
	private int way=-1;
	private int ismust=-1;
	private int grade=-1;
	private int pickPostion=-1;
	/**
	 * Starts at zero, unlike the ints above, and is stored without any range check.
	 */
	private int maxNum=0;
	private List<String> options=new ArrayList<String>();
	/**
	 * Two separate string lists; nothing here keeps them the same length or in step.
	 */
	private List<String> values=new ArrayList<String>();
	/**
	 * Direct children of the same type; this link makes the tree recursive.
	 */
	private List<OptionsBean> childOptBeanList=new ArrayList<OptionsBean>();
	/**
	 * Grouped children, each ArrayOptionBean holding its own list of OptionsBean, so one node can
	 * hold several separate child groups.
	 */
	private List<ArrayOptionBean> optionBeanList=new ArrayList<ArrayOptionBean>();
	/**
	 * Starts true, so a new node reads as shown until setShow(false) is called.
	 */
	private boolean isShow=true;
	
	public OptionsBean()
	{
	}
	
	public List<OptionsBean> getChildOptBeanList()
	{
		return childOptBeanList;
	}

	public String getEn()
	{
		return en;
	}

	public int getGrade()
	{
		return grade;
	}

	public int getIsmust()
	{
		return ismust;
	}

	public String getKey()
	{
		return key;
	}

	public int getMaxNum()
	{
		return maxNum;
	}

	public List<ArrayOptionBean> getOptionBeanList()
	{
		return optionBeanList;
	}

	public List<String> getOptions()
	{
		return options;
	}

	public int getPickPostion()
	{
		return pickPostion;
	}

	public String getText()
	{
		return text;
	}

	public String getVal()
	{
		return val;
	}

	public List<String> getValues()
	{
		return values;
	}

	public int getWay()
	{
		return way;
	}
	
	public boolean isShow()
	{
		return isShow;
	}
	
	public void setChildOptBeanList(List<OptionsBean> childOptBeanList)
	{
		this.childOptBeanList=childOptBeanList;
	}
	
	public void setEn(String en)
	{
		this.en=en;
	}
	
	public void setGrade(int grade)
	{
		this.grade=grade;
	}
	
	public void setIsmust(int ismust)
	{
		this.ismust=ismust;
	}
	
	public void setKey(String key)
	{
		this.key=key;
	}
	
	public void setMaxNum(int maxNum)
	{
		this.maxNum=maxNum;
	}
	
	public void setOptionBeanList(List<ArrayOptionBean> optionBeanList)
	{
		this.optionBeanList=optionBeanList;
	}
	
	public void setOptions(List<String> options)
	{
		this.options=options;
	}
	
	public void setPickPostion(int pickPostion)
	{
		this.pickPostion=pickPostion;
	}

	public void setShow(boolean isShow)
	{
		this.isShow=isShow;
	}

	public void setText(String text)
	{
		this.text=text;
	}
	
	public void setVal(String val)
	{
		this.val=val;
	}
	
	public void setValues(List<String> values)
	{
		this.values=values;
	}
	
	public void setWay(int way)
	{
		this.way=way;
	}
	
	
	
	
}
