/*
 * Holds one member record as a set of text fields, filled either from a JSON object or from an
 * Android Parcel, and written back to a Parcel so it can be passed between components. The JSON
 * path reads each field by its key with optString. The Parcel path reads and writes the same 36
 * strings in one fixed order, which the reading constructor and writeToParcel must keep identical.
 * getDocmsg builds one display line from three of the fields, and the getters and setters give
 * direct access to each field.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Every field is a String, including counts, amounts and flags, so callers that need numbers or
 * booleans must parse them and cope with text such as "" or "null".
 */
public class MemberBean implements Parcelable {

	/**
	 * Fields are package-private, so classes in the same package can reach them without the
	 * accessors; a new field must be added to parseJsonToObj, the Parcel constructor and
	 * writeToParcel alike.
	 */
	String id;
	String openid;
	String unionid;
    String true_name;
	String nickname;
	String name;

	String headimg;
	String administrative;
	String zhicheng;
	String isrenzheng;
	String hospital;
	String describe;

	/**
	 * The amounts and totals from here to total_kmoney stay as the text the JSON gave; no
	 * arithmetic is done on them in this class.
	 */
	String k_money;
	String money;
	String cost;// 花费

	String cash_income;
	String k_income;
	String total_income;
	String total_reward;
	String total_kmoney;
	String is_black;

	String is_admin;
	String question_price;
	String invite_member_id;
	String invite_status;
	String free_convert_times;
	String new_pay_to_see_msg;
	String new_question_msg;
	String new_question_append_msg;
	String new_question_accept_msg;
	String city;
	String tag;
	String answer_num;
	String question_num;

	String addtime;

	String yiku_id;

	/**
	 * A null object leaves every field null instead of throwing.
	 */
	public MemberBean(JSONObject jsonobj) {

		parseJsonToObj(jsonobj);
	}

	/**
	 * optString returns "" for an absent key, so after parsing a non-null object no field is null;
	 * a JSON null value comes back as the text "null", which is why getDocmsg filters that text
	 * out.
	 */
	void parseJsonToObj(JSONObject jsonobj) {

		// Without this check a null argument would throw on the first optString call.
		if (jsonobj != null) {

			id = jsonobj.optString("id");
			openid = jsonobj.optString("openid");
			unionid = jsonobj.optString("unionid");
			true_name = jsonobj.optString("true_name");

			nickname = jsonobj.optString("nickname");

			name = jsonobj.optString("name");
			headimg = jsonobj.optString("headimg");
			administrative = jsonobj.optString("administrative");

			zhicheng = jsonobj.optString("zhicheng");
			isrenzheng = jsonobj.optString("isrenzheng");
			hospital = jsonobj.optString("hospital");
			describe = jsonobj.optString("describe");

			k_money = jsonobj.optString("k_money");
			money = jsonobj.optString("money");
			cost = jsonobj.optString("cost");

			cash_income = jsonobj.optString("cash_income");
			k_income = jsonobj.optString("k_income");
			total_income = jsonobj.optString("total_income");
			total_reward = jsonobj.optString("total_reward");
			total_kmoney = jsonobj.optString("total_kmoney");
			is_black = jsonobj.optString("is_black");

			is_admin = jsonobj.optString("is_admin");
			question_price = jsonobj.optString("question_price");
			invite_member_id = jsonobj.optString("invite_member_id");
			invite_status = jsonobj.optString("invite_status");
			// Like every key above, a key missing from the object gives "" rather than keeping an
			// earlier value, so calling parseJsonToObj again on the same instance overwrites every
			// field.
			free_convert_times=jsonobj.optString("free_convert_times");
			new_pay_to_see_msg=jsonobj.optString("new_pay_to_see_msg");
			new_question_msg=jsonobj.optString("new_question_msg");
			new_question_append_msg=jsonobj.optString("new_question_append_msg");
			new_question_accept_msg=jsonobj.optString("new_question_accept_msg");
			city = jsonobj.optString("city");
			tag = jsonobj.optString("tag");
			answer_num = jsonobj.optString("answer_num");
			question_num = jsonobj.optString("question_num");

			addtime = jsonobj.optString("addtime");

			yiku_id = jsonobj.optString("yiku_id");

		}

	}

