/*
 * Plain holder for one option entry: four strings that start empty, three int flags that start at
 * zero, and a list of choice strings; it has getters and setters but no logic, and unlike
 * OptionsBean it does not implement Serializable.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.util.ArrayList;
import java.util.List;

public class ChildOptBean
{
	private String en="";
	private String key="";
	private String text="";
	private String val="";
	private int way;
	private int ismust;
	private int grade;
	/**
	 * Created empty so getOptions can be iterated before anything is set; setOptions replaces the
	 * reference rather than copying the list.
	 */
	private List<String> options=new ArrayList<String>();
	
	
	public ChildOptBean()
	{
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
	
	public List<String> getOptions()
	{
		return options;
	}
	
	public String getText()
	{
		return text;
	}
	
	public String getVal()
	{
		return val;
	}
	
	public int getWay()
	{
		return way;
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
	
	public void setOptions(List<String> options)
	{
		this.options=options;
	}
	
	public void setText(String text)
	{
		this.text=text;
	}
	
	public void setVal(String val)
	{
		this.val=val;
	}
	
	public void setWay(int way)
	{
		this.way=way;
	}
	
}
