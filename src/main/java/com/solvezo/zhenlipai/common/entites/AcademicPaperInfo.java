/*
 * Plain serializable holder for a paper's name, the name of the periodical it appeared in and that
 * periodical's volume number. It is filled through setters after the no-argument constructor, and
 * every field starts as null.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;

public class AcademicPaperInfo implements Serializable
{
	private String paperName;// 论文名称
	private String periodicalName;// 期刊名称
	private String periodicalNumber;// 期刊卷号

	public AcademicPaperInfo()
	{}

	public String getPaperName()
	{
		return paperName;
	}

	public String getPeriodicalName()
	{
		return periodicalName;
	}

	public String getPeriodicalNumber()
	{
		return periodicalNumber;
	}

	public void setPaperName(String paperName)
	{
		this.paperName = paperName;
	}

	public void setPeriodicalName(String periodicalName)
	{
		this.periodicalName = periodicalName;
	}

	public void setPeriodicalNumber(String periodicalNumber)
	{
		this.periodicalNumber = periodicalNumber;
	}
}
