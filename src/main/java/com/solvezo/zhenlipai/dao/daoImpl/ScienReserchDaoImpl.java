/*
 * Fetches research-service data from the server, parses its banners and service categories, and
 * mirrors both into two local tables that getDatafromDb and getBannerDatafromDb read back.
 * getScienRearchBeans drives the flow. getJSONData issues the request, a status-0 reply is parsed,
 * updateDatafromDb rewrites the tables, and then the bean is filled and returned. Other methods
 * submit an order form and load one company's service details. A single lazily built instance
 * holds the DBUtils used by every table method.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Banner;
import com.solvezo.zhenlipai.common.entites.ScienRearchMainBean;
import com.solvezo.zhenlipai.common.entites.ScienRearchSericeBean;
import com.solvezo.zhenlipai.common.entites.ScientificCompanyInfo;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.ScienReserchDao;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科研服务数据接口实现类
 */
public class ScienReserchDaoImpl implements ScienReserchDao {
	/**
	 * Taken from the Context given to the first getInstance call; contexts passed on later calls
	 * are ignored.
	 */
	private DBUtils db;
	private static ScienReserchDaoImpl instance;

	private ScienReserchDaoImpl(Context mContext) {
		db = DBUtils.getInstance(mContext);

	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances with separate helpers.
	 */
	public static synchronized ScienReserchDaoImpl getInstance(Context mContext) {
		if (instance == null) {
			instance = new ScienReserchDaoImpl(mContext);
		}
		return instance;
	}

	@Override
	public String getJSONData(String userId, String usertoken) throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", userId + "");
		values.put("usertoken", usertoken);
		return HttpDataUtil.getJSONData(UrlConstant.getScienReserch_url,
				values);
	}

	@Override
	public ScienRearchMainBean getScienRearchBeans(Context context,
                                                   String userId, String usertoken) throws Exception {
		List<ScienRearchSericeBean> lists = new ArrayList<ScienRearchSericeBean>();
		List<Banner> banners = new ArrayList<Banner>();

		// Stays null unless the status is 0, and that null is what the caller gets for a rejected
		// request.
		ScienRearchMainBean entity = null;

		String str = getJSONData(userId, usertoken);

		JSONObject jsonObject = new JSONObject(str);
		if (jsonObject.getInt("status") == 0) {
			entity = new ScienRearchMainBean();

			JSONArray bannerArr = jsonObject.getJSONArray("bannerdata");
			// At most five banners are kept: num starts at 5 and drops to the array length when
			// that is shorter. For example, 8 banners gives 5 and 3 banners gives 3.
			int num = 5;
			if (bannerArr.length() <= 5) {
				num = bannerArr.length();

			}
			for (int z = 0; z < num; z++) {
				JSONObject obj = (JSONObject) bannerArr.opt(z);
				Banner banner = new Banner();
				banner.setUrl(obj.getString("bannerurl"));
				banner.setPic(obj.getString("picpath"));
				banner.setIntro(obj.getString("remark"));

				banners.add(banner);
			}

			JSONArray arr = jsonObject.getJSONArray("data");

			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				ScienRearchSericeBean bean = new ScienRearchSericeBean();

				bean.setTypeId(obj.getString("ServiceTypeID"));

				bean.setTypeName(obj.getString("ServiceTypeName"));

				bean.setLogoUrl(ConverterUtils.formatUrlFromJson(obj
						.getString("ServiceLogo")));

				lists.add(bean);

			}

			//更新本地数据库
			
			this.updateDatafromDb(lists,banners);
			
			

			// These setters run only after updateDatafromDb has returned, so an exception while
			// writing the tables aborts the call and the parsed lists are never returned.
			entity.setListsBean(lists);
			entity.setBanners(banners);
		}

