/*
 * Decides whether to suggest an app update by fetching the server's version number and comparing
 * it with the local one, through a lazily created singleton.
 */
package com.solvezo.zhenlipai.business.businessImpl;

import com.solvezo.zhenlipai.business.VersionUpdteBusiness;
import com.solvezo.zhenlipai.dao.VersionUpdte;
import com.solvezo.zhenlipai.dao.daoImpl.VersionUpdteImp;

import org.json.JSONObject;

public class VersionUpdteBusinessImp implements VersionUpdteBusiness {
	private static VersionUpdteBusiness instance;
	private VersionUpdte versionUpdte;
	
	private VersionUpdteBusinessImp(){
		versionUpdte = new VersionUpdteImp();
	}
	
	public static synchronized VersionUpdteBusiness getInstance(){
		if (instance == null) {
			instance = new VersionUpdteBusinessImp();
		}
		return instance;
	}
	
	@Override
	public boolean versionUpdteBusiness(String usertoken,int userId,int versionLocal) throws Exception {
		
		// -1 marks an unknown local version, so the answer is false and no request is made.
		if(versionLocal == -1){
			return false;
		}else{
			//获得服务器的数据的版本号
			String versionSyncInfo = versionUpdte.versionUpdte(usertoken,userId);
			// 去掉UTF-8 BOM被按Latin-1读出的字符
			versionSyncInfo = versionSyncInfo.replaceAll("\u00ef\u00bb\u00bf", "");
			// A response that is not a JSON object makes this constructor throw, and that
			// exception reaches the caller.
			JSONObject jsonObject = new JSONObject(versionSyncInfo);
			int versionServe = 0;
			try {
				// "data" must hold a decimal integer string, otherwise the result is false. For
				// example, local 5 with server "6" gives true, and "5" or "4" gives false.
				versionServe = Integer.valueOf(jsonObject.getString("data"));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			//是否建议更新(versionLocal,versionServe)
			return (versionLocal<versionServe)?true:false;
		}
	}

}
