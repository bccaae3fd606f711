/*
 * Serializable option entry that pairs a key, a name, result and edit text and two int modes with
 * two lists of nested records, type and opt. Both nested classes are static and implement
 * Serializable, which Java serialization needs once either list holds elements. Every member only
 * reads or replaces one field, and the setters store the caller's list references as they are.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionBean implements Serializable
{
	

	/**
	 * Both modes are ints that start at zero, so a fresh instance has way equal to defaltWay until
	 * either is set.
	 */
	private int way;
	private String keyName="";
	private String optionName="";
	private String resultContent="";
	private int defaltWay=0;

	/**
	 * Edit text and result text are separate fields, and no code here copies one into the other.
	 */
	private String editContent="";
	
	/**
	 * Both lists start empty; setTypes and setOpts can swap in null, after which the getters
	 * return null.
	 */
	private List<type> types=new ArrayList<type>();
	private List<opt> opts=new ArrayList<opt>();

	public int getDefaltWay()
	{
		return defaltWay;
	}
	
	public String getEditContent()
	{
		return editContent;
	}
	public String getKeyName()
	{
		return keyName;
	}
	public String getOptionName()
	{
		return optionName;
	}
	public List<opt> getOpts()
	{
		return opts;
	}
	public String getResultContent()
	{
		return resultContent;
	}
	public List<type> getTypes()
	{
		return types;
	}
	
	public int getWay()
	{
		return way;
	}
	
	public void setDefaltWay(int defaltWay)
	{
		this.defaltWay=defaltWay;
	}
	
	public void setEditContent(String editContent)
	{
		this.editContent=editContent;
	}
	
	public void setKeyName(String keyName)
	{
		this.keyName=keyName;
	}
	
	public void setOptionName(String optionName)
	{
		this.optionName=optionName;
	}
	
	public void setOpts(List<opt> opts)
	{
		this.opts=opts;
	}
	
	public void setResultContent(String resultContent)
	{
		this.resultContent=resultContent;
	}
	
	public void setTypes(List<type> types)
	{
		this.types=types;
	}
	
	public void setWay(int way)
	{
		this.way=way;
	}
	
	/**
	 * Nested record with a status int, a title and a comment; static, so it can be created without
	 * an OptionBean.
	 */
	public static class opt implements Serializable
	{
		private int status;
		private String title="";
		private String comment="";
		
		public String getComment()
		{
			return comment;
		}
		
		public int getStatus()
		{
			return status;
		}
		
		public String getTitle()
		{
			return title;
		}
		
		public void setComment(String comment)
		{
			this.comment=comment;
		}
		
		public void setStatus(int status)
		{
			this.status=status;
		}
		
		public void setTitle(String title)
		{
			this.title=title;
		}
		
		
	}
	
	
	
	/**
	 * Nested record with only a status int and a title; it has no comment field, unlike opt.
	 */
	public static class type implements Serializable
	{
		private int status;
		private String title="";
		
		public int getStatus()
		{
			return status;
		}
		
		public String getTitle()
		{
			return title;
		}
		
		public void setStatus(int status)
		{
			this.status=status;
		}
		
		public void setTitle(String title)
		{
			this.title=title;
		}
		
	}
	
	
}
