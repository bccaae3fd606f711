/*
 * Builds one company's detail record from a single JSON response object, all inside the
 * constructor. The "data" array becomes a list of CompanyService items. The first element of the
 * "company" array fills the trimmed company text fields, and the first element of the "artdata"
 * array becomes a BofuWeixinArticle. The three sections are parsed one after another but
 * independently, so a missing section leaves only its own defaults in place. comId, orderNum and
 * the service title, logo, type and intro fields are never read from JSON; they change only
 * through their setters.
 */
package com.solvezo.zhenlipai.common.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 药厂信息详情实体
 */
public class ScientificCompanyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list rather than null, so getServiceList returns an empty list when
	 * "data" is absent or empty.
	 */
	private List<CompanyService> serviceList = new ArrayList<CompanyService>();
	/**
	 * Stays null when "artdata" is missing or empty, so callers must null-check it.
	 */
	private BofuWeixinArticle bofuWeixinArticle;
	/**
	 * init never assigns this field or the next few service fields; they keep these defaults
	 * unless a setter runs.
	 */
	private int serviceTypeId = 0;
	private String serviceTitle = "";
	private String serviceLogoUrl = "";
	
	private int orderNum = 0;
	private String comName = "";
	private String comId = "";
	private String comTelNum = ""; //医药电话
	private String comSlogan = ""; //Company msg
	private String comLogoUrl = ""; //Company logo
	private String comIntro = ""; //Company info
	private String serviceIntro = "";
	private String comNotice = ""; //Company notice
	private String comAdress = ""; //公司地址
	private String companyAs = "";
	
	/**
	 * ob must be non-null. The service-list step swallows the failure, but the company lookup that
	 * follows dereferences ob with no handler for that case.
	 */
	public ScientificCompanyInfo(JSONObject ob) {
		init(ob);
	}
	
	/**
	 * Runs the steps in this order: services, then company, then article. No step reads another
	 * step's result, so their order can change freely.
	 */
	private void init(JSONObject ob) {
		// 服务列表 data 
		parseServiceList(ob);
		
		// 公司 company
		JSONArray companys = null;
		try {
			// getJSONArray throws JSONException when the key is missing or is not an array.
			// companys then stays null and the whole company block is skipped.
			companys = ob.getJSONArray("company");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the first company entry is used and any further entries are ignored. An empty array
		// leaves every company field at "".
		if (companys != null && companys.length() > 0) {
			JSONObject company = null;
			try {
				company = (JSONObject) companys.get(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (company != null) {
				// Each field has its own try/catch, so a missing key blanks only that field. For
				// example, an object without "CompanyPhone" still fills the name, slogan and the
				// other fields.
				parseComName(company);
				parseComTelNum(company);
				parseComSlogan(company);
				parseComLogoUrl(company);
				parseComNotice(company);
				parseComIntro(company);
				parseComAdress(company);
				parseCompanyAs(company);
			}
		}
		
		// 博浮微信文章 artdata
		JSONArray artdatas = null;
		try {
			artdatas = ob.getJSONArray("artdata");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Uses the same first-element-only rule as the company array.
		if (artdatas != null && artdatas.length() > 0) {
			JSONObject artdata = null;
			try {
				artdata = (JSONObject) artdatas.get(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (artdata != null) {
				parseBofuWeixinArticle(artdata);
			}
		}
	}
	
	private void parseServiceList(JSONObject ob) {
		try {
			// Any exception here, including one from a bad entry or from CompanyService, ends the
			// loop early. Entries added before it stay in the list. With three entries where index
			// 1 fails, the list holds only entry 0.
			JSONArray serviceArray = ob.getJSONArray("data");
			if (serviceArray != null && serviceArray.length() > 0) {
				// Replaces the default list only when the array has entries; it never appends to
				// an earlier list. An empty array keeps the initial empty list.
				serviceList = new ArrayList<CompanyService>();
				for (int i=0; i<serviceArray.length(); ++i) {
					JSONObject obj = serviceArray.getJSONObject(i);
					CompanyService service = new CompanyService(obj);
					serviceList.add(service);
				}
			}
		} catch (Exception e) {
			// missing or malformed service data is ignored
		}
	}
	
	private void parseComName(JSONObject company) {
		try {
			// trim strips surrounding whitespace, so " ABC " is stored as "ABC". A missing key
			// throws JSONException and leaves comName at "". The other company parsers follow the
			// same pattern.
			this.comName = company.getString("CompanyName").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseComTelNum(JSONObject company) {
		try {
			this.comTelNum = company.getString("CompanyPhone").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseComSlogan(JSONObject company) {
		try {
			this.comSlogan = company.getString("CompanyMsg").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseComLogoUrl(JSONObject company) {
		try {
			this.comLogoUrl = company.getString("CompanyLogo").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseComIntro(JSONObject company) {
		try {
			this.comIntro = company.getString("CompanyInfo").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseComNotice(JSONObject company) {
		try {
			this.comNotice = company.getString("CompanyNotice").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseComAdress(JSONObject company) {
		try {
			this.comAdress = company.getString("CompanyAddress").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseCompanyAs(JSONObject company) {
		try {
			this.companyAs = company.getString("CompanyAs").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseBofuWeixinArticle(JSONObject artdata) {
		// All article parsing is delegated to the BofuWeixinArticle constructor.
		this.bofuWeixinArticle = new BofuWeixinArticle(artdata);
	}
	
	
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public BofuWeixinArticle getBofuWeixinArticle() {
		return bofuWeixinArticle;
	}
	public String getComAdress() {
		return comAdress;
	}
	public String getComId() {
		return comId;
	}
	public String getComIntro() {
		return comIntro;
	}
	public String getComLogoUrl() {
		return comLogoUrl;
	}
	public String getComName() {
		return comName;
	}
	public String getComNotice() {
		return comNotice;
	}
	public String getComSlogan() {
		return comSlogan;
	}
	public String getComTelNum() {
		return comTelNum;
	}
	public String getCompanyAs() {
		return companyAs;
	}
	public int getOrderNum() {
		return orderNum;
	}
	public String getServiceIntro() {
		return serviceIntro;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller alter this object.
	 */
	public List<CompanyService> getServiceList() {
		return serviceList;
	}
	public String getServiceLogoUrl() {
		return serviceLogoUrl;
	}
	public String getServiceTitle() {
		return serviceTitle;
	}
	public int getServiceTypeId() {
		return serviceTypeId;
	}
	public void setBofuWeixinArticle(BofuWeixinArticle bofuWeixinArticle) {
		this.bofuWeixinArticle = bofuWeixinArticle;
	}
	public void setComAdress(String comAdress) {
		this.comAdress = comAdress;
	}
	public void setComId(String comId) {
		this.comId = comId;
	}
	public void setComIntro(String comIntro) {
		this.comIntro = comIntro;
	}
	public void setComLogoUrl(String comLogoUrl) {
		this.comLogoUrl = comLogoUrl;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public void setComNotice(String comNotice) {
		this.comNotice = comNotice;
	}
	public void setComSlogan(String comSlogan) {
		this.comSlogan = comSlogan;
	}
	public void setComTelNum(String comTelNum) {
		this.comTelNum = comTelNum;
	}
	public void setCompanyAs(String companyAs) {
		this.companyAs = companyAs;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public void setServiceIntro(String serviceIntro) {
		this.serviceIntro = serviceIntro;
	}
	/**
	 * Stores the caller's list as is. Passing null makes getServiceList return null instead of the
	 * default empty list.
	 */
	public void setServiceList(List<CompanyService> serviceList) {
		this.serviceList = serviceList;
	}
	public void setServiceLogoUrl(String serviceLogoUrl) {
		this.serviceLogoUrl = serviceLogoUrl;
	}
	public void setServiceTitle(String serviceTitle) {
		this.serviceTitle = serviceTitle;
	}
	public void setServiceTypeId(int serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	
}
