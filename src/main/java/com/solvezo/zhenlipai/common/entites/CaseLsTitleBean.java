/*
 * Holds two lists for the case list screen as Serializable beans: titles with a name and an id,
 * and tables with a type name and a case type. Both nested classes also implement Serializable,
 * which Java serialization requires of every object reached through the lists.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseLsTitleBean implements Serializable {
	/**
	 * Both lists start empty, so the getters return a non-null list unless a setter stores null.
	 */
	private List<Title> titleList = new ArrayList<Title>();
	private List<Table> tableList = new ArrayList<Table>();
	public static class Table implements Serializable {
		private String typename;
		private int casetype;
		public int getCasetype() {
			return casetype;
		}
		public String getTypename() {
			return typename;
		}
		public void setCasetype(int casetype) {
			this.casetype = casetype;
		}
		public void setTypename(String typename) {
			this.typename = typename;
		}
		
	}
	public static class Title implements Serializable {
		private String name;
		private int id;
		public int getId() {
			return id;
		}
		public String getName() {
			return name;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	public List<Table> getTableList() {
		return tableList;
	}
	public List<Title> getTitleList() {
		return titleList;
	}
	public void setTableList(List<Table> tableList) {
		this.tableList = tableList;
	}
	public void setTitleList(List<Title> titleList) {
		this.titleList = titleList;
	}

}