		return entity;
	}

	@Override
	public String commitOrderService(int userId, String usertoken,
			int serviceId, String orderTitle, String orderMsg, String orderName,
			String orderPhone, String orderDep, String orderCity,
			String orderEmail, long orderFinishTime) throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		values.put("userid", userId + "");
		values.put("usertoken", usertoken);
		values.put("serviceid", serviceId + "");
		values.put("ordertitle", orderTitle);
		values.put("ordermsg", orderMsg);
		values.put("ordername", orderName);
		values.put("orderphone", orderPhone);
		values.put("orderdep", orderDep);
		values.put("ordercity", orderCity);
		values.put("orderemail", orderEmail);
		values.put("orderfinishtime", orderFinishTime + "");

		// Returns the raw reply text; commitOrderResult wraps this call and parses the reply.
		return HttpDataUtil.getJSONData(UrlConstant.orderservice_url,
				values);
	}

	@Override
	public int commitOrderResult(int userId, String usertoken, int serviceId, String orderTitle, String orderMsg,
                                 String orderName, String orderPhone, String orderDep, String orderCity,
                                 String orderEmail, long orderFinishTime) throws Exception {

		String json = commitOrderService(userId, usertoken, serviceId, orderTitle, orderMsg, orderName, orderPhone,
				orderDep, orderCity, orderEmail, orderFinishTime);


		// Only the reply's status field is returned; getInt throws if the reply lacks it.
		JSONObject jsonObject = new JSONObject(json);
		return jsonObject.getInt("status");
	}

	@Override
	public String getCompanyServiceData(int userId, String userToken, int companyId) throws Exception {
		Map<String, String> param = new HashMap<>();
		param.put("userid", userId + "");
		param.put("usertoken", userToken);
		param.put("companyid", companyId + "");
		// This request goes through HttpDataforGet rather than getJSONData, with the same kind of
		// parameter map.
		return HttpDataUtil.HttpDataforGet(UrlConstant.companyservice_url, param);
	}

	@Override
	public ScientificCompanyInfo getCompanyServiceBeans(int userId, String usertoken, int companyId) throws Exception {

		String str = getCompanyServiceData(userId, usertoken, companyId);

		JSONObject json = new JSONObject(str);
		ScientificCompanyInfo sci = null;
		if (json.getInt("status") == 0) {
			// The company bean is built from the whole reply object; any other status returns
			// null.
			sci = new ScientificCompanyInfo(json);
		}
		return sci;
	}

	/************************************ 关于数据库相关的操作 ***************************************/
	/**
	 * 将科研项目类别添加到本地数据库
	 */
	@Override
	public void addData2Db(ScienRearchSericeBean serviceBean) throws Exception {
		ContentValues values = new ContentValues();
		values.put("typeid", serviceBean.getTypeId());
		values.put("typename", serviceBean.getTypeName());
		values.put("typelogo", serviceBean.getLogoUrl());
		// No duplicate check is made, because updateDatafromDb clears the table before calling
		// this for each category.
		db.insert("scienreserchservice", null, values);

	}

	/**
	 * 将科研项目轮播图添加到本地数据库
	 */
	@Override
	public void addBannerData2Db(Banner bannerBean) throws Exception {
		ContentValues values = new ContentValues();
		values.put("picpath", bannerBean.getPic());
		values.put("bannerurl", bannerBean.getUrl());
		values.put("remark", bannerBean.getIntro());
		// Same as the category insert: the banner table is emptied by updateDatafromDb before this
		// runs in a loop.
		db.insert("scienreserchservicebanner", null, values);

	}

	/**
	 * 从本地数据库获取科研项目的类别
	 */
	@Override
	public List<ScienRearchSericeBean> getDatafromDb() throws Exception {

		Cursor cursor = db.rawQuery("SELECT * FROM scienreserchservice",
				null);
		List<ScienRearchSericeBean> list = new ArrayList<ScienRearchSericeBean>();
		// An empty table skips the loop and yields an empty list, never null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScienRearchSericeBean serviceBean = new ScienRearchSericeBean();
				serviceBean.setTypeId(cursor.getString(cursor
						.getColumnIndex("typeid")));
				serviceBean.setTypeName(cursor.getString(cursor
						.getColumnIndex("typename")));
				serviceBean.setLogoUrl(cursor.getString(cursor
						.getColumnIndex("typelogo")));
				list.add(serviceBean);
			}
		}
		
    	db.closeCursor(cursor);
		return list;
	}

	/**
	 * 从本地数据库获取科研项目轮播图
	 */
	@Override
	public List<Banner> getBannerDatafromDb() throws Exception {
		Cursor cursor = db.rawQuery(
				"SELECT * FROM scienreserchservicebanner", null);

		List<Banner> bannerList = new ArrayList<Banner>();

		// Like getDatafromDb, an empty table yields an empty list rather than null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Banner bannerBean = new Banner();

				bannerBean.setPic((cursor.getString(cursor
						.getColumnIndex("picpath"))));
				bannerBean.setUrl(cursor.getString(cursor
						.getColumnIndex("bannerurl")));
				bannerBean.setIntro(cursor.getString(cursor
						.getColumnIndex("remark")));

				bannerList.add(bannerBean);
			}
		}
		
    	db.closeCursor(cursor);
		return bannerList;
	}

	/**
	 * 将最新获取到的数据更新到本地数据库
	 */
	@Override
	public void updateDatafromDb(List<ScienRearchSericeBean> serviceList,List<Banner> bannerList)
			throws Exception {
		// Categories are rewritten only when they differ from what is stored. A change in count
		// forces a rewrite. With equal counts, names are compared position by position: stored
		// [A,B] against new [A,C] rewrites, while [A,B] against [A,B] does not. Only type names
		// are compared, so a changed id or logo under the same name and position is not written.
		List<ScienRearchSericeBean> list = getDatafromDb();
		int size1 = list.size(), size2 = serviceList.size();
		if ((size1 > size2)||(size1 < size2) || (size1 == size2)) {

//			判断内容是否有变化,若有变化则更新本地数据库，否则不进行更新
			boolean isSame = false;
			// The flag becomes true as soon as any position holds a different type name, and true
			// triggers the rewrite below.
			if(size1 == size2){
				for (int i = 0; i < size1; i++) {
					// Position matters, so the same names in a different order count as a change.
					if (!list.get(i).getTypeName().equals(serviceList.get(i).getTypeName())) {
						isSame = true;
					}
				}
			}
			
			if(size1 > size2 || size1 < size2 || isSame){
				// Null column and value arrays are passed to clear the category table before it is
				// refilled in the server's order.
				db.delete("scienreserchservice", null, null);
				for (ScienRearchSericeBean bean : serviceList) {
					this.addData2Db(bean);
				}
			}
		}

		// Banners, unlike categories, are deleted and reinserted on every call, whether or not
		// they changed.
		db.delete("scienreserchservicebanner", null, null);
		for (Banner bean : bannerList) {
			this.addBannerData2Db(bean);
		}
	}

	@Override
	public boolean isExistInDb(String typeName) throws Exception {
		Cursor cursor = db.query("scienreserchservice",
				new String[] { "typename" }, new String[] { typeName }, null,
				null);
		// True when at least one stored row has exactly this typename.
		boolean isExist = cursor.getCount() > 0 ? true : false;
		
    	db.closeCursor(cursor);
		return isExist;
	}

}
