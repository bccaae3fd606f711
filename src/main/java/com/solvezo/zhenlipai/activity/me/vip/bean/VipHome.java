/*
 * Parses the VIP home response into service text, membership status and message, share hint, the
 * purchasable VIP types, the privilege list and share card details. The nested objects uservip and
 * sharemsg and the two arrays are each read in their own try blocks. A missing section therefore
 * leaves only its fields at defaults while the rest still load. The lists start empty and are only
 * appended to, so they can be handed to list adapters even when the response has no entries.
 */
package com.solvezo.zhenlipai.activity.me.vip.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//VIP首页数据
public class VipHome {

	private String vipservice = ""; //客服电话
	/**
	 * Stays 0 when uservip or its vipstatus key is absent.
	 */
	private int vipstatus; //vip状态
	private String vipmsg = ""; //vip提示信息
	private String vipshare = ""; //vip分享提示
	private ArrayList<Viptype> viptypes = new ArrayList<Viptype>(); //vip开通类型数组
	private ArrayList<Privilege> privileges = new ArrayList<Privilege>(); //vip特权数组
	
	private String shareimg = ""; //分享图片
	private String sharetitle = ""; //分享标题
	private String sharedesc = ""; //分享描述
	
	
	
	public String getVipshare() {
		return vipshare;
	}
	public void setVipshare(String vipshare) {
		this.vipshare = vipshare;
	}
	public String getVipservice() {
		return vipservice;
	}
	public void setVipservice(String vipservice) {
		this.vipservice = vipservice;
	}
	public int getVipstatus() {
		return vipstatus;
	}
	public void setVipstatus(int vipstatus) {
		this.vipstatus = vipstatus;
	}
	public String getVipmsg() {
		return vipmsg;
	}
	public void setVipmsg(String vipmsg) {
		this.vipmsg = vipmsg;
	}
	public ArrayList<Viptype> getViptypes() {
		return viptypes;
	}
	public void setViptypes(ArrayList<Viptype> viptypes) {
		this.viptypes = viptypes;
	}
	public ArrayList<Privilege> getPrivileges() {
		return privileges;
	}
	public void setPrivileges(ArrayList<Privilege> privileges) {
		this.privileges = privileges;
	}
	public String getShareimg() {
		return shareimg;
	}
	public void setShareimg(String shareimg) {
		this.shareimg = shareimg;
	}
	public String getSharetitle() {
		return sharetitle;
	}
	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}
	public String getSharedesc() {
		return sharedesc;
	}
	public void setSharedesc(String sharedesc) {
		this.sharedesc = sharedesc;
	}
	public VipHome (JSONObject jsonObject){
		
		try {
			vipservice = jsonObject.getString("vipservice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// If uservip is missing, the outer catch skips both reads; if present, vipstatus and
			// vipmsg fail independently of each other.
			JSONObject j_uservip = jsonObject.getJSONObject("uservip");
			try {
				vipstatus = j_uservip.getInt("vipstatus");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				vipmsg = j_uservip.getString("vipmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			vipshare = jsonObject.getString("vipshare");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Each element becomes a Viptype in array order; a missing array leaves viptypes
			// empty.
			JSONArray s_viptypes = jsonObject.getJSONArray("viptypes");
			if (s_viptypes.length() > 0) {
                int len = s_viptypes.length();
				for (int i = 0; i < len; i++) {
					viptypes.add(new Viptype((JSONObject) (s_viptypes.opt(i))));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			// The JSON key is the singular "privilege", unlike the field name.
			JSONArray s_privileges= jsonObject.getJSONArray("privilege");
			if (s_privileges.length() > 0) {
                int len = s_privileges.length();
				for (int i = 0; i < len; i++) {
					privileges.add(new Privilege((JSONObject) (s_privileges.opt(i))));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//分享
		try {
			// Same pattern as uservip: a missing sharemsg leaves all three share fields empty.
			JSONObject share = jsonObject.getJSONObject("sharemsg");
			try {
				shareimg = share.getString("shareimg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				sharetitle = share.getString("sharetitle");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				sharedesc = share.getString("sharedesc");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
	}
	
	/**
	 * Produces empty lists and strings with status 0.
	 */
	public VipHome (){}
	
	
}
