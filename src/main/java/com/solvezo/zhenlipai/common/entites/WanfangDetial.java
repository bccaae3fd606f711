package com.solvezo.zhenlipai.common.entites;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Literature detail read from a JSON object; any field not found there keeps its initial value.
 */
public class WanfangDetial {  
	private String articleid="";
	private String title="";
	private String creator="";
	private String source="";//期刊
	private String keyword="";
	private String dbid="";//D:期刊，M:会议论文，
	private int year;
	private int wftype;//1是期刊，2是会议
	private String volum="";
	private String issue="";
	private int hasOriginalDoc;//有无全文，1有，0无
	private String page="";
	private int isdown;
	private int certify;
	private String summary="";
	private String flowdata="";
	/**
	 * Neither vip nor wftype, isdown, certify and flowdata is read from JSON; they change only
	 * through their setters.
	 */
	private int vip=0;
	
	public WanfangDetial(){
		super();
		
	}
	
	/**
	 * All parsed fields come from jo; init does not read jop.
	 */
	public WanfangDetial(JSONObject jop,JSONObject jo) {
		super();
		init(jop,jo);
	}
	
	/**
	 * Each step has its own try, so a missing key only leaves that one field at its default and
	 * the remaining steps still run. The steps write separate fields, so their order does not
	 * matter.
	 */
	private void init(JSONObject jop, JSONObject jo){
		parsesetActicleID(jo);
		parsesetTitle(jo);
		parsesetSource(jo);
		parsesetKeyword(jo);
		parsesetYear(jo);
		parsesetDBID(jo);
		parsesetCreator(jo);
		parsesetVolum(jo);
		parsesetIssue(jo);
		parsesetPage(jo);
		parseSummary(jo);
		parsesetOriginalDoc(jo);
	}
	
	private void parsesetActicleID(JSONObject jo) {
		try {
			// getString throws JSONException when the key is absent; the trace is printed and
			// articleid stays "".
			articleid=jo.getString("ArticleID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsesetTitle(JSONObject jo) {
		try {
			title=jo.getString("Title").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsesetSource(JSONObject jo) {
		try {
			source=jo.getString("Source").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void parsesetKeyword(JSONObject jo) {
		try {
			keyword=jo.getString("KeyWords").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsesetYear(JSONObject jo) {
		try {
			// getInt throws when Year is absent or not numeric, leaving year at 0.
			year=jo.getInt("Year");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	private void parsesetDBID(JSONObject jo) {
		try {
			dbid=jo.getString("DBID").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void parsesetCreator(JSONObject jo) {
		try {
			// Split takes a regex, so the bar is escaped to match a literal "|". Parts are joined
			// with no separator: "Li|Wang" becomes "LiWang". Unlike most fields, the result is not
			// trimmed.
			String str = jo.getString("Creator");
			StringBuffer sb = new StringBuffer();
			String authors[] = str.split("\\|");
			for (int i = 0; i < authors.length; i++) {
				sb.append(authors[i]);
			}
			creator=sb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parsesetVolum(JSONObject jo) {
		try {
			// Volum and Issue are stored as received, without the trim the other text fields get.
			volum=jo.getString("Volum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parsesetIssue(JSONObject jo) {
		try {
			issue=jo.getString("Issue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	private void parsesetPage(JSONObject jo) {
		try {
			page=jo.getString("Page").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseSummary(JSONObject jo) {
		try {
			summary=jo.getString("Abstract").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parsesetOriginalDoc(JSONObject jo) {
		try {
			// Expected 1 for full text and 0 for none; if the key is missing the value stays 0 and
			// reads as no full text.
			hasOriginalDoc=jo.getInt("HasOriginalDoc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the acticleid
	 */
	public String getActicleId() {
		return articleid;
	}

	/**
	 * @return the certify
	 */
	public int getCertify() {
		return certify;
	}

	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @return the dBID
	 */
	public String getDBID() {
		return dbid;
	}

	
	public String getFlowdata() {
		return flowdata;
	}

	/**
	 * @return the isdown
	 */
	public int getIsdown() {
		return isdown;
	}

	
	public String getIssue() {
		return issue;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the originalDoc
	 */
	public int getOriginalDoc() {
		return hasOriginalDoc;
	}

	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	public int getVip() {
		return vip;
	}

	
	public String getVolum() {
		return volum;
	}

	/**
	 * @return the wftype
	 */
	public int getWftype() {
		return wftype;
	}

	/**
	 * @return the year
	 */
	public int getYear() {
		return year;
	}

	/**
	 * @param acticleID
	 *            the acticleID to set
	 */
	public void setActicleID(String acticleID) {
		this.articleid = acticleID;
	}
	


	/**
	 * @param certify
	 *            the certify to set
	 */
	public void setCertify(int certify) {
		this.certify = certify;
	}

	/**
	 * @param creator
	 *            the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @param dBID
	 *            the dBID to set
	 */
	public void setDBID(String dBID) {
		this.dbid = dBID;
	}

	
	public void setFlowdata(String flowdata) {
		this.flowdata = flowdata;
	}

	/**
	 * @param isdown
	 *            the isdown to set
	 */
	public void setIsdown(int isdown) {
		this.isdown = isdown;
	}

	
	public void setIssue(String issue) {
		this.issue = issue;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param originalDoc
	 *            the originalDoc to set
	 */
	public void setOriginalDoc(int originalDoc) {
		this.hasOriginalDoc = originalDoc;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setVolum(String volum) {
		this.volum = volum;
	}

	/**
	 * @param wftype
	 *            the wftype to set
	 */
	public void setWftype(int wftype) {
		this.wftype = wftype;
	}

	/**
	 * @param year
	 *            the year to set
	 */
	public void setYear(int year) {
		this.year = year;
	}
}
