/*
 * Holds one member's profile and account values as a mutable bean in which each private field has
 * a matching getter and setter, with no checks, defaults or derived values. The same class is the
 * type of the member in a replyBean, of the member in each shareMemberBean and of myMember in
 * shareRankInfo, so a field added here can be read through all three. Because it is Serializable,
 * an instance can be written whole with Java object serialization, and holders that are themselves
 * Serializable can carry it along.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.bean;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, and every field starts null, so a new instance
 * returns null from each getter until its setter runs. No serialVersionUID is declared, so Java
 * computes one from the class structure. Adding, removing or retyping a field changes that value,
 * and instances serialized before such a change then fail to deserialize with an
 * InvalidClassException.
 */
public class memberInfo implements Serializable {
    /**
     * Every field is a String, including any that carry numbers or yes/no values. Nothing here
     * parses, trims or validates them, so a caller converting one, for example with
     * Integer.parseInt, must handle null, blank and non-numeric text itself or the conversion will
     * throw.
     */
    private String openid;
    private String name;
    private String yiku_id;
    private String headimg;
    private String zhicheng;
    private String money;
    private String hospital;
    private String true_name;
    private String administrative;
    private String isrenzheng;
    private String depid;
    private String id;
    private String city;
    private String unionid;
    private String describe;
    private String addtime;

    /**
     * No code in this class links fields to one another, so setting k_money, for example, leaves
     * money and total_kmoney as they were. Keeping related values consistent is up to whoever
     * fills the object.
     */
    private String k_money;
    private String question_kprice;
    private String tag;
    private String is_black;
    private String invite_status;
    private String invite_member_id;
    private String cost;
    private String free_convert_times;
    private String new_pay_to_see_msg;
    private String new_question_accept_msg;
    private String new_question_msg;
    private String new_question_append_msg;

    private String answer_num;
    private String is_admin;
    private String k_income;
    private String total_income;
    private String cash_income;
    private String question_price;
    private String question_num;
    private String total_reward;
    private String invite_count;
    private String total_kmoney;

    /**
     * Getters hand back the stored String reference. Since String is immutable, a caller cannot
     * alter this object through the returned value, only through the setters.
     */
    public String getQuestion_price() {
        return question_price;
    }

    /**
     * Setters overwrite the previous value with whatever is passed, including null or an empty
     * string, and never reject or normalise input.
     */
    public void setQuestion_price(String question_price) {
        this.question_price = question_price;
    }

    public String getQuestion_kprice() {
        return question_kprice;
    }

    public void setQuestion_kprice(String question_kprice) {
        this.question_kprice = question_kprice;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public String getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(String invite_count) {
        this.invite_count = invite_count;
    }

    public String getTotal_kmoney() {
        return total_kmoney;
    }

    public void setTotal_kmoney(String total_kmoney) {
        this.total_kmoney = total_kmoney;
    }
    public String getK_money() {
        return k_money;
    }

    public void setK_money(String k_money) {
        this.k_money = k_money;
    }



    public String getNew_pay_to_see_msg() {
        return new_pay_to_see_msg;
    }

    public void setNew_pay_to_see_msg(String new_pay_to_see_msg) {
        this.new_pay_to_see_msg = new_pay_to_see_msg;
    }

    public String getNew_question_accept_msg() {
        return new_question_accept_msg;
    }

    public void setNew_question_accept_msg(String new_question_accept_msg) {
        this.new_question_accept_msg = new_question_accept_msg;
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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getFree_convert_times() {
        return free_convert_times;
    }

    public void setFree_convert_times(String free_convert_times) {
        this.free_convert_times = free_convert_times;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getK_income() {
        return k_income;
    }

    public void setK_income(String k_income) {
        this.k_income = k_income;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getCash_income() {
        return cash_income;
    }

    public void setCash_income(String cash_income) {
        this.cash_income = cash_income;
    }

    public String getInvite_member_id() {
        return invite_member_id;
    }

    public void setInvite_member_id(String invite_member_id) {
        this.invite_member_id = invite_member_id;
    }

    public String getInvite_status() {
        return invite_status;
    }

    public void setInvite_status(String invite_status) {
        this.invite_status = invite_status;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYiku_id() {
        return yiku_id;
    }

    public void setYiku_id(String yiku_id) {
        this.yiku_id = yiku_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getAdministrative() {
        return administrative;
    }

    public void setAdministrative(String administrative) {
        this.administrative = administrative;
    }

    public String getIsrenzheng() {
        return isrenzheng;
    }

    public void setIsrenzheng(String isrenzheng) {
        this.isrenzheng = isrenzheng;
    }

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    /**
     * id is just a stored string here. equals and hashCode are not overridden, so two instances
     * with the same id compare unequal and count as separate entries in a HashSet or as separate
     * HashMap keys.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * addtime is returned exactly as set; no date parsing, formatting or time zone conversion
     * happens in this class.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
