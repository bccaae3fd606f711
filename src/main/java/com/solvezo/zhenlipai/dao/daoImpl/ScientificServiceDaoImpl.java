/*
 * Implements ScientificServiceDao on top of HTTP JSON calls. Each method builds a parameter map
 * that always carries userid and usertoken. It fetches the reply with HttpDataUtil.getJSONData
 * from an endpoint named in UrlConstant and reads the top-level "status". Records are mapped only
 * when status is 0: list methods otherwise return an empty list, the detail fetch returns null,
 * and action calls hand the status straight back. getAllBookRecordV2http reuses
 * getScientificServiceOrderlist to turn five order arrays into lists. No state passes between
 * calls, so they need no particular order.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BofuWeixinArticle;
import com.solvezo.zhenlipai.common.entites.KYAllBookRecord;
import com.solvezo.zhenlipai.common.entites.KYServiceCmts;
import com.solvezo.zhenlipai.common.entites.KeyanServiceProvider;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.ScientificServiceDetail;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;
import com.solvezo.zhenlipai.common.entites.ServiceDemo;
import com.solvezo.zhenlipai.common.entites.ServiceProcess;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ScientificServiceDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScientificServiceDaoImpl implements ScientificServiceDao {

	private DBUtils db;
	private int code = -1;

	/**
	 * Needs a Context only to obtain the DBUtils instance for db; the network calls are static
	 * HttpDataUtil calls and need no setup here.
	 */
	public ScientificServiceDaoImpl(Context context) {
		db = DBUtils.getInstance(context);
	}

	/**
	 * Fetches the companies offering one service type. The ten keys read from each element of
	 * "data" have no try blocks of their own. One missing or mistyped key throws JSONException, so
	 * the caller gets no list at all rather than a partial one.
	 */
	@Override
	public List<ScientificService> getScentificServiceComsFromWeb(int userid,String usertoken,int servicetype) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("servicetype", String.valueOf(servicetype));
		
		Log.i("userid ", " userid "+userid);
		Log.i("servicetype ", " servicetype "+servicetype);
		
		List<ScientificService> scentificService = new ArrayList<ScientificService>();
		String jsonstr=HttpDataUtil.getJSONData(UrlConstant.getScientificServiceComs_url, params);
		 
		// A null or empty reply yields the empty list instead of a parse error, so callers see "no
		// reply" the same as "no services".
		if(jsonstr == null || "".equals(jsonstr)){
			return scentificService;
		}
		JSONObject jsonobj = new JSONObject(jsonstr);
		
		int status = jsonobj.getInt("status");
		Log.i("status ", " "+status);
		// A non-zero status also yields the empty list and is only logged, so callers cannot tell
		// it apart from an empty data array.
		if(status == 0){
			JSONArray jsonarry = new JSONObject(jsonstr).getJSONArray("data");
			JSONObject jobs = null;
			Log.i("list ", "length " + " " + jsonarry.length());
			if(jsonarry.length() > 0){
				for(int i=0; i<jsonarry.length(); i++)
				{
					jobs = (JSONObject) jsonarry.get(i);
					ScientificService scientificservice = new ScientificService();
					
					scientificservice.setComname(jobs.getString("CompanyName"));
					scientificservice.setDescription(jobs.getString("ServiceMsg"));
					// OrderNum is read as an int here, while the order methods read their OrderNum
					// as a string; org.json getInt also accepts a numeric string such as "12".
					scientificservice.setOrderNum(jobs.getInt("OrderNum"));
					scientificservice.setPicurl(jobs.getString("ServiceLogo"));
					scientificservice.setServiceTypeId(jobs.getInt("ServiceID"));
					Log.i("ServiceID "+jobs.getString("CompanyName"), "ServiceTypeID "+" "+jobs.getInt("ServiceID"));
					scientificservice.setComTelNum(jobs.getString("CompanyPhone"));
					scientificservice.setComId(jobs.getString("CompanyID"));
					
					scientificservice.setComLogoUrl(jobs.getString("CompanyLogo"));
					scientificservice.setComSlogan(jobs.getString("CompanyMsg"));
					scientificservice.setCominfor(jobs.getString("CompanyInfo"));
					
					scentificService.add(scientificservice);
				}
			}				
		}
		
		return scentificService;
	}

	/**
	 * Returns null both for an empty reply and for a non-zero status, so callers must null-check.
	 * On status 0, serviceinfo, activity, lasttime, process and servicedemo are all required, and
	 * any missing one throws instead of giving a partial detail.
	 */
	@Override
	public ScientificServiceDetail getScientificServiceDetailFromWeb(int userid,String usertoken,int serviceid) throws Exception {
		
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("serviceid", String.valueOf(serviceid));
		
		Log.i("userid ", " userid "+userid);
		Log.i("serviceid ", " serviceid "+serviceid);

		String jsonstr=HttpDataUtil.getJSONData(UrlConstant.getScientificServiceDetail_url, params);
		if(jsonstr == null || "".equals(jsonstr)){
			return null;
		}

		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		Log.i("status ", " "+status);
		if(status == 0){
			
			ScientificServiceDetail scientificservicedetail = new ScientificServiceDetail();
			String serviceInfo = jsonobj.getString("serviceinfo");//服务介绍
			Log.i("serviceinfo 服务介绍 ", " "+serviceInfo);
			String activity = jsonobj.getString("activity");//活动介绍
			Log.i("activity 活动介绍 ", " "+activity);
			int lasttime = jsonobj.getInt("lasttime");//奖励积分剩余次数
			Log.i("lasttime 奖励积分剩余次数 ", " "+lasttime);
			
			scientificservicedetail.setServiceinfo(serviceInfo);
			scientificservicedetail.setNoticeCont(activity);
			scientificservicedetail.setLasttime(lasttime);
			
			JSONArray processlist = new JSONObject(jsonstr).getJSONArray("process");
			JSONArray servicedemolist = new JSONObject(jsonstr).getJSONArray("servicedemo");
			
			JSONObject jobs = null;
			JSONObject jobs1 = null;
			Log.i("processlist.length() ", " size"+processlist.length());
			
			// Process and demo lists are set only when their arrays are non-empty, so an empty
			// array leaves the detail with whatever ScientificServiceDetail starts with for that
			// list.
			if (processlist.length() > 0) {
				ArrayList<ServiceProcess> scienttificprocesslist = new ArrayList<ServiceProcess>();
				for(int i=0; i<processlist.length(); i++)
				{
					jobs = (JSONObject) processlist.get(i);
					
					ServiceProcess scientificserviceprocess = new ServiceProcess();
					scientificserviceprocess.setDemodata(jobs.getString("DemoData"));
					// DemoSort is read as a string and converted with new Integer, so 3 and "3"
					// both give 3. A non-numeric value throws NumberFormatException out of the
					// whole method.
					scientificserviceprocess.setDemosort(new Integer(jobs.getString("DemoSort")));
					
					scienttificprocesslist.add(scientificserviceprocess);
				}
				scientificservicedetail.setProcesslist(scienttificprocesslist);
			}
			
			if(servicedemolist.length() > 0){
				ArrayList<ServiceDemo> demolist = new ArrayList<ServiceDemo>();
				for(int i=0; i<servicedemolist.length(); i++)
				{
					jobs1 = (JSONObject) servicedemolist.get(i);
					
					ServiceDemo servicedemo = new ServiceDemo();
					servicedemo.setDemodata(jobs1.getString("DemoData"));
					servicedemo.setDemosort(new Integer(jobs1.getString("DemoSort")));
					// Demos also carry a description from DataMsg, which process steps do not.
					servicedemo.setDscription(jobs1.getString("DataMsg"));
					demolist.add(servicedemo);
				}
				scientificservicedetail.setDemolist(demolist);
			}
			
			
			return scientificservicedetail;
		}
		return null;
	}

	/**
	 * Fetches one page of the user's orders; pagenum goes out under the key cpage.
	 */
	@Override
	public List<ScientificServiceOrder> getScientificServiceOrderlistFromWeb(int userid,String usertoken,int pagenum) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(pagenum));
		Log.i("userid ", " userid "+userid);
		Log.i("pagenum ", " pagenum "+pagenum);
		
		List<ScientificServiceOrder> scentificServiceOrders = new ArrayList<ScientificServiceOrder>();
		String jsonstr=HttpDataUtil.getJSONData(UrlConstant.getScientificServiceOrderlist_url, params);
		
		if(jsonstr == null || "".equals(jsonstr)){
			return scentificServiceOrders;
		}
		JSONObject jsonobj = new JSONObject(jsonstr);
		
		int status = jsonobj.getInt("status");
		Log.i("status ", " "+status);
		if(status == 0){
			JSONArray jsonarry = new JSONObject(jsonstr).getJSONArray("data");
			// The page-level flows default to -1 and are read in one try block, so finishflow is
			// never read if advanceflow is missing. A reply with advanceflow 2 and no finishflow
			// gives 2 and -1. A reply lacking advanceflow gives -1 and -1 even when finishflow is
			// present.
			int AdvanceFlow = -1, FinishFlow = -1;
			try {
				AdvanceFlow = jsonobj.getInt("advanceflow");
				FinishFlow = jsonobj.getInt("finishflow");
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jobs = null;
			Log.i("list ", "length "+" "+jsonarry.length());

			if(jsonarry.length() > 0){
				for(int i=0; i<jsonarry.length(); i++)
				{
					jobs = (JSONObject) jsonarry.get(i);

					ScientificServiceOrder scientificserviceorder = new ScientificServiceOrder();
					// Every field sits in its own try block, so a missing or mistyped key leaves
					// only that field at the entity's default and the order is still added. An
					// element that is not a JSONObject fails the cast above and aborts the page.
					try {
						scientificserviceorder.setOrderDate(jobs.getString("OrderDate"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setOrderMess(jobs.getString("OrderMsg"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setOrderNum(jobs.getString("OrderNum"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setOrderTitle(jobs.getString("OrderTitle"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						// The order's service id comes from OrderServiceID, not from ServiceID as
						// in the service list.
						scientificserviceorder.setServiceId(jobs.getInt("OrderServiceID"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setServiceLogo(jobs.getString("ServiceLogo"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setServiceName(jobs.getString("ServiceName"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setUserCity(jobs.getString("OrderCity"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setUserDept(jobs.getString("OrderDep"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setUserEmail(jobs.getString("OrderEmail"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setUserName(jobs.getString("OrderName"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setUserPhone(jobs.getString("OrderPhone"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setAuthorCom(jobs.getString("CompanyName"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setFinishDate(jobs.getString("OrderFinishTime"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					try {
						scientificserviceorder.setOrderState(jobs.getString("OrderState"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					try {
						scientificserviceorder.setOrderId(jobs.getInt("OrderID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						// The per-order AdvanceFlow goes to setAdvanceFlow, while the page-wide
						// values go to setAdvanceflow and setFinishflow below. The setter names
						// differ only in letter case and store different values.
						scientificserviceorder.setAdvanceFlow(jobs.getInt("AdvanceFlow"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Every order on the page gets the same page-wide flow values, or -1 for each
					// one that was absent.
					scientificserviceorder.setAdvanceflow(AdvanceFlow);
					scientificserviceorder.setFinishflow(FinishFlow);
					
					scentificServiceOrders.add(scientificserviceorder);
				}
			}				
		}		
		return scentificServiceOrders;
	}

	/**
	 * Unlike the first three fetches, there is no guard for an empty reply here. new JSONObject
	 * throws JSONException on an empty string, and that reaches the caller. Each element of data
	 * is passed whole to the KeyanServiceProvider constructor, which does the field mapping.
	 */
	@Override
	public ArrayList<KeyanServiceProvider> getKeyanServiceProviders(int userid,
			String usertoken, int cpage) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.serviceProvider_url, params);
		// The raw reply is logged under the tag PublishTag, the same tag the next two methods use.
		Log.i("PublishTag", "case:"+jsonstr);
		
		ArrayList<KeyanServiceProvider> providers = new ArrayList<KeyanServiceProvider>();
		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		if(status == 0){
			JSONArray jsonarry = jsonobj.getJSONArray("data");
			if(jsonarry.length()>0){
				for(int i=0; i<jsonarry.length(); i++){
					JSONObject jobj = (JSONObject)jsonarry.get(i);
					KeyanServiceProvider provider = new KeyanServiceProvider(jobj);
					providers.add(provider);
				}
			}
		}
		return providers;
	}

	/**
	 * Same pattern as getKeyanServiceProviders, with companyid added to the request and each
	 * element parsed by the BofuWeixinArticle constructor.
	 */
	@Override
	public ArrayList<BofuWeixinArticle> getBofuWinxinArticles(int userid,
			String usertoken, int cpage,String companyid) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		// String.valueOf on a String variable turns a null companyid into the text "null", so the
		// map never holds null here, unlike getZixunJifenFromWeb, which puts companyid as it is.
		params.put("companyid",  String.valueOf(companyid));
		params.put("cpage", String.valueOf(cpage));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.bofuWeixinArticle_url, params);
		Log.i("PublishTag", "case:"+jsonstr);
		
		ArrayList<BofuWeixinArticle> articles = new ArrayList<BofuWeixinArticle>();
		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		if(status == 0){
			JSONArray jsonarry = jsonobj.getJSONArray("data");
			if(jsonarry.length()>0){
				for(int i=0; i<jsonarry.length(); i++){
					JSONObject jobj = (JSONObject)jsonarry.get(i);
					BofuWeixinArticle article = new BofuWeixinArticle(jobj);
					articles.add(article);
				}
			}
		}
		return articles;
	}

	/**
	 * Returns the reply's msg text when status is 0 and an empty string otherwise, so an empty
	 * result can mean either a non-zero status or an empty msg.
	 */
	@Override
	public String getZixunJifenFromWeb(int userid, String usertoken,
			String companyid) throws Exception {

		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("companyid", companyid);
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.getZixunJifen_url , params);
		Log.i("PublishTag", "case:"+jsonstr);
		
		ArrayList<BofuWeixinArticle> articles = new ArrayList<BofuWeixinArticle>();
		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		String msg = "";
		if(status == 0){
			msg = jsonobj.getString("msg");
		}
		return msg;
	}

	/**
	 * Sends actiontype for one order and returns the raw status for the caller to interpret; no
	 * other field of the reply is read.
	 */
	@Override
	public int orderstatus(String userid, String usertoken, String orderid,String actiontype)
			throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		// userid is already a String here; String.valueOf passes it through unchanged, giving
		// "null" for null.
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("orderid", orderid);
		params.put("actiontype", actiontype);
		
		String jsonstr=HttpDataUtil.getJSONData(UrlConstant.orderstatus_url, params);
		
		JSONObject jsonobj = new JSONObject(jsonstr);
		return jsonobj.getInt("status");
	}

	/**
	 * Posts a rating and text for an order and returns a pair: index 0 is the status, index 1 the
	 * getflow value, or -1 when the reply lacks it. A reply of status 0 with getflow 5 gives {0,
	 * 5}; a reply of status 1 alone gives {1, -1}.
	 */
	@Override
	public int[] cmtService2http(int userid, String usertoken,
			int orderid, String commentmsg, int commentlevel, ArrayList<String> piclst)
			throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("orderid", String.valueOf(orderid));
		params.put("commentmsg", commentmsg);
		params.put("commentlevel", String.valueOf(commentlevel));
		params.put("commentfile", "");
		
		String jsonstr=HttpDataUtil.getJSONData(UrlConstant.cmtService_url, params);
		
		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		int flow = -1;
		try {
			flow = jsonobj.getInt("getflow");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[]{status, flow};
	}

	/**
	 * 获得科研评论信息
	 */
	@Override
	public ArrayList<KYServiceCmts> getCmts2http(int userid, String usertoken,
			int orderid, int cpage) throws Exception {
		// The orderid argument is sent under the key dataid.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("dataid", String.valueOf(orderid));
		params.put("cpage", String.valueOf(cpage));
		
		String jsonstr=HttpDataUtil.getJSONData(UrlConstant.getServiceCmts2http_url, params);
		
		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		ArrayList<KYServiceCmts> cmtsList = new ArrayList<KYServiceCmts>();
		if(status == 0){
			JSONArray jsonarry = jsonobj.getJSONArray("data");
			if(jsonarry.length() > 0){
				JSONObject jo1;
				for(int i=0; i<jsonarry.length(); i++){
					// opt returns null only for an index out of range, which the loop bounds
					// exclude; an element that is not an object throws ClassCastException out of
					// the method.
					jo1 = (JSONObject) jsonarry.opt(i);
					KYServiceCmts item = new KYServiceCmts();
					// Each field has its own try block catching any Exception, so a missing key
					// leaves that field at the KYServiceCmts default and the comment is still
					// listed.
					try {
						item.setPostingID(jo1.getInt("PostingID"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setPostingContent(jo1.getString("PostingContent"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setPostingTime(jo1.getString("PostingTime"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setUserID(jo1.getInt("UserID"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setFatherID(jo1.getInt("FatherID"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setIsReward(jo1.getInt("IsReward"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setUserName(jo1.getString("UserName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setNickName(jo1.getString("NickName"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setUserImage(jo1.getString("UserImage"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The picture list is built in full before setPiclst is called. One bad entry,
					// for example one without PicUrl, therefore skips the whole list instead of
					// storing the pictures read so far. A missing Piclst key has the same effect.
					try {
						JSONArray jar = jo1.getJSONArray("Piclst");
						ArrayList<String> arrls = new ArrayList<String>();
						for(int j = 0; j < jar.length(); j++){
							arrls.add(((JSONObject)jar.get(j)).getString("PicUrl"));
						}
						item.setPiclst(arrls);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						item.setPostLevel(jo1.getString("PostLevel"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					cmtsList.add(item);
				}
			}
		}
		return cmtsList;
	}
	
	/**
	 * Sends the order id, with flow under the key orderstate, to getServiceJifen_url and returns
	 * only the status.
	 */
	@Override
	public int getServicingJifen(int userid, String usertoken, int itemid,
			int flow) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("orderid", String.valueOf(itemid));
		params.put("orderstate", String.valueOf(flow));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.getServiceJifen_url, params);
		JSONObject jsonobj = new JSONObject(jsonstr);
		return jsonobj.getInt("status");
	}

	/**
	 * Same body and endpoint as getServicingJifen, so the server sees no difference between the
	 * two beyond the flow value given.
	 */
	@Override
	public int getServiceOverJifen(int userid, String usertoken, int itemid,
			int flow) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("orderid", String.valueOf(itemid));
		params.put("orderstate", String.valueOf(flow));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.getServiceJifen_url, params);
		JSONObject jsonobj = new JSONObject(jsonstr);
		return jsonobj.getInt("status");
	}

	/**
	 * Also identical in body to getServicingJifen; a change to the request must be made in all
	 * three methods to keep them alike.
	 */
	@Override
	public int getCmtOverJifen(int userid, String usertoken, int itemid,
			int flow) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("orderid", String.valueOf(itemid));
		params.put("orderstate", String.valueOf(flow));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.getServiceJifen_url, params);
		JSONObject jsonobj = new JSONObject(jsonstr);
		return jsonobj.getInt("status");
	}

	/**
	 * Fetches one page of orders split into five groups, plus three flow values, all into one
	 * KYAllBookRecord. On a non-zero status the record is returned with no setter called, so its
	 * lists and flows keep whatever KYAllBookRecord starts with.
	 */
	@Override
	public KYAllBookRecord getAllBookRecordV2http(int userid,
			String usertoken, int cpage) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("cpage", String.valueOf(cpage));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.getScientficServiceBookRecord_url, params);
		JSONObject jsonobj = new JSONObject(jsonstr);
		int status = jsonobj.getInt("status");
		
		KYAllBookRecord record = new KYAllBookRecord();
		
		if(status == 0){
			ArrayList<ScientificServiceOrder> orderlist = new ArrayList<ScientificServiceOrder>();
			ArrayList<ScientificServiceOrder> servicedata = new ArrayList<ScientificServiceOrder>();
			ArrayList<ScientificServiceOrder> finishedlist = new ArrayList<ScientificServiceOrder>();
			ArrayList<ScientificServiceOrder> cancledata = new ArrayList<ScientificServiceOrder>();
			ArrayList<ScientificServiceOrder> drompeddata = new ArrayList<ScientificServiceOrder>();
			
			// The five arrays are read outside any try block, so the whole call throws if the
			// reply lacks any one of them. The flows and list conversions below are each guarded
			// separately.
			JSONArray dataarr1 = jsonobj.getJSONArray("orderdata");
			JSONArray dataarr2 = jsonobj.getJSONArray("servicedata");//服务中
			JSONArray dataarr3 = jsonobj.getJSONArray("finishdata");//已完成
			JSONArray dataarr4 = jsonobj.getJSONArray("canceldata");
			JSONArray dataarr5 = jsonobj.getJSONArray("overdata");
			
			// Each flow has its own try block, so a missing advanceflow does not stop finishflow
			// or evaluateflow from being read, unlike the pair in
			// getScientificServiceOrderlistFromWeb.
			try {
				record.setAdvanceflow(jsonobj.getInt("advanceflow"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				record.setFinishflow(jsonobj.getInt("finishflow"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				record.setEvaluateflow(jsonobj.getInt("evaluateflow"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// If a conversion throws, the variable keeps the empty list made above, so on status 0
			// each of the five groups is set to a non-null list.
			try {
				orderlist = this.getScientificServiceOrderlist(dataarr1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				servicedata = this.getScientificServiceOrderlist(dataarr2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				finishedlist = this.getScientificServiceOrderlist(dataarr3);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				cancledata = this.getScientificServiceOrderlist(dataarr4);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				drompeddata = this.getScientificServiceOrderlist(dataarr5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			record.setOrderdata(orderlist);
			record.setServicedata(servicedata);
			record.setFinishdata(finishedlist);
			record.setCanceldata(cancledata);
			record.setOverdata(drompeddata);
		}
		return record;
	}
	
	/**
	 * Posts a reply to comment postingid and returns only the status.
	 */
	@Override
	public int replyCmts2http(int userid, String usertoken, int postingid,
			String commentmsg) throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("postingid", String.valueOf(postingid));
		params.put("commentmsg", commentmsg);
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.keyanReplyCmts_url, params);
		JSONObject jsonobj = new JSONObject(jsonstr);
		return jsonobj.getInt("status");
	}

	/**
	 * Deletes comment commentid and returns only the status; as with the other action calls, an
	 * empty reply makes the JSONObject constructor throw.
	 */
	@Override
	public int deleteCmt2http(int userid, String usertoken, int commentid)
			throws Exception {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("userid", String.valueOf(userid));
		params.put("usertoken", usertoken);
		params.put("commentid", String.valueOf(commentid));
		
		String jsonstr = HttpDataUtil.getJSONData(UrlConstant.keyanDeleteCmt_url, params);
		JSONObject jsonobj = new JSONObject(jsonstr);
		return jsonobj.getInt("status");
	}
	
	/**
	 * Converts an order array with the same per-field mapping as
	 * getScientificServiceOrderlistFromWeb, minus the page-wide advanceflow and finishflow, which
	 * getAllBookRecordV2http stores on the record instead. An empty array gives an empty list. A
	 * non-object element throws ClassCastException, which the caller catches group by group.
	 */
	public ArrayList<ScientificServiceOrder> getScientificServiceOrderlist(JSONArray jsonarry) throws Exception{
		ArrayList<ScientificServiceOrder> scentificServiceOrders = new ArrayList<ScientificServiceOrder>();
		
		if(jsonarry.length() > 0){
			JSONObject jobs;
			for(int i=0; i<jsonarry.length(); i++)
			{
				jobs = (JSONObject) jsonarry.get(i);

				ScientificServiceOrder scientificserviceorder = new ScientificServiceOrder();
				// These field reads mirror those in getScientificServiceOrderlistFromWeb one for
				// one; a change to the mapping must be made in both places.
				try {
					scientificserviceorder.setOrderDate(jobs.getString("OrderDate"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setOrderMess(jobs.getString("OrderMsg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setOrderNum(jobs.getString("OrderNum"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setOrderTitle(jobs.getString("OrderTitle"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setServiceId(jobs.getInt("OrderServiceID"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setServiceLogo(jobs.getString("ServiceLogo"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setServiceName(jobs.getString("ServiceName"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setUserCity(jobs.getString("OrderCity"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setUserDept(jobs.getString("OrderDep"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setUserEmail(jobs.getString("OrderEmail"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setUserName(jobs.getString("OrderName"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setUserPhone(jobs.getString("OrderPhone"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setAuthorCom(jobs.getString("CompanyName"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setFinishDate(jobs.getString("OrderFinishTime"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					scientificserviceorder.setOrderState(jobs.getString("OrderState"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				try {
					scientificserviceorder.setOrderId(jobs.getInt("OrderID"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					// Only the per-order AdvanceFlow is set here; setAdvanceflow and setFinishflow
					// are not called, so orders from this helper keep the entity's defaults for
					// them.
					scientificserviceorder.setAdvanceFlow(jobs.getInt("AdvanceFlow"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				scentificServiceOrders.add(scientificserviceorder);
			}
		}
		return scentificServiceOrders;
	}
}
