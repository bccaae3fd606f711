/*
 * Describes one past service entry: time, service type, consult status, revenue, patient name and
 * image. It is filled from a server JSON object or from a Parcel. Two lookups turn the numeric
 * type and status into Chinese display labels.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHistoryBean implements Parcelable {

	private int createTime;	//提交时间
	private int serviceTypeID;	//服务类型 1:图文 2:电话 3:私人医生
	private String patGuid;
	private int consultStatus;	//服务情况	0:服务中 1:咨询成功 2:退款成功
	private String revenueNum;	//收益
	private String patientName;	//病人姓名
	private String patImg;		//图片
	
	public ServiceHistoryBean() {
		super();
	}
	
	public ServiceHistoryBean(int createTime, int serviceTypeID,
			String patGuid, int consultStatus, String revenueNum,
			String patientName, String patImg) {
		super();
		this.createTime = createTime;
		this.serviceTypeID = serviceTypeID;
		this.patGuid = patGuid;
		this.consultStatus = consultStatus;
		this.revenueNum = revenueNum;
		this.patientName = patientName;
		this.patImg = patImg;
	}
	
	public int getCreateTime() {
		return createTime;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public int getServiceTypeID() {
		return serviceTypeID;
	}
	public void setServiceTypeID(int serviceTypeID) {
		this.serviceTypeID = serviceTypeID;
	}
	public String getPatGuid() {
		return patGuid;
	}
	public void setPatGuid(String patGuid) {
		this.patGuid = patGuid;
	}
	public int getConsultStatus() {
		return consultStatus;
	}
	public void setConsultStatus(int consultStatus) {
		this.consultStatus = consultStatus;
	}
	public String getRevenueNum() {
		return revenueNum;
	}
	public void setRevenueNum(String revenueNum) {
		this.revenueNum = revenueNum;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getPatImg() {
		return patImg;
	}
	public void setPatImg(String patImg) {
		this.patImg = patImg;
	}

	/**
	 * Each field has its own try block, so a missing key skips only that field, leaving its
	 * default (0 or null), while the rest still load.
	 */
	public ServiceHistoryBean(JSONObject jsonObject){
		
		try {
			// A missing key throws JSONException, which is caught. Text that is not an integer,
			// such as "", throws NumberFormatException instead; these catches do not handle it, so
			// it leaves the constructor.
			setCreateTime(new Integer(jsonObject.getString("CreateTime").trim()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setServiceTypeID(new Integer(jsonObject.getString("ServiceTypeID").trim()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// String fields are trimmed, so a value padded with spaces is stored without them.
			setPatGuid(jsonObject.getString("PatGuid").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setConsultStatus(new Integer(jsonObject.getString("ConsultStatus").trim()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setRevenueNum(jsonObject.getString("RevenueNum").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setPatientName(jsonObject.getString("PatientName").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			setPatImg(jsonObject.getString("PatImg").trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Reads in writeToParcel's order (int, int, string, int, then three strings); both methods
	 * must change together.
	 */
	protected ServiceHistoryBean(Parcel source) {
		createTime = source.readInt();
		serviceTypeID = source.readInt();
		patGuid = source.readString();
		consultStatus = source.readInt();
		revenueNum = source.readString();
		patientName = source.readString();
		patImg = source.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(createTime);
		parcel.writeInt(serviceTypeID);
		parcel.writeString(patGuid);
		parcel.writeInt(consultStatus);
		parcel.writeString(revenueNum);
		parcel.writeString(patientName);
		parcel.writeString(patImg);
	}
	
	public static final Parcelable.Creator<ServiceHistoryBean> CREATOR=new Parcelable.Creator<ServiceHistoryBean>() {
		
		@Override
		public ServiceHistoryBean[] newArray(int size) {
			return new ServiceHistoryBean[size];
		}
		
		@Override
		public ServiceHistoryBean createFromParcel(Parcel source) {
			return new ServiceHistoryBean(source);
		}
	};


	public String getServiceStatusById(){
		String serviceStatus="";
		// Maps status 0, 1 and 2 to their labels; any other value, such as 3, returns an empty
		// string.
		switch (consultStatus) {
		case 0:
			serviceStatus="服务中";
			break;
		case 1:
			serviceStatus="咨询成功";
			break;
		case 2:
			serviceStatus="退款成功";
			break;
		default:
			break;
		}
		return serviceStatus;
	}

	public String getServiceNameByTypeId(){
		String serviceName="";
		// Maps types 1, 2 and 3 to the picture-text, phone and private-doctor labels. Other values
		// return "", including the 0 left behind when ServiceTypeID failed to load.
		switch (serviceTypeID) {
		case 1:
			serviceName="图文咨询";
			break;
		case 2:
			serviceName="电话咨询";
			break;
		case 3:
			serviceName="私人医生";
			break;
		default:
			break;
		}
		return serviceName;
	}
	
}
