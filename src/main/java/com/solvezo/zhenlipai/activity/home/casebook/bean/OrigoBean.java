/*
 * Holds seven parallel-looking lists, six of strings and one of Integer counts, that all start
 * empty; getters return the stored lists and setters replace them by reference with no checks.
 */
package com.solvezo.zhenlipai.activity.home.casebook.bean;

import java.util.ArrayList;
import java.util.List;

public class OrigoBean
{
	 private List<String> origoList=new ArrayList<String>();
	 private List<String> nationList=new ArrayList<String>();
	 private List<String> departList=new ArrayList<String>();
	 private List<String> typeList=new ArrayList<String>();
	 private List<String> reasonList=new ArrayList<String>();
	 private List<String> levleList=new ArrayList<String>();
	 /**
	  * The only non-string list; nothing here ties its length or order to the string lists, so any
	  * pairing between them is up to the caller.
	  */
	 private List<Integer> countList=new ArrayList<Integer>();
	
	public List<Integer> getCountList()
	{
		return countList;
	}
	
	public List<String> getDepartList()
	{
		return departList;
	}
	
	public List<String> getLevleList()
	{
		return levleList;
	}
	
	public List<String> getNationList()
	{
		return nationList;
	}
	
	public List<String> getOrigoList()
	{
		return origoList;
	}
	
	public List<String> getReasonList()
	{
		return reasonList;
	}
	
	public List<String> getTypeList()
	{
		return typeList;
	}
	
	public void setCountList(List<Integer> countList)
	{
		this.countList=countList;
	}
	
	public void setDepartList(List<String> departList)
	{
		this.departList=departList;
	}
	
	public void setLevleList(List<String> levleList)
	{
		this.levleList=levleList;
	}
	
	public void setNationList(List<String> nationList)
	{
		this.nationList=nationList;
	}
	
	public void setOrigoList(List<String> origoList)
	{
		this.origoList=origoList;
	}
	
	public void setReasonList(List<String> reasonList)
	{
		this.reasonList=reasonList;
	}
	
	public void setTypeList(List<String> typeList)
	{
		this.typeList=typeList;
	}
	
	
	
}
