/*
 * Collects a doctor's service settings: a follow flag as an int, and consult, phone and
 * private-doctor flags as strings where "0" means off. When the phone flag is on, it also holds
 * phone schedule details. The JSON constructor builds it from server data and carries on past
 * missing or bad fields.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocServiceBean implements Parcelable {
	
	private int isFollow;		//是否设置了关注,0 没有设置，否则设置了关注
	/**
	 * These "0" initializers run before any constructor body, so a flag that is missing from JSON
	 * or never set stays "0" rather than null.
	 */
	private String isConsult="0";	//是否设置了咨询,0 没有设置，否则设置了咨询
	private String isPhone="0"; 		//是否设置了电话,0 没有设置，否则设置了电话咨询
	private String isPrivate="0";	//是否设置了私人医生,0 没有设置，否则设置了私人医生
	private PhoneSetBean phoneSetBean;		//电话设置的信息

	


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The Parcel constructor reads in this same order (an int, then three strings); both must
		// change together.
		parcel.writeInt(isFollow);
		parcel.writeString(isConsult);
		parcel.writeString(isPhone);
		parcel.writeString(isPrivate);
	}

	public static final Parcelable.Creator<DocServiceBean> CREATOR = new Creator<DocServiceBean>() {

		@Override
		public DocServiceBean[] newArray(int size) {
			return new DocServiceBean[size];
		}

		@Override
		public DocServiceBean createFromParcel(Parcel source) {
			return new DocServiceBean(source);
		}
		
	};

	protected DocServiceBean(Parcel source) {
		isFollow=source.readInt();
		isConsult=source.readString();
		isPhone=source.readString();
		isPrivate=source.readString();
	}

	public DocServiceBean(JSONObject jsonObject){
		// IsFollow is read as a string and parsed: "1" gives 1, an absent key gives "0", and
		// unparsable text leaves 0.
		int isFollow=0;
		try {
			isFollow=Integer.parseInt(jsonObject.optString("IsFollow", "0"));
		} catch (Exception e) {}
		setIsFollow(isFollow);
		setIsConsult(jsonObject.optString("IsConsult", "0").trim());
		try {
			
			setIsPhone(jsonObject.optString("IsPhone", "0").trim());
			// PhoneOrder is read only when the phone flag is something other than "0"; otherwise
			// phoneSetBean stays null.
			if (isPhone!=null&&(!isPhone.equals("0"))) {
				JSONObject mapjobj=jsonObject.optJSONObject("PhoneOrder");
				if (mapjobj!=null) {
					PhoneSetBean phoneSetBean = new PhoneSetBean();
					phoneSetBean.setPhoneType(mapjobj.optString("PhoneType"));
					String	order = mapjobj.optString("OrderData");
					// OrderData holds the array as JSON text rather than as a nested array. An
					// empty or malformed string throws JSONException, which is caught below and
					// leaves phoneSetBean unset.
					JSONArray jarr = new JSONArray(order);
					// An empty array keeps PhoneSetBean's default empty list.
					if (jarr.length()>0) {
						ArrayList <WeekTimeSetBean> weektimelist=new ArrayList<WeekTimeSetBean>();
						for (int j = 0; j< jarr.length();j++){
							JSONObject jo = jarr.optJSONObject(j);
							int key =jo.optInt("key");
							String etime1=jo.optString("etime");
							String stime1=jo.optString("stime");
							// WeekTimeSetBean takes the end time before the start time, which
							// matches this argument order.
							WeekTimeSetBean weekTimeSetBean=new WeekTimeSetBean(key, etime1, stime1);
							weektimelist.add(weekTimeSetBean);
						}
						phoneSetBean.setWeekTimelist(weektimelist);
					}
					setPhoneSetBean(phoneSetBean);
				}
			}


			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// getString throws when IsPrivate is missing, and the catch leaves the field at its
			// initial "0"; this runs even if the phone block above failed.
			setIsPrivate(jsonObject.getString("IsPrivate").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public DocServiceBean() {
		super();
		isPhone="0";
		isPrivate="0";
	}
	
	
	
	public int getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public String getIsConsult() {
		return isConsult;
	}
	public void setIsConsult(String isConsult) {
		this.isConsult = isConsult;
	}
	public String getIsPhone() {
		return isPhone;
	}
	public void setIsPhone(String isPhone) {
		this.isPhone = isPhone;
	}
	
	public String getIsPrivate() {
		return isPrivate;
	}
	public void setIsPrivate(String isPrivate) {
		this.isPrivate = isPrivate;
	}
	public PhoneSetBean getPhoneSetBean() {
		return phoneSetBean;
	}
	public void setPhoneSetBean(PhoneSetBean phoneSetBean) {
		this.phoneSetBean = phoneSetBean;
	}

}