	/**
	 * Leaves all 36 fields null until the setters fill them; getDocmsg treats null values as
	 * absent.
	 */
	public MemberBean() {

	}

	/**
	 * Reads the strings in exactly the order writeToParcel wrote them; a Parcel carries no field
	 * names, so dropping or swapping one line shifts every later value, for example a missing read
	 * of true_name would put the nickname into true_name.
	 */
	protected MemberBean(Parcel in) {
		id = in.readString();
		openid = in.readString();
		unionid = in.readString();
		true_name=in.readString();
		nickname = in.readString();
		name = in.readString();
		headimg = in.readString();
		administrative = in.readString();
		zhicheng = in.readString();
		isrenzheng = in.readString();
		hospital = in.readString();
		describe = in.readString();
		k_money = in.readString();
		money = in.readString();
		cost = in.readString();
		cash_income = in.readString();
		k_income = in.readString();
		total_income = in.readString();
		total_reward = in.readString();
		total_kmoney = in.readString();
		is_black = in.readString();
		is_admin = in.readString();
		question_price = in.readString();
		invite_member_id = in.readString();
		invite_status = in.readString();
		free_convert_times=in.readString();
		new_pay_to_see_msg=in.readString();
		new_question_msg=in.readString();
		new_question_append_msg=in.readString();
		new_question_accept_msg=in.readString();
		city = in.readString();
		tag = in.readString();
		answer_num = in.readString();
		question_num = in.readString();
		addtime = in.readString();
		yiku_id = in.readString();
	}

	/**
	 * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel delegates to the
	 * protected constructor so the read order lives in one place.
	 */
	public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
		@Override
		public MemberBean createFromParcel(Parcel in) {
			return new MemberBean(in);
		}

