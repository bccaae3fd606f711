/*
 * Builds one shared Gson on first use and uses it to turn beans and lists into JSON and back.
 * Empty input comes back as an empty string or null, and Gson is not called for it. Also reads
 * only the first key of a JSON object with a streaming reader, and builds the fixed-key patient
 * payload with org.json.
 */
package com.solvezo.zhenlipai.common.utils.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.solvezo.zhenlipai.common.entites.Patient;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
	public static Gson gsonInstance;
	
	private JSONUtil(){}
	
	/**
	 * Created on the first call and reused by every method here. The public field can also be
	 * replaced from outside.
	 */
	public static Gson getGSONInstance(){
		if(gsonInstance == null){
			gsonInstance = new GsonBuilder().create();
		}
		return gsonInstance;
	}
	
	/**
	 * 根据本地对象Bean生成Json串
	 * @param object 本地对象
	 * @return Json串
	 * @throws Exception
	 */
	public static String fromObjToJson(Object object) throws Exception{
		// An empty String gives "" just as null does, not the quoted empty string Gson would
		// write.
		if(object == null || "".equals(object)){
			return "";
		}else{
			return getGSONInstance().toJson(object);
		}
	}
	
	/**
	 * 根据本地对象集合生成Json串
	 * @param list 对象集合
	 * @return Json串
	 * @throws Exception
	 */
	public static String fromListToJson(ArrayList<?> list) throws Exception{
		// An empty list also gives "", not "[]".
		if(list == null || list.size() <= 0){
			return "";
		}else{
			return getGSONInstance().toJson(list, new TypeToken<ArrayList<?>>(){}.getType());
		}
	}
	
	/**
	 * Json串解析成本地对象
	 * @param json Json串
	 * @param cls  
	 * @return JavaBean对象
	 * @throws Exception
	 */
	public static <T> T fromJsonToObj(String json, Class<T> cls) throws Exception {
		// If the JSON is empty by CheckUtils.isEmpty, or no class is given, the result is null, so
		// callers must check for null.
		if(CheckUtils.isEmpty(json) || cls == null){
			return null;
		}
		return getGSONInstance().fromJson(json, cls);
	}
	
	/**
	 * Json集合解析成本地对象集合
	 * @param json  JSONObject串
	 * @param type  集合ArrayList<类名>
	 * @return 对象集合
	 * @throws Exception
	 */
	public static <T> ArrayList<T> fromJsonToList(final String json,Type type) throws Exception {
		// The type must be a full generic type, such as one from TypeToken<ArrayList<Foo>>. With a
		// raw ArrayList, Gson fills the list with maps instead of Foo objects.
		if(CheckUtils.isEmpty(json) || type == null){
			return null;
		}
		return getGSONInstance().fromJson(json, type);
	}
	

	/**
	 * 只读取Json对象的第一个键，与key相同时返回其字符串值，否则返回空串
	 */
	public static String getNodeByKey(String key,String mRawData) throws Exception {
		JsonReader jsonReader = new JsonReader(new StringReader(mRawData));
		try {
			// Malformed JSON surfaces as an IOException and gives "". If the first value is not a
			// string or a number, nextString throws, and that exception reaches the caller.
			jsonReader.beginObject();
			if (jsonReader.nextName().equals(key)) {
				return jsonReader.nextString();
			}
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String patJSON(Patient bean) {
		JSONObject jsonObject = new JSONObject();
		// A null bean is replaced by an empty Patient, so a payload is still produced.
		if (bean == null) {
			bean = new Patient();
		}
		try {
			// org.json drops any key whose value is null, so unset fields are left out instead of
			// being sent as null.
			jsonObject.put("patname", bean.getName()); // 姓名
			jsonObject.put("patgender", bean.getSex()); // 性别
			jsonObject.put("patbarth", bean.getBirthday()); // 出生年月
			jsonObject.put("patnum", bean.getNum()); // 身份证
			jsonObject.put("patlinkphone", bean.getTel()); // 电话
			jsonObject.put("pataddress", bean.getAddress()); // 联系地址
			jsonObject.put("patqq", bean.getQq());
			jsonObject.put("patwechat", bean.getWeixin());
			jsonObject.put("patemail", bean.getEmail());
			jsonObject.put("patqita", bean.getOther());
			jsonObject.put("patguid", bean.getPatientId());
			jsonObject.put("patdep", bean.getDepartment());// 所属科室
			jsonObject.put("patimg", "");//头像地址
			jsonObject.put("maritalstauts", bean.getMaritalstatus());//婚姻状况

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