		@Override
		public MemberBean[] newArray(int size) {
			// Returns an array of nulls of the requested size, used when a Parcel holds an array
			// of these objects.
			return new MemberBean[size];
		}
	};

	/**
	 * Joins hospital, administrative and zhicheng in that order, each followed by one space,
	 * skipping any that is null, empty or the text "null". For example hospital "A",
	 * administrative "null" and zhicheng "B" give "A B " with the trailing space kept; if all
	 * three are skipped the result is the empty string, never null.
	 */
	public String getDocmsg() {
		String temp = "";

		// The null check must come first, since calling equals on a null value would throw.
		if (getHospital() != null && !getHospital().equals("")
				&& !getHospital().equals("null")) {
			temp = temp + getHospital();
			temp = temp + " ";
		}

		if (getAdministrative() != null && !getAdministrative().equals("")
				&& !getAdministrative().equals("null")) {
			temp = temp + getAdministrative();
			temp = temp + " ";
		}

		if (getZhicheng() != null && !getZhicheng().equals("")
				&& !getZhicheng().equals("null")) {
			temp = temp + getZhicheng();
			temp = temp + " ";
		}

		// Callers that need no trailing space must trim the result themselves.
		return temp;
	}

	/**
	 * Returning 0 declares that the Parcel holds no file descriptors, which fits since only
	 * strings are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Getters return the stored text unchanged, which may be null, "" or "null" depending on how
	 * the object was filled.
	 */
	public String getAddtime() {
		return addtime;
	}

	public String getAdministrative() {
		return administrative;
	}

	public String getAnswer_num() {
		return answer_num;
	}

	public String getCash_income() {
		return cash_income;
	}

	public String getCity() {
		return city;
	}

	public String getCost() {
		return cost;
	}

	public String getDescribe() {
		return describe;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getHospital() {
		return hospital;
	}

	public String getId() {
		return id;
	}

	public String getInvite_member_id() {
		return invite_member_id;
	}

	public String getInvite_status() {
		return invite_status;
	}

	public String getIs_admin() {
		return is_admin;
	}

	public String getIs_black() {
		return is_black;
	}

	public String getIsrenzheng() {
		return isrenzheng;
	}

	public String getK_income() {
		return k_income;
	}

	public String getK_money() {
		return k_money;
	}

	public String getMoney() {
		return money;
	}


	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public String getQuestion_num() {
		return question_num;
	}

	public String getQuestion_price() {
		return question_price;
	}

	public String getTag() {
		return tag;
	}

	public String getTotal_income() {
		return total_income;
	}

	public String getTotal_kmoney() {
		return total_kmoney;
	}

	public String getTotal_reward() {
		return total_reward;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getYiku_id() {
		return yiku_id;
	}


	public String getZhicheng() {
		return zhicheng;
	}

	/**
	 * Setters store the value as given with no checks, so a null or "null" set here shows up
	 * unchanged in the getters, in getDocmsg's filtering and in the Parcel.
	 */
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setAdministrative(String administrative) {
		this.administrative = administrative;
	}

	public void setAnswer_num(String answer_num) {
		this.answer_num = answer_num;
	}

	public void setCash_income(String cash_income) {
		this.cash_income = cash_income;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvite_member_id(String invite_member_id) {
		this.invite_member_id = invite_member_id;
	}

	public void setInvite_status(String invite_status) {
		this.invite_status = invite_status;
	}

	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}

	public void setIs_black(String is_black) {
		this.is_black = is_black;
	}

	public void setIsrenzheng(String isrenzheng) {
		this.isrenzheng = isrenzheng;
	}

	public void setK_income(String k_income) {
		this.k_income = k_income;
	}

	public void setK_money(String k_money) {
		this.k_money = k_money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setQuestion_num(String question_num) {
		this.question_num = question_num;
	}

	public void setQuestion_price(String question_price) {
		this.question_price = question_price;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTotal_income(String total_income) {
		this.total_income = total_income;
	}

	public void setTotal_kmoney(String total_kmoney) {
		this.total_kmoney = total_kmoney;
	}

	public void setTotal_reward(String total_reward) {
		this.total_reward = total_reward;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setYiku_id(String yiku_id) {
		this.yiku_id = yiku_id;
	}

	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}

	public String getFree_convert_times() {
		return free_convert_times;
	}

	public void setFree_convert_times(String free_convert_times) {
		this.free_convert_times = free_convert_times;
	}

	/**
	 * true_name has its own slot in the Parcel order, right after unionid, separate from nickname
	 * and name.
	 */
	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getNew_pay_to_see_msg() {
		return new_pay_to_see_msg;
	}

	public void setNew_pay_to_see_msg(String new_pay_to_see_msg) {
		this.new_pay_to_see_msg = new_pay_to_see_msg;
	}

	public String getNew_question_msg() {
		return new_question_msg;
	}

	public void setNew_question_msg(String new_question_msg) {
		this.new_question_msg = new_question_msg;
	}

	public String getNew_question_append_msg() {
		return new_question_append_msg;
	}

	public void setNew_question_append_msg(String new_question_append_msg) {
		this.new_question_append_msg = new_question_append_msg;
	}

	public String getNew_question_accept_msg() {
		return new_question_accept_msg;
	}

	public void setNew_question_accept_msg(String new_question_accept_msg) {
		this.new_question_accept_msg = new_question_accept_msg;
	}

	/**
	 * Writes all 36 fields with writeString, which also accepts null, so a bean built by the
	 * no-argument constructor can still be parcelled; flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(openid);
		dest.writeString(unionid);
		dest.writeString(true_name);
		dest.writeString(nickname);
		dest.writeString(name);
		dest.writeString(headimg);
		dest.writeString(administrative);
		dest.writeString(zhicheng);
		dest.writeString(isrenzheng);
		dest.writeString(hospital);
		dest.writeString(describe);
		dest.writeString(k_money);
		dest.writeString(money);
		dest.writeString(cost);
		dest.writeString(cash_income);
		dest.writeString(k_income);
		dest.writeString(total_income);
		dest.writeString(total_reward);
		dest.writeString(total_kmoney);
		dest.writeString(is_black);
		dest.writeString(is_admin);
		dest.writeString(question_price);
		dest.writeString(invite_member_id);
		dest.writeString(invite_status);
		dest.writeString(free_convert_times);
		dest.writeString(new_pay_to_see_msg);
		dest.writeString(new_question_msg);
		dest.writeString(new_question_append_msg);
		dest.writeString(new_question_accept_msg);
		dest.writeString(city);
		dest.writeString(tag);
		dest.writeString(answer_num);
		dest.writeString(question_num);
		dest.writeString(addtime);
		// yiku_id is the last value in both the write and the read order; a field appended after
		// it must be read at the same end of the Parcel constructor.
		dest.writeString(yiku_id);
	}
}
