/*
 * Wraps the case-exchange backend's HTTP endpoints as static calls. Each method puts its arguments
 * into a String-to-String map, sends the map through one of the HttpDataUtil helpers to an address
 * built from wx_url, and parses the reply with org.json into beans, lists, an id or a status code.
 * Replies pass through ConverterUtils.fixJson before parsing, except in getCollect, which trims to
 * the first brace itself. In each parsing method a JSONException is printed and leaves the
 * method's starting value: -1, an empty list, or a bean whose fields are partly or wholly unset.
 * Three write calls (sendQuestion, getCollect, shangJifen) also copy rank and star alerts into the
 * RankBean singleton and may send a local RANKLEVEL broadcast.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication.utils;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.inviteInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.pictureLogInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.questionExtInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareMemberBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareRankInfo;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.userRewardInfo;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.RankBean;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasesConnection {
    /**
     * Base for every endpoint field below, passed once through NetworkConfig.url. The endpoint
     * strings are concatenated from it when the class is initialized. Reassigning this public,
     * non-final field afterwards leaves all of them pointing at the old base, because none of the
     * methods reads wx_url directly.
     */
    public static String wx_url = NetworkConfig.url("https://cases-api.example/frontend/");  //微信接口地址

    /**
     * Endpoints that end in '?' are used as they are, with the parameter map. Endpoints that end
     * in '/' have ids and a '?' appended at the call site. For example, get_detail with question
     * 42 becomes the base followed by index/detail/42?.
     */
    private static String get_wx_number = wx_url + "account/yikulogin?";  //根据userid请求微信数据
    /**
     * This field and depart_index hold the same path, and get_apartments_index and disease_index
     * also share one path. getDepartments sends type and role_id and reads IsFocus, while the
     * no-argument getDepartIndex sends a null map and ignores IsFocus. getDepartIndex(int) and
     * getDiseaseIndex send the same depid and read the same keys.
     */
    private static String get_apartments_list = wx_url + "user/yiku_deplst";//获取科室列表
    private static String get_apartments_index = wx_url + "user/yiku_tags?";//获取科室里面的症状标签
    private static String get_case_communicate = wx_url + "index/questions?";//获取案例交流里面的所有内容
    private static String send_quesetion = wx_url + "operation/send?"; // 发送问题
    private static String append_quesetion = wx_url + "operation/append?";  //追问问题
    private static String get_detail = wx_url + "index/detail/";  //文摘详情
    private static String get_change = wx_url + "operation/replyseeother/"; // 一键切换模式
    private static String get_collect = wx_url + "operation/collect/"; // 一键收藏模式
    private static String get_banner = wx_url + "activity/index?"; // 获取专题界面顶部广告轮转图片
    private static String custom_tag = wx_url + "user/yiku_createtag?";//自定义科室
    private static String history_index = wx_url + "user/yiku_othertags?";//获取用户的历史疾病标签
    private static String depart_index = wx_url + "user/yiku_deplst";//获取所有科室
    private static String disease_index = wx_url + "user/yiku_tags?";//获取科室的疾病标签
    /**
     * Takes two path segments, the question id and then the answer id, joined by '/'. For example,
     * 7 and 15 give operation/accept/7/15?.
     */
    private static String cainai_operate = wx_url + "operation/accept/";//采纳回复
    private static String reply_operate = wx_url + "operation/reply?";//回复
    private static String shareCallBack = wx_url + "operation/share/";//分享回调接口
    private static String shang_jifen = wx_url + "operation/kreward?";//知识点打赏和加急问题打赏
    private static String shang_money = wx_url + "paycore/rewardv2?";//现金打赏
    private static String share_list = wx_url + "index/paytoseeinvitelist?"; //流量主多次数排名

    /**
     * 根据user id获取微信account  [科室交流]
     * @return
     */

    public static int getWxnumber(String userid) {
        // The result stays -1 in three cases: the reply is null after fixJson, the reply is not
        // JSON, or it has no wechatid key. No status field is checked. The value is fetched with
        // getString and then parsed, so both {"wechatid":"123"} and {"wechatid":123} give 123. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException, which the
        // JSONException catch does not handle, so that exception reaches the caller.
        int wechatid = -1;
        HashMap<String, String> params = new HashMap<>();
        // The user id goes out under the key userguid. Every other method in this class identifies
        // the user with role_id.
        params.put("userguid", userid);
        String result = HttpDataUtil.HttpDataforGet(get_wx_number, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("wechatid")) {
                    wechatid = Integer.parseInt(jsonObject.getString("wechatid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wechatid;
    }



    /**
     * 获取科室
     *
     * @return
     */
    public static List<Department> getDepartments(int roleid, String type) {
        // Returns an empty list when the call fails, when status is not 0, or when data is
        // missing. If a JSONException occurs halfway through the array, the departments added
        // before it stay in the list. The caller then gets a partial list, and nothing marks it as
        // incomplete.
        List<Department> departmentList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // Every value in the map is text, so ints are turned into decimal strings by concatenating
        // them with an empty string. For example, a roleid of 15 goes out as "15" and 0 goes out
        // as "0".
        params.put("role_id", roleid + "");
        String result = HttpDataUtil.getJSONData(get_apartments_list, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when status is absent or not numeric. That lands in the catch and
                // leaves the list empty. The has("data") test keeps a success reply that lacks
                // data from throwing in getJSONArray.
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // Each array element is cast to JSONObject. An element that is not an
                        // object, such as a bare number, raises ClassCastException, which the
                        // JSONException catch does not handle.
                        JSONObject object = (JSONObject) data.get(i);
                        Department department = new Department();
                        // ID is read as text and then parsed, so "12" and 12 both give 12. A
                        // missing ID makes optString return an empty string, and parsing that
                        // throws NumberFormatException, which escapes the method. IsFocus is read
                        // with optInt, which gives 0 when the key is absent or not a number.
                        department.setDepartmentId(Integer.parseInt(object.optString("ID")));
                        department.setDepartmentName(object.optString("DepName"));
                        department.setIsFocus(object.optInt("IsFocus"));
                        departmentList.add(department);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return departmentList;
    }

    /**
     * 根据科室获取里面的疾病
     *
     * @param depart
     * @return
     */
    public static List<Disease> getDepartIndex(int depart) {
        // Same reply shape as getDepartments: status 0 with a data array of objects. Each object's
        // ID and DiseaseName become one Disease, in the order the server sends them. The list is
        // empty on any failure, or partial if parsing stops midway.
        List<Disease> disease_list = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("depid", depart + "");
        String disease = HttpDataUtil.HttpDataforGet(get_apartments_index, params);
        try {
            disease = ConverterUtils.fixJson(disease);
            if (disease != null) {
                JSONObject jsonObject = new JSONObject(disease);
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object1 = (JSONObject) data.get(i);
                        Disease diseaseObject = new Disease();
                        // A missing or non-numeric ID throws NumberFormatException here. It is not
                        // caught, so it leaves the method instead of producing an empty list.
                        diseaseObject.setDiseaseId(Integer.parseInt(object1.optString("ID")));
                        diseaseObject.setDiseaseName(object1.optString("DiseaseName"));
                        disease_list.add(diseaseObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return disease_list;
    }

    /**
     * 案例交流的所有请求数据
     *
     * @param role_id
     * @param type       模式
     * @param page       页数
     * @param disease    疾病id
     * @param department 科室id
     * @return
     */

    public static List<CCCaseBean> getCommunicate(int role_id, String type, int page, int disease, int department) {
        // The empty list created here is the same instance that parseCasesData fills and returns.
        // The result is therefore never null: on failure it is empty, or it holds the cases parsed
        // before the error.
        List<CCCaseBean> cCCaseBeanList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        params.put("type", type);
        params.put("page", page + "");
        // disease and department travel as tag_id and depid. page is sent exactly as given, and
        // nothing here checks it against a last page. An empty result list is what a caller sees
        // past the end or on any failure.
        params.put("tag_id", disease + "");//疾病id
        params.put("depid", department + "");//科室id
        // A GET-style helper carries all five filters in the map. Its raw reply goes straight to
        // parseCasesData, which does the null check after fixJson.
        String questions = HttpDataUtil.HttpDataforGet(get_case_communicate, params);
        cCCaseBeanList = parseCasesData(cCCaseBeanList, questions);
        return cCCaseBeanList;
    }

    /**
     * 需要筛选的案列json解析
     *
     * @param cCCaseBeanList
     * @param questions
     * @return
     */
    public static List<CCCaseBean> parseCasesData(List<CCCaseBean> cCCaseBeanList, String questions) {
        // Appends to the caller's list and returns that same list instead of creating a new one. A
        // list that already holds cases therefore gets this page added after them. The list must
        // be non-null whenever the reply contains at least one case, because add is called on it.
        try {
            // fixJson runs inside the try, so a null result from it simply skips parsing and
            // returns the list unchanged.
            questions = ConverterUtils.fixJson(questions);
            if (questions != null) {
                JSONObject jsonObject = new JSONObject(questions);
                // Expected reply: status 0, and data is an object whose own data key holds the
                // case array. Other keys of that inner object, such as sharemsg, describe the
                // whole page rather than a single case.
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    // optString returns the nested object's JSON text, which is parsed a second
                    // time here. If data is missing, optString gives an empty string and parsing
                    // it throws. The same happens when data is an array, so the list comes back
                    // unchanged.
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    if (data.has("data")) {
                        JSONArray data_array = data.getJSONArray("data");
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject object = (JSONObject) data_array.get(i);
                            CCCaseBean cCCaseBean = new CCCaseBean();
                            // Each case field is set only when its key is present, so absent keys
                            // leave the bean's own default. Present keys are always stored as
                            // text: optString turns the number 5 into "5" and a JSON null into the
                            // text null.
                            if (object.has("question_id")) {
                                cCCaseBean.setQuestion_id(object.optString("question_id"));//问题id
                            }
                            if (object.has("role_id")) {
                                cCCaseBean.setRole_id(object.optString("role_id"));//采纳者
                            }
                            if (object.has("status")) {
                                cCCaseBean.setStatus(object.optString("status"));//状态
                            }
                            if (object.has("pay_issue_isopen")) {
                                cCCaseBean.setPay_issue_isopen(object.optString("pay_issue_isopen"));//是否开放付费文摘
                            }
                            if (object.has("k_price")) {
                                cCCaseBean.setK_price(object.optString("k_price"));//悬赏金额
                            }
                            if (object.has("tag_id")) {
                                cCCaseBean.setTag_id(object.optString("tag_id"));//症状标签
                            }
                            if (object.has("description")) {
                                cCCaseBean.setDescription(object.optString("description"));//文摘描述
                            }
                            if (object.has("question")) {
                                cCCaseBean.setQuestion(object.optString("question"));// 文摘标题
                            }
                            if (object.has("goods")) {
                                cCCaseBean.setGoods(object.optString("goods"));//点赞人数
                            }
                            if (object.has("shownum")) {
                                cCCaseBean.setShownum(object.optString("shownum"));//显示次数
                            }
                            if (object.has("shoucang_num")) {
                                cCCaseBean.setShoucang_num(object.optString("shoucang_num"));//收藏数目
                            }
                            if (object.has("answer_num")) {
                                cCCaseBean.setAnswer_num(object.optString("answer_num"));//回复数目
                            }
                            if (object.has("addtime")) {
                                cCCaseBean.setAddtime(object.optString("addtime"));//文摘添加时间
                            }
                            if (object.has("type")) {
                                cCCaseBean.setType(object.optString("type"));//文摘类型
                            }
                            if (object.has("activity_id")) {
                                cCCaseBean.setActivity_id(object.optString("activity_id"));//活动id
                            }
                            if (object.has("is_hot")) {
                                cCCaseBean.setIs_hot(object.optString("is_hot"));//是否是活动文摘
                            }
                            if (object.has("sort")) {
                                cCCaseBean.setSort(object.optString("sort"));//文摘的优先级
                            }
                            if (object.has("hint_num")) {
                                cCCaseBean.setHint_num(object.optString("hint_num"));
                            }
                            if (object.has("updatetime")) {
                                cCCaseBean.setUpdatetime(object.optString("updatetime"));//文章修改时间
                            }
                            if (object.has("is_del")) {
                                cCCaseBean.setIs_del(object.optString("is_del"));//是否删除
                            }
                            if (object.has("is_urgent")) {
                                cCCaseBean.setIs_urgent(object.optString("is_urgent"));//是否是加急问题
                            }
                            if (object.has("free_clicked_num")) {
                                cCCaseBean.setFree_clicked_num(object.optString("free_clicked_num"));//免费点击数
                            }
                            if (object.has("link")) {
                                cCCaseBean.setLink(object.optString("link"));//文摘地址
                            }
                            if (object.has("is_pc")) {
                                cCCaseBean.setIs_pc(object.optString("is_pc"));//是否是pc问题
                            }
                            if (object.has("is_dicom")) {
                                cCCaseBean.setIs_dicom(object.optString("is_dicom"));//是否是dicom问题
                            }
                            if (object.has("storeUid")) {
                                cCCaseBean.setStoreUid(object.optString("storeUid"));
                            }
                            if (object.has("openPath")) {
                                cCCaseBean.setOpenPath(object.optString("openPath"));
                            }
                            if (object.has("patientId")) {
                                cCCaseBean.setPatientId(object.optString("patientId"));//病人编号
                            }
                            if (object.has("patientName")) {
                                cCCaseBean.setPatientName(object.optString("patientName"));//病人姓名
                            }
                            if (object.has("patientGender")) {
                                cCCaseBean.setPatientGender(object.optString("patientGender"));//病人性别
                            }
                            if (object.has("patientDob")) {
                                cCCaseBean.setPatientDob(object.optString("patientDob"));//病人出生年月
                            }
                            if (object.has("studyDesc")) {
                                cCCaseBean.setStudyDesc(object.optString("studyDesc"));// 描述
                            }
                            if (object.has("clinicalImpression")) {
                                cCCaseBean.setClinicalImpression(object.optString("clinicalImpression"));//临床印象
                            }
                            if (object.has("referenceId")) {
                                cCCaseBean.setReferenceId(object.optString("referenceId"));//dicom id
                            }
                            if (object.has("othertag_id")) {
                                cCCaseBean.setOthertag_id(object.optString("othertag_id"));
                            }
                            if (object.has("depid")) {
                                cCCaseBean.setDepid(object.optString("depid"));
                            }
                            if (object.has("othertag_id")) {
                                cCCaseBean.setOthertag_id(object.optString("othertag_id"));
                            }
                            if (object.has("create_time")) {
                                cCCaseBean.setCreate_time(object.optString("create_time"));//创建时间
                            }
                            if (object.has("current_user_is_collect")) {
                                cCCaseBean.setCurrent_user_is_collect(object.optString("current_user_is_collect"));//是否收藏
                            }

                            // invite_count is the one case field read with optInt. A value such as
                            // "abc" or a missing key is stored as 0 rather than as text.
                            if (object.has("invite_count")) {
                                cCCaseBean.setInvite_count(object.optInt("invite_count"));//分享次数
                            }
                            if (object.has("GradeNum")) {
                                cCCaseBean.setGradeNum(object.optString("GradeNum"));
                            }


                            // m_members is reparsed from its text. A present value that is not an
                            // object throws JSONException. That ends the whole page, not just this
                            // case, and only the cases already added remain in the list.
                            JSONObject member_object;
                            if (object.has("m_members")) {
                                member_object = new JSONObject(object.optString("m_members"));
                                memberInfo memberInfoObject = new memberInfo();
                                // The member fields follow the same copy-only-when-present rule as
                                // the case fields. The same block appears for the post author and
                                // for each reply author in getQuestionDetail, so a new member
                                // field has to be added in all three places to be read
                                // consistently.
                                if (member_object.has("id")) {
                                    memberInfoObject.setId(member_object.optString("id"));
                                }
                                if (member_object.has("openid")) {
                                    memberInfoObject.setOpenid(member_object.optString("openid"));
                                }
                                if (member_object.has("unionid")) {
                                    memberInfoObject.setUnionid(member_object.optString("unionid"));
                                }
                                if (member_object.has("true_name")) {
                                    memberInfoObject.setTrue_name(member_object.optString("true_name"));
                                }
                                if (member_object.has("name")) {
                                    memberInfoObject.setName(member_object.optString("name"));
                                }
                                if (member_object.has("headimg")) {
                                    memberInfoObject.setHeadimg(member_object.optString("headimg"));
                                }
                                if (member_object.has("administrative")) {
                                    memberInfoObject.setAdministrative(member_object.optString("administrative"));
                                }
                                if (member_object.has("zhicheng")) {
                                    memberInfoObject.setZhicheng(member_object.optString("zhicheng"));
                                }
                                if (member_object.has("isrenzheng")) {
                                    memberInfoObject.setIsrenzheng(member_object.optString("isrenzheng"));
                                }
                                if (member_object.has("hospital")) {
                                    memberInfoObject.setHospital(member_object.optString("hospital"));
                                }
                                if (member_object.has("describe")) {
                                    memberInfoObject.setDescribe(member_object.optString("describe"));
                                }
                                if (member_object.has("k_money")) {
                                    memberInfoObject.setK_money(member_object.optString("k_money"));
                                }
                                if (member_object.has("money")) {
                                    memberInfoObject.setMoney(member_object.optString("money"));
                                }
                                if (member_object.has("cost")) {
                                    memberInfoObject.setCost(member_object.optString("cost"));
                                }
                                if (member_object.has("cash_income")) {
                                    memberInfoObject.setCash_income(member_object.optString("cash_income"));
                                }
                                if (member_object.has("k_income")) {
                                    memberInfoObject.setK_income(member_object.optString("k_income"));
                                }
                                if (member_object.has("total_income")) {
                                    memberInfoObject.setTotal_income(member_object.optString("total_income"));
                                }
                                if (member_object.has("total_reward")) {
                                    memberInfoObject.setTotal_reward(member_object.optString("total_reward"));
                                }
                                if (member_object.has("total_kmoney")) {
                                    memberInfoObject.setTotal_kmoney(member_object.optString("total_kmoney"));
                                }
                                if (member_object.has("is_black")) {
                                    memberInfoObject.setIs_black(member_object.optString("is_black"));
                                }
                                if (member_object.has("is_admin")) {
                                    memberInfoObject.setIs_admin(member_object.optString("is_admin"));
                                }
                                if (member_object.has("question_price")) {
                                    memberInfoObject.setQuestion_price(member_object.optString("question_price"));
                                }
                                if (member_object.has("invite_member_id")) {
                                    memberInfoObject.setInvite_member_id(member_object.optString("invite_member_id"));
                                }
                                if (member_object.has("invite_status")) {
                                    memberInfoObject.setInvite_status(member_object.optString("invite_status"));
                                }
                                if (member_object.has("free_convert_times")) {
                                    memberInfoObject.setFree_convert_times(member_object.optString("free_convert_times"));
                                }
                                if (member_object.has("new_pay_to_see_msg")) {
                                    memberInfoObject.setNew_pay_to_see_msg(member_object.optString("new_pay_to_see_msg"));
                                }
                                if (member_object.has("new_question_msg")) {
                                    memberInfoObject.setNew_question_msg(member_object.optString("new_question_msg"));
                                }
                                if (member_object.has("new_question_append_msg")) {
                                    memberInfoObject.setNew_question_append_msg(member_object.optString("new_question_append_msg"));
                                }
                                if (member_object.has("new_question_accept_msg")) {
                                    memberInfoObject.setNew_question_accept_msg(member_object.optString("new_question_accept_msg"));
                                }
                                if (member_object.has("city")) {
                                    memberInfoObject.setCity(member_object.optString("city"));
                                }
                                if (member_object.has("tag")) {
                                    memberInfoObject.setTag(member_object.optString("tag"));
                                }
                                if (member_object.has("answer_num")) {
                                    memberInfoObject.setAnswer_num(member_object.optString("answer_num"));
                                }
                                if (member_object.has("question_num")) {
                                    memberInfoObject.setQuestion_num(member_object.optString("question_num"));
                                }
                                if (member_object.has("addtime")) {
                                    memberInfoObject.setAddtime(member_object.optString("addtime"));
                                }
                                if (member_object.has("yiku_id")) {
                                    memberInfoObject.setYiku_id(member_object.optString("yiku_id"));
                                }
                                if (member_object.has("depid")) {
                                    memberInfoObject.setDepid(member_object.optString("depid"));
                                }
                                // The member bean is attached only when m_members exists.
                                // Otherwise getMember on this case keeps the bean's default.
                                cCCaseBean.setMember(memberInfoObject);
                            }

                            //文摘正文
                            JSONObject pic_object;
                            JSONArray pic_array;
                            // When pic_log is present it must be an array, or getJSONArray throws
                            // and the page parse ends. Inside each item, every key is read with
                            // optString without a has check. Missing keys therefore become empty
                            // strings instead of being skipped, unlike the case fields above.
                            if (object.has("pic_log")) {
                                List<pictureLogInfo> pictureLog_list = new ArrayList<>();
                                pic_array = object.getJSONArray("pic_log");
                                for (int j = 0; j < pic_array.length(); j++) {
                                    pic_object = (JSONObject) pic_array.get(j);
                                    pictureLogInfo pictureLog_object = new pictureLogInfo();
                                    // The item order of pic_log is kept in the list, so the
                                    // picture log reads in the order the server sent it.
                                    pictureLog_object.setSite(pic_object.optString("site"));
                                    pictureLog_object.setContent(pic_object.optString("content"));
                                    pictureLog_object.setPic_status(pic_object.optString("pic_status"));//图片类型
                                    pictureLog_object.setQuestion_id(pic_object.optString("question_id"));
                                    pictureLog_object.setAnswer_id(pic_object.optString("answer_id"));
                                    pictureLog_object.setCreate_time(pic_object.optString("create_time"));
                                    pictureLog_list.add(pictureLog_object);
                                }
                                cCCaseBean.setPictureLogs(pictureLog_list);
                            }

                            //标签列表
                            JSONObject tag_object;
                            JSONArray tag_array;
                            if (object.has("tag_class")) {
                                List<YituTagBean> tagBeenList = new ArrayList<>();
                                tag_array = object.getJSONArray("tag_class");
                                for (int j = 0; j < tag_array.length(); j++) {
                                    tag_object = (JSONObject) tag_array.get(j);
                                    YituTagBean tagBean = new YituTagBean();
                                    // Tag ids are parsed from text, so "8" gives 8. A missing or
                                    // non-numeric id throws NumberFormatException, which is
                                    // outside the JSONException catch and leaves the method along
                                    // with every case parsed so far.
                                    tagBean.setTagId(Integer.parseInt(tag_object.optString("id")));
                                    tagBean.setTagName(tag_object.optString("title"));
                                    tagBeenList.add(tagBean);
                                }
                                cCCaseBean.setTags(tagBeenList);
                            }

                            //标签列表(其他标签)
                            JSONObject othertag_object;
                            JSONArray othertag_array;
                            if (object.has("othertag_class")) {
                                // Uses the same id and title mapping as tag_class, with the same
                                // NumberFormatException risk on id. The list is stored separately
                                // through setOtherTags.
                                ArrayList<YituTagBean> otherTags = new ArrayList<>();
                                othertag_array = object.getJSONArray("othertag_class");
                                for (int j = 0; j < othertag_array.length(); j++) {
                                    othertag_object = (JSONObject) othertag_array.get(j);
                                    YituTagBean tagBean = new YituTagBean();
                                    tagBean.setTagId(Integer.parseInt(othertag_object.optString("id")));
                                    tagBean.setTagName(othertag_object.optString("title"));
                                    otherTags.add(tagBean);
                                }
                                cCCaseBean.setOtherTags(otherTags);
                            }

                            //文摘插入的图片列表
                            JSONObject pic_exts_object;
                            JSONArray pic_exts_array;
                            if (object.has("pic_exts")) {
                                List<pictureExtInfo> pictureExtInfoList = new ArrayList<>();
                                pic_exts_array = object.getJSONArray("pic_exts");
                                for (int j = 0; j < pic_exts_array.length(); j++) {
                                    pic_exts_object = (JSONObject) pic_exts_array.get(j);
                                    pictureExtInfo pictureExtInfo = new pictureExtInfo();
                                    // idx and count are read with optInt, so missing or
                                    // non-numeric values become 0. The create_time key is stored
                                    // through setCreatTime.
                                    pictureExtInfo.setIdx(pic_exts_object.optInt("idx"));
                                    pictureExtInfo.setCreatTime(pic_exts_object.optString("create_time"));
                                    pictureExtInfo.setCount(pic_exts_object.optInt("count"));
                                    pictureExtInfoList.add(pictureExtInfo);
                                }
                                cCCaseBean.setPictureExts(pictureExtInfoList);
                            }

                            //文摘插入的文字列表
                            JSONObject ext_object;
                            JSONArray ext_array;
                            if (object.has("question_exts")) {
                                List<questionExtInfo> extInfoList = new ArrayList<>();
                                ext_array = object.getJSONArray("question_exts");
                                for (int j = 0; j < ext_array.length(); j++) {
                                    ext_object = (JSONObject) ext_array.get(j);
                                    questionExtInfo questionExtInfo = new questionExtInfo();
                                    // Every field of an inserted text entry is read with
                                    // optString. A missing id, description, desc or type is
                                    // therefore stored as an empty string, and the entry is still
                                    // added to the list.
                                    questionExtInfo.setId(ext_object.optString("id"));
                                    questionExtInfo.setQuestion_id(ext_object.optString("question_id"));
                                    questionExtInfo.setDescription(ext_object.optString("description"));
                                    questionExtInfo.setPic_status(ext_object.optString("pic_status"));
                                    questionExtInfo.setCreate_date(ext_object.optString("create_date"));
                                    questionExtInfo.setReward_status(ext_object.optString("reward_status"));
                                    if (ext_object.optString("desc") != null) {
                                        questionExtInfo.setDesc(ext_object.optString("desc"));
                                    }
                                    questionExtInfo.setType(ext_object.optString("type"));
                                    extInfoList.add(questionExtInfo);
                                }
                                cCCaseBean.setQuestionExts(extInfoList);
                            }

                            //打赏者列表
                            JSONObject reward_object;
                            JSONArray reward_array;
                            if (object.has("reward_user")) {
                                List<userRewardInfo> rewardInfoList = new ArrayList<>();
                                // Reward users keep the server's order. Each entry carries id,
                                // nickname, name and headimg as text, with an empty string for any
                                // missing key.
                                reward_array = object.getJSONArray("reward_user");
                                for (int j = 0; j < reward_array.length(); j++) {
                                    reward_object = (JSONObject) reward_array.get(j);
                                    userRewardInfo userRewardInfo = new userRewardInfo();
                                    userRewardInfo.setId(reward_object.optString("id"));
                                    userRewardInfo.setNickname(reward_object.optString("nickname"));
                                    userRewardInfo.setName(reward_object.optString("name"));
                                    userRewardInfo.setHeadimg(reward_object.optString("headimg"));
                                    rewardInfoList.add(userRewardInfo);
                                }
                                cCCaseBean.setUserRewards(rewardInfoList);
                            }

                            // 分享信息取自外层 data
                            if (data.has("sharemsg")) {
                                // Each case on the page gets its own casedata and paycase beans,
                                // all built from the same share JSON. When the page has no
                                // sharemsg, none of the cases get share info. If sharemsg,
                                // casedata or paycase is present but not an object, the
                                // JSONException aborts the page at the first case.
                                JSONObject json_share = new JSONObject(data.optString("sharemsg"));
                                if (json_share.has("casedata")) {
                                    JSONObject casedata = new JSONObject(json_share.optString("casedata"));
                                    com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata caseinfoObject = new com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata();
                                    caseinfoObject.setCaseurl(casedata.optString("caseurl"));
                                    caseinfoObject.setShareimg(casedata.optString("shareimg"));
                                    caseinfoObject.setSharetitle(casedata.optString("sharetitle"));
                                    caseinfoObject.setSharedesc(casedata.optString("sharedesc"));
                                    cCCaseBean.setCasedata(caseinfoObject);
                                }
                                if (json_share.has("paycase")) {
                                    // paycase holds three title and three description variants
                                    // side by side. This code stores all three and does not choose
                                    // between them.
                                    JSONObject paycase = new JSONObject(json_share.optString("paycase"));
                                    com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase caseinfoObject = new com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase();
                                    caseinfoObject.setPayurl(paycase.optString("payurl"));
                                    caseinfoObject.setOpenpayurl(paycase.optString("openpayurl"));
                                    caseinfoObject.setShareimg(paycase.optString("shareimg"));
                                    caseinfoObject.setSharetitle1(paycase.optString("sharetitle1"));
                                    caseinfoObject.setSharetitle2(paycase.optString("sharetitle2"));
                                    caseinfoObject.setSharetitle3(paycase.optString("sharetitle3"));
                                    caseinfoObject.setSharedesc1(paycase.optString("sharedesc1"));
                                    caseinfoObject.setSharedesc2(paycase.optString("sharedesc2"));
                                    caseinfoObject.setSharedesc3(paycase.optString("sharedesc3"));
                                    cCCaseBean.setPaycase(caseinfoObject);
                                }
                            }
                                // A case is added only after all of its parts have parsed. For
                                // example, if an exception hits case 3 of 10, the returned list
                                // holds cases 1 and 2, plus whatever the caller passed in.
                                cCCaseBeanList.add(cCCaseBean);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cCCaseBeanList;
    }


    /**
     * 发表问题
     *
     * @param model       问题
     * @param description 内容
     * @param disease
     * @param k_price     悬赏金
     * @param img         图片列表
     * @param type        文摘形式
     * @param isUrgent    是否加急
     * @param role_id
     * @return
     */
    public static int sendQuestion(String model, String description, String disease, int k_price, String img, int type, int isUrgent, int role_id, String other_tag, int department, Context context) {
        // Returns the reply's status, or -1 in three cases: the reply is null after fixJson, it is
        // not JSON, or it has no status. In the last case getInt throws before the assignment.
        // Only status 0 leads on to the alert handling below.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("question", model);
        params.put("description", description);
        // disease and other_tag are strings sent unchanged as tag_id and othertag_id. k_price,
        // type, isUrgent, role_id and department are ints turned into decimal text, so k_price 20
        // goes out as "20".
        params.put("tag_id", disease);
        params.put("k_price", k_price + "");
        // Concatenation turns a null img into the text "null" instead of leaving the key empty.
        // The other String arguments are put into the map as they are.
        params.put("pics", img + "");
        params.put("type", type + "");//文摘形式
        params.put("is_urgent", isUrgent + "");//是否加急
        params.put("role_id", role_id + "");
        params.put("othertag_id", other_tag);
        params.put("depid", department + "");//科室id
        String result = HttpDataUtil.getJSONData(send_quesetion, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getInt("status");
                // Rank and star alerts are read only on success. For any other status, the
                // singleton is left as it is and no broadcast is sent.
                if (status == 0) {
                    if (jsonObject.has("gradealert")) {
                        // 获取段位信息
                        JSONObject data1 = new JSONObject(result);
                        // The reply text is parsed a second time to reach gradealert. The parsed
                        // object holds the same content as jsonObject. A gradealert that is not an
                        // object throws here, and the status already read is still returned.
                        JSONObject data = data1.getJSONObject("gradealert");
                        if (data != null) {
                            if (data.has("upalert")) {
                                // upalert and its updata are nested objects reparsed from their
                                // text. upmsg, LegalRightName and RankTitle overwrite the
                                // singleton's values, and optString stores an empty string for any
                                // of these keys that is missing.
                                JSONObject alert = new JSONObject(data.optString("upalert"));
                                RankBean.getInstance().setUpmsg(alert.optString("upmsg"));

                                if (alert.has("updata")) {
                                    JSONObject updata = new JSONObject(alert.optString("updata"));
                                    RankBean.getInstance().setLegalRightName(updata.optString("LegalRightName"));
                                    RankBean.getInstance().setRankTitle(updata.optString("RankTitle"));
                                }
                            }
                        }
                    }

                    if (jsonObject.has("staralert")) {
                        // 获取星星信息
                        JSONObject data1 = new JSONObject(result);
                        // staralert overwrites star, achieveid, achieve and msg on the singleton.
                        // A missing star becomes 0 through optInt, so the star side of the
                        // broadcast test below stays false.
                        JSONObject starinfo = data1.getJSONObject("staralert");
                        if (starinfo != null) {
                            RankBean.getInstance().setStar(starinfo.optInt("star"));
                            RankBean.getInstance().setAchieveid(starinfo.optInt("achieveid"));
                            RankBean.getInstance().setAchieve(starinfo.optString("achieve"));
                            RankBean.getInstance().setMsg(starinfo.optString("msg"));
                        }
                    }
                    // 发送广播通知刷新数据
                    if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                        // The test above reads the singleton's current state, not this reply.
                        // Values stored there earlier and not overwritten here also count. For
                        // example, star 0 with upmsg "" sends nothing, while star 2 or any upmsg
                        // other than "" sends one RANKLEVEL broadcast; a null upmsg also counts as
                        // not empty.
                        Intent intent = new Intent();
                        intent.setAction("com.example.broadcast.RANKLEVEL");
                        // LocalBroadcastManager delivers only to receivers registered in this app
                        // process. context is used only here, so it must be a usable Context
                        // whenever this branch runs.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 追问问题
     *
     * @param type
     * @param role_id
     * @param question_id
     * @param content
     * @param pics
     * @return
     */
    public static int appendQusetion(int type, int role_id, int question_id, String content, String pics) {
        // Returns the server status, or -1 when the reply is null after fixJson, is not JSON, or
        // lacks status. Unlike sendQuestion, it reads no alerts and leaves RankBean untouched.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("role_id", role_id + "");
        // question_id names the post being followed up. The follow-up text travels under
        // description, and the picture string travels under pics unchanged.
        params.put("question_id", question_id + "");
        params.put("description", content);
        params.put("pics", pics);
        String result = HttpDataUtil.getJSONData(append_quesetion, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /***
     * 获取主贴里面的所有数据
     *
     * @param question_id
     * @param role_id
     * @param flag        页数
     * @return
     */
    public static CCaseDetailBean getQuestionDetail(int question_id, int role_id, int flag) {
        // The bean is created first and returned on every path, so callers always get a non-null
        // bean. Its fields stay unset when the request fails or status is not 0. Fields set before
        // an exception are kept, while the sections after it stay empty.
        CCaseDetailBean cCaseDetailBean = new CCaseDetailBean();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        // flag is sent under the key page, as decimal text.
        params.put("page", flag + "");//页数
        // The question id becomes part of the path: 42 gives index/detail/42?. role_id and page
        // travel in the map.
        String result = HttpDataUtil.HttpDataforGet(get_detail + question_id + "?", params);
        result = ConverterUtils.fixJson(result);
        // Here the null check comes before the try, so a null reply returns the empty bean without
        // touching the parser.
        if (result == null) return cCaseDetailBean;
        try {
            JSONObject json_all = new JSONObject(result);
            if (json_all.getInt("status") == 0) {
                if (json_all.has("data")) {
                    // data is the question object itself, one level shallower than in
                    // parseCasesData, where data wraps an array of cases.
                    JSONObject json_object = new JSONObject(json_all.optString("data"));
                    if (json_object.has("question_id")) {
                        cCaseDetailBean.setQuestion_id(json_object.optString("question_id"));//问题id
                    }
                    if (json_object.has("role_id")) {
                        cCaseDetailBean.setRole_id(json_object.optString("role_id"));//采纳者
                    }
                    if (json_object.has("status")) {
                        cCaseDetailBean.setStatus(json_object.optString("status"));//状态
                    }
                    if (json_object.has("pay_issue_isopen")) {
                        cCaseDetailBean.setPay_issue_isopen(json_object.optString("pay_issue_isopen"));//是否开放付费文摘
                    }
                    if (json_object.has("k_price")) {
                        cCaseDetailBean.setK_price(json_object.optString("k_price"));//悬赏金额
                    }
                    if (json_object.has("tag_id")) {
                        cCaseDetailBean.setTag_id(json_object.optString("tag_id"));//症状标签
                    }
                    if (json_object.has("description")) {
                        cCaseDetailBean.setDescription(json_object.optString("description"));//文摘描述
                    }
                    if (json_object.has("question")) {
                        cCaseDetailBean.setQuestion(json_object.optString("question"));// 文摘标题
                    }
                    if (json_object.has("goods")) {
                        cCaseDetailBean.setGoods(json_object.optString("goods"));//点赞人数
                    }
                    if (json_object.has("shownum")) {
                        cCaseDetailBean.setShownum(json_object.optString("shownum"));//显示次数
                    }
                    if (json_object.has("shoucang_num")) {
                        cCaseDetailBean.setShoucang_num(json_object.optString("shoucang_num"));//收藏数目
                    }
                    if (json_object.has("answer_num")) {
                        cCaseDetailBean.setAnswer_num(json_object.optString("answer_num"));//回复数目
                    }
                    if (json_object.has("addtime")) {
                        cCaseDetailBean.setAddtime(json_object.optString("addtime"));//文摘添加时间
                    }
                    if (json_object.has("type")) {
                        cCaseDetailBean.setType(json_object.optString("type"));//文摘类型
                    }
                    if (json_object.has("activity_id")) {
                        cCaseDetailBean.setActivity_id(json_object.optString("activity_id"));//活动id
                    }
                    if (json_object.has("is_hot")) {
                        cCaseDetailBean.setIs_hot(json_object.optString("is_hot"));//是否是活动文摘
                    }
                    if (json_object.has("sort")) {
                        cCaseDetailBean.setSort(json_object.optString("sort"));//文摘的优先级
                    }
                    if (json_object.has("hint_num")) {
                        cCaseDetailBean.setHint_num(json_object.optString("hint_num"));
                    }
                    if (json_object.has("updatetime")) {
                        cCaseDetailBean.setUpdatetime(json_object.optString("updatetime"));//文章修改时间
                    }
                    if (json_object.has("is_del")) {
                        cCaseDetailBean.setIs_del(json_object.optString("is_del"));//是否删除
                    }
                    if (json_object.has("is_urgent")) {
                        cCaseDetailBean.setIs_urgent(json_object.optString("is_urgent"));//是否是加急问题
                    }
                    if (json_object.has("free_clicked_num")) {
                        cCaseDetailBean.setFree_clicked_num(json_object.optString("free_clicked_num"));//免费点击数
                    }
                    if (json_object.has("link")) {
                        cCaseDetailBean.setLink(json_object.optString("link"));//文摘地址
                    }
                    if (json_object.has("is_pc")) {
                        cCaseDetailBean.setIs_pc(json_object.optString("is_pc"));//是否是pc问题
                    }
                    if (json_object.has("is_dicom")) {
                        cCaseDetailBean.setIs_dicom(json_object.optString("is_dicom"));//是否是dicom问题
                    }
                    if (json_object.has("storeUid")) {
                        cCaseDetailBean.setStoreUid(json_object.optString("storeUid"));
                    }
                    if (json_object.has("openPath")) {
                        cCaseDetailBean.setOpenPath(json_object.optString("openPath"));
                    }
                    if (json_object.has("patientId")) {
                        cCaseDetailBean.setPatientId(json_object.optString("patientId"));//病人编号
                    }
                    if (json_object.has("patientName")) {
                        cCaseDetailBean.setPatientName(json_object.optString("patientName"));//病人姓名
                    }
                    if (json_object.has("patientGender")) {
                        cCaseDetailBean.setPatientGender(json_object.optString("patientGender"));//病人性别
                    }
                    if (json_object.has("patientDob")) {
                        cCaseDetailBean.setPatientDob(json_object.optString("patientDob"));//病人出生年月
                    }
                    if (json_object.has("studyDesc")) {
                        cCaseDetailBean.setStudyDesc(json_object.optString("studyDesc"));// 描述
                    }
                    if (json_object.has("clinicalImpression")) {
                        cCaseDetailBean.setClinicalImpression(json_object.optString("clinicalImpression"));//临床印象
                    }
                    if (json_object.has("referenceId")) {
                        cCaseDetailBean.setReferenceId(json_object.optString("referenceId"));//dicom id
                    }

                    if (json_object.has("depid")) {
                        cCaseDetailBean.setDepid(json_object.optString("depid"));
                    }
                    if (json_object.has("othertag_id")) {
                        cCaseDetailBean.setOthertag_id(json_object.optString("othertag_id"));
                    }
                    if (json_object.has("create_time")) {
                        cCaseDetailBean.setCreate_time(json_object.optString("create_time"));//创建时间
                    }
                    if (json_object.has("current_user_is_collect")) {
                        cCaseDetailBean.setCurrent_user_is_collect(json_object.optString("current_user_is_collect"));//是否收藏
                    }

                    // pre_id and next_id are the neighbouring posts' ids, stored as text only when
                    // the server sends them. Otherwise the bean keeps its default.
                    if (json_object.has("pre_id")) {
                        cCaseDetailBean.setPre_id(json_object.optString("pre_id"));//上一篇文摘id
                    }
                    if (json_object.has("next_id")) {
                        cCaseDetailBean.setNext_id(json_object.optString("next_id"));//下一篇文摘id
                    }
                    // reply_see_other is read with optInt, so a missing, null or non-numeric value
                    // gives 0.
                    if (json_object.has("reply_see_other")) {
                        cCaseDetailBean.setReply_see_other(json_object.optInt("reply_see_other"));
                    }
                    if (json_object.has("GradeNum")) {
                        cCaseDetailBean.setGradeNum(json_object.optString("GradeNum"));
                    }

                    JSONObject member_object;
                    if (json_object.has("m_members")) {
                        // The author block is the same as the one in parseCasesData. A present
                        // m_members that is not an object aborts the rest of the detail, including
                        // replies and share info.
                        member_object = new JSONObject(json_object.optString("m_members"));
                        memberInfo memberInfoObject = new memberInfo();
                        if (member_object.has("id")) {
                            memberInfoObject.setId(member_object.optString("id"));
                        }
                        if (member_object.has("openid")) {
                            memberInfoObject.setOpenid(member_object.optString("openid"));
                        }
                        if (member_object.has("unionid")) {
                            memberInfoObject.setUnionid(member_object.optString("unionid"));
                        }
                        if (member_object.has("true_name")) {
                            memberInfoObject.setTrue_name(member_object.optString("true_name"));
                        }
                        if (member_object.has("name")) {
                            memberInfoObject.setName(member_object.optString("name"));
                        }
                        if (member_object.has("headimg")) {
                            memberInfoObject.setHeadimg(member_object.optString("headimg"));
                        }
                        if (member_object.has("administrative")) {
                            memberInfoObject.setAdministrative(member_object.optString("administrative"));
                        }
                        if (member_object.has("zhicheng")) {
                            memberInfoObject.setZhicheng(member_object.optString("zhicheng"));
                        }
                        if (member_object.has("isrenzheng")) {
                            memberInfoObject.setIsrenzheng(member_object.optString("isrenzheng"));
                        }
                        if (member_object.has("hospital")) {
                            memberInfoObject.setHospital(member_object.optString("hospital"));
                        }
                        if (member_object.has("describe")) {
                            memberInfoObject.setDescribe(member_object.optString("describe"));
                        }
                        if (member_object.has("k_money")) {
                            memberInfoObject.setK_money(member_object.optString("k_money"));
                        }
                        if (member_object.has("money")) {
                            memberInfoObject.setMoney(member_object.optString("money"));
                        }
                        if (member_object.has("cost")) {
                            memberInfoObject.setCost(member_object.optString("cost"));
                        }
                        if (member_object.has("cash_income")) {
                            memberInfoObject.setCash_income(member_object.optString("cash_income"));
                        }
                        if (member_object.has("k_income")) {
                            memberInfoObject.setK_income(member_object.optString("k_income"));
                        }
                        if (member_object.has("total_income")) {
                            memberInfoObject.setTotal_income(member_object.optString("total_income"));
                        }
                        if (member_object.has("total_reward")) {
                            memberInfoObject.setTotal_reward(member_object.optString("total_reward"));
                        }
                        if (member_object.has("total_kmoney")) {
                            memberInfoObject.setTotal_kmoney(member_object.optString("total_kmoney"));
                        }
                        if (member_object.has("is_black")) {
                            memberInfoObject.setIs_black(member_object.optString("is_black"));
                        }
                        if (member_object.has("is_admin")) {
                            memberInfoObject.setIs_admin(member_object.optString("is_admin"));
                        }
                        if (member_object.has("question_price")) {
                            memberInfoObject.setQuestion_price(member_object.optString("question_price"));
                        }
                        if (member_object.has("invite_member_id")) {
                            memberInfoObject.setInvite_member_id(member_object.optString("invite_member_id"));
                        }
                        if (member_object.has("invite_status")) {
                            memberInfoObject.setInvite_status(member_object.optString("invite_status"));
                        }
                        if (member_object.has("free_convert_times")) {
                            memberInfoObject.setFree_convert_times(member_object.optString("free_convert_times"));
                        }
                        if (member_object.has("new_pay_to_see_msg")) {
                            memberInfoObject.setNew_pay_to_see_msg(member_object.optString("new_pay_to_see_msg"));
                        }
                        if (member_object.has("new_question_msg")) {
                            memberInfoObject.setNew_question_msg(member_object.optString("new_question_msg"));
                        }
                        if (member_object.has("new_question_append_msg")) {
                            memberInfoObject.setNew_question_append_msg(member_object.optString("new_question_append_msg"));
                        }
                        if (member_object.has("new_question_accept_msg")) {
                            memberInfoObject.setNew_question_accept_msg(member_object.optString("new_question_accept_msg"));
                        }
                        if (member_object.has("city")) {
                            memberInfoObject.setCity(member_object.optString("city"));
                        }
                        if (member_object.has("tag")) {
                            memberInfoObject.setTag(member_object.optString("tag"));
                        }
                        if (member_object.has("answer_num")) {
                            memberInfoObject.setAnswer_num(member_object.optString("answer_num"));
                        }
                        if (member_object.has("question_num")) {
                            memberInfoObject.setQuestion_num(member_object.optString("question_num"));
                        }
                        if (member_object.has("addtime")) {
                            memberInfoObject.setAddtime(member_object.optString("addtime"));
                        }
                        if (member_object.has("yiku_id")) {
                            memberInfoObject.setYiku_id(member_object.optString("yiku_id"));
                        }
                        if (member_object.has("depid")) {
                            memberInfoObject.setDepid(member_object.optString("depid"));
                        }
                        cCaseDetailBean.setMember(memberInfoObject);
                    }

                    //文摘正文
                    JSONObject pic_object;
                    JSONArray pic_array;
                    if (json_object.has("pic_log")) {
                        List<pictureLogInfo> pictureLog_list = new ArrayList<>();
                        pic_array = json_object.getJSONArray("pic_log");
                        for (int j = 0; j < pic_array.length(); j++) {
                            pic_object = (JSONObject) pic_array.get(j);
                            pictureLogInfo pictureLog_object = new pictureLogInfo();
                            pictureLog_object.setSite(pic_object.optString("site"));
                            pictureLog_object.setContent(pic_object.optString("content"));
                            pictureLog_object.setPic_status(pic_object.optString("pic_status"));//图片类型
                            pictureLog_object.setQuestion_id(pic_object.optString("question_id"));
                            pictureLog_object.setAnswer_id(pic_object.optString("answer_id"));
                            pictureLog_object.setCreate_time(pic_object.optString("create_time"));
                            pictureLog_list.add(pictureLog_object);
                        }
                        cCaseDetailBean.setPictureLogs(pictureLog_list);
                    }

                    //标签列表
                    JSONObject tag_object;
                    JSONArray tag_array;
                    if (json_object.has("tag_class")) {
                        ArrayList<YituTagBean> tagBeenList = new ArrayList<>();
                        tag_array = json_object.getJSONArray("tag_class");
                        for (int j = 0; j < tag_array.length(); j++) {
                            tag_object = (JSONObject) tag_array.get(j);
                            YituTagBean tagBean = new YituTagBean();
                            tagBean.setTagId(Integer.parseInt(tag_object.optString("id")));
                            tagBean.setTagName(tag_object.optString("title"));
                            tagBeenList.add(tagBean);
                        }
                        cCaseDetailBean.setTags(tagBeenList);
                    }

                    //标签列表(其他标签)
                    JSONObject othertag_object;
                    JSONArray othertag_array;
                    if (json_object.has("othertag_class")) {
                        ArrayList<YituTagBean> otherTags = new ArrayList<>();
                        othertag_array = json_object.getJSONArray("othertag_class");
                        for (int j = 0; j < othertag_array.length(); j++) {
                            othertag_object = (JSONObject) othertag_array.get(j);
                            YituTagBean tagBean = new YituTagBean();
                            tagBean.setTagId(Integer.parseInt(othertag_object.optString("id")));
                            tagBean.setTagName(othertag_object.optString("title"));
                            otherTags.add(tagBean);
                        }
                        cCaseDetailBean.setOtherTags(otherTags);
                    }

                    //文摘插入的图片列表
                    JSONObject pic_exts_object;
                    JSONArray pic_exts_array;
                    if (json_object.has("pic_exts")) {
                        List<pictureExtInfo> pictureExtInfoList = new ArrayList<>();
                        pic_exts_array = json_object.getJSONArray("pic_exts");
                        for (int j = 0; j < pic_exts_array.length(); j++) {
                            pic_exts_object = (JSONObject) pic_exts_array.get(j);
                            pictureExtInfo pictureExtInfo = new pictureExtInfo();
                            pictureExtInfo.setIdx(pic_exts_object.optInt("idx"));
                            pictureExtInfo.setCreatTime(pic_exts_object.optString("create_time"));
                            pictureExtInfo.setCount(pic_exts_object.optInt("count"));
                            pictureExtInfoList.add(pictureExtInfo);
                        }
                        cCaseDetailBean.setPictureExts(pictureExtInfoList);
                    }

                    //文摘插入的文字列表
                    JSONObject ext_object;
                    JSONArray ext_array;
                    if (json_object.has("question_exts")) {
                        List<questionExtInfo> extInfoList = new ArrayList<>();
                        ext_array = json_object.getJSONArray("question_exts");
                        for (int j = 0; j < ext_array.length(); j++) {
                            ext_object = (JSONObject) ext_array.get(j);
                            questionExtInfo questionExtInfo = new questionExtInfo();
                            questionExtInfo.setId(ext_object.optString("id"));
                            questionExtInfo.setQuestion_id(ext_object.optString("question_id"));
                            questionExtInfo.setDescription(ext_object.optString("description"));
                            questionExtInfo.setPic_status(ext_object.optString("pic_status"));
                            questionExtInfo.setCreate_date(ext_object.optString("create_date"));
                            questionExtInfo.setReward_status(ext_object.optString("reward_status"));
                            if (ext_object.optString("desc") != null) {
                                questionExtInfo.setDesc(ext_object.optString("desc"));
                            }
                            questionExtInfo.setType(ext_object.optString("type"));
                            extInfoList.add(questionExtInfo);
                        }
                        cCaseDetailBean.setQuestionExts(extInfoList);
                    }

                    //打赏者列表
                    JSONObject reward_object;
                    JSONArray reward_array;
                    if (json_object.has("reward_user")) {
                        List<userRewardInfo> rewardInfoList = new ArrayList<>();
                        reward_array = json_object.getJSONArray("reward_user");
                        for (int j = 0; j < reward_array.length(); j++) {
                            reward_object = (JSONObject) reward_array.get(j);
                            userRewardInfo userRewardInfo = new userRewardInfo();
                            userRewardInfo.setId(reward_object.optString("id"));
                            userRewardInfo.setNickname(reward_object.optString("nickname"));
                            userRewardInfo.setName(reward_object.optString("name"));
                            userRewardInfo.setHeadimg(reward_object.optString("headimg"));
                            rewardInfoList.add(userRewardInfo);
                        }
                        cCaseDetailBean.setUserRewards(rewardInfoList);
                    }
                    //分享后已经查看的人
                    JSONObject invite_object;
                    JSONArray invite_array;
                    // Each total_invite_user entry carries from_uid, to_uid and addtime as text.
                    // Its nested member fills only id, name, true_name and headimg, and the
                    // member's nickname key is what ends up in name.
                    if (json_object.has("total_invite_user")) {
                        List<inviteInfo> inviteInfoList = new ArrayList<>();
                        invite_array = json_object.getJSONArray("total_invite_user");
                        for (int j = 0; j < invite_array.length(); j++) {
                            invite_object = (JSONObject) invite_array.get(j);
                            inviteInfo inviteInfo = new inviteInfo();
                            inviteInfo.setId(invite_object.optString("id"));
                            inviteInfo.setFrom_uid(invite_object.optString("from_uid"));
                            inviteInfo.setTo_uid(invite_object.optString("to_uid"));
                            inviteInfo.setAddtime(invite_object.optString("addtime"));
                            // Only the member is optional here. The other invite keys are read
                            // without a has check and become empty strings when missing.
                            if (invite_object.has("member")) {
                                JSONObject member = new JSONObject(invite_object.optString("member"));
                                com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo memberInfo = new com.solvezo.zhenlipai.activity.home.cases_communication.bean.memberInfo();
                                memberInfo.setId(member.optString("id"));
                                memberInfo.setName(member.optString("nickname"));
                                memberInfo.setTrue_name(member.optString("true_name"));
                                memberInfo.setHeadimg(member.optString("headimg"));
                                inviteInfo.setMemberInfo(memberInfo);
                            }
                            inviteInfoList.add(inviteInfo);
                        }
                        cCaseDetailBean.setInviteInfos(inviteInfoList);
                    }

                    //回复者列表
                    JSONArray replys_array;
                    // Each reply's own fields are read with optString, which gives empty text when
                    // a key is missing. the_first_group is read with optInt, which gives 0. The
                    // pic list and member_info are optional and are built like the post's pic_log
                    // and m_members.
                    if (json_object.has("replys")) {
                        List<replyBean> reply_data_list = new ArrayList<>();
                        replys_array = json_object.getJSONArray("replys");
                        for (int j = 0; j < replys_array.length(); j++) {
                            JSONObject reply_object = (JSONObject) replys_array.get(j);
                            replyBean replyBeanObject = new replyBean();
                            replyBeanObject.setId(reply_object.optString("id"));
                            replyBeanObject.setIs_anonymous(reply_object.optString("is_anonymous"));
                            replyBeanObject.setContent(reply_object.optString("content"));
                            replyBeanObject.setParent_id(reply_object.optString("parent_id"));
                            replyBeanObject.setAnswer_role_id(reply_object.optString("answer_role_id"));
                            replyBeanObject.setDianzannum(reply_object.optString("dianzannum"));
                            replyBeanObject.setQuestion_type(reply_object.optString("question_type"));
                            replyBeanObject.setIs_open(reply_object.optString("is_open"));
                            replyBeanObject.setInvite_uid(reply_object.optString("invite_uid"));
                            replyBeanObject.setType(reply_object.optString("type"));
                            replyBeanObject.setPath(reply_object.optString("path"));
                            replyBeanObject.setSort(reply_object.optString("sort"));
                            replyBeanObject.setCreate_time(reply_object.optString("create_time"));
                            replyBeanObject.setAccept_time(reply_object.optString("accept_time"));
                            replyBeanObject.setReply_who(reply_object.optString("reply_who"));
                            replyBeanObject.setThe_first_group(reply_object.optInt("the_first_group"));
                            replyBeanObject.setGradeNum(reply_object.optString("GradeNum"));
                            //回复者图片列表
                            JSONObject reply_pic_object;
                            JSONArray reply_pic_array;
                            // Reply pictures come under the key pic rather than pic_log, but they
                            // map into the same pictureLogInfo fields.
                            if(reply_object.has("pic")) {
                                List<pictureLogInfo> reply_picList = new ArrayList<>();
                                reply_pic_array = reply_object.getJSONArray("pic");
                                for (int k = 0; k < reply_pic_array.length(); k++) {
                                    reply_pic_object = (JSONObject) reply_pic_array.get(k);
                                    pictureLogInfo pictureLogInfo = new pictureLogInfo();
                                    pictureLogInfo.setSite(reply_pic_object.optString("site"));
                                    pictureLogInfo.setContent(reply_pic_object.optString("content"));
                                    pictureLogInfo.setPic_status(reply_pic_object.optString("pic_status"));
                                    pictureLogInfo.setQuestion_id(reply_pic_object.optString("question_id"));
                                    pictureLogInfo.setAnswer_id(reply_pic_object.optString("answer_id"));
                                    pictureLogInfo.setCreate_time(reply_pic_object.optString("create_time"));
                                    reply_picList.add(pictureLogInfo);
                                }
                                replyBeanObject.setPics(reply_picList);
                            }

                            //回复者个人信息
                            JSONObject reply_member_object;
                            if(reply_object.has("member_info")) {
                                // A member_info that is present but not an object throws
                                // JSONException. setReplys runs only after the loop, so in that
                                // case no replies at all are stored and the sharemsg block is
                                // skipped.
                                reply_member_object = new JSONObject(reply_object.optString("member_info"));
                                memberInfo memberInfoObject1 = new memberInfo();
                                    if (reply_member_object.has("id")) {
                                        memberInfoObject1.setId(reply_member_object.optString("id"));
                                    }
                                    if (reply_member_object.has("openid")) {
                                        memberInfoObject1.setOpenid(reply_member_object.optString("openid"));
                                    }
                                    if (reply_member_object.has("unionid")) {
                                        memberInfoObject1.setUnionid(reply_member_object.optString("unionid"));
                                    }
                                    if (reply_member_object.has("true_name")) {
                                        memberInfoObject1.setTrue_name(reply_member_object.optString("true_name"));
                                    }
                                    if (reply_member_object.has("name")) {
                                        memberInfoObject1.setName(reply_member_object.optString("name"));
                                    }
                                    if (reply_member_object.has("headimg")) {
                                        memberInfoObject1.setHeadimg(reply_member_object.optString("headimg"));
                                    }
                                    if (reply_member_object.has("administrative")) {
                                        memberInfoObject1.setAdministrative(reply_member_object.optString("administrative"));
                                    }
                                    if (reply_member_object.has("zhicheng")) {
                                        memberInfoObject1.setZhicheng(reply_member_object.optString("zhicheng"));
                                    }
                                    if (reply_member_object.has("isrenzheng")) {
                                        memberInfoObject1.setIsrenzheng(reply_member_object.optString("isrenzheng"));
                                    }
                                    if (reply_member_object.has("hospital")) {
                                        memberInfoObject1.setHospital(reply_member_object.optString("hospital"));
                                    }
                                    if (reply_member_object.has("describe")) {
                                        memberInfoObject1.setDescribe(reply_member_object.optString("describe"));
                                    }
                                    if (reply_member_object.has("k_money")) {
                                        memberInfoObject1.setK_money(reply_member_object.optString("k_money"));
                                    }
                                    if (reply_member_object.has("money")) {
                                        memberInfoObject1.setMoney(reply_member_object.optString("money"));
                                    }
                                    if (reply_member_object.has("cost")) {
                                        memberInfoObject1.setCost(reply_member_object.optString("cost"));
                                    }
                                    if (reply_member_object.has("cash_income")) {
                                        memberInfoObject1.setCash_income(reply_member_object.optString("cash_income"));
                                    }
                                    if (reply_member_object.has("k_income")) {
                                        memberInfoObject1.setK_income(reply_member_object.optString("k_income"));
                                    }
                                    if (reply_member_object.has("total_income")) {
                                        memberInfoObject1.setTotal_income(reply_member_object.optString("total_income"));
                                    }
                                    if (reply_member_object.has("total_reward")) {
                                        memberInfoObject1.setTotal_reward(reply_member_object.optString("total_reward"));
                                    }
                                    if (reply_member_object.has("total_kmoney")) {
                                        memberInfoObject1.setTotal_kmoney(reply_member_object.optString("total_kmoney"));
                                    }
                                    if (reply_member_object.has("is_black")) {
                                        memberInfoObject1.setIs_black(reply_member_object.optString("is_black"));
                                    }
                                    if (reply_member_object.has("is_admin")) {
                                        memberInfoObject1.setIs_admin(reply_member_object.optString("is_admin"));
                                    }
                                    if (reply_member_object.has("question_price")) {
                                        memberInfoObject1.setQuestion_price(reply_member_object.optString("question_price"));
                                    }
                                    if (reply_member_object.has("invite_member_id")) {
                                        memberInfoObject1.setInvite_member_id(reply_member_object.optString("invite_member_id"));
                                    }
                                    if (reply_member_object.has("invite_status")) {
                                        memberInfoObject1.setInvite_status(reply_member_object.optString("invite_status"));
                                    }
                                    if (reply_member_object.has("free_convert_times")) {
                                        memberInfoObject1.setFree_convert_times(reply_member_object.optString("free_convert_times"));
                                    }
                                    if (reply_member_object.has("new_pay_to_see_msg")) {
                                        memberInfoObject1.setNew_pay_to_see_msg(reply_member_object.optString("new_pay_to_see_msg"));
                                    }
                                    if (reply_member_object.has("new_question_msg")) {
                                        memberInfoObject1.setNew_question_msg(reply_member_object.optString("new_question_msg"));
                                    }
                                    if (reply_member_object.has("new_question_append_msg")) {
                                        memberInfoObject1.setNew_question_append_msg(reply_member_object.optString("new_question_append_msg"));
                                    }
                                    if (reply_member_object.has("new_question_accept_msg")) {
                                        memberInfoObject1.setNew_question_accept_msg(reply_member_object.optString("new_question_accept_msg"));
                                    }
                                    if (reply_member_object.has("city")) {
                                        memberInfoObject1.setCity(reply_member_object.optString("city"));
                                    }
                                    if (reply_member_object.has("tag")) {
                                        memberInfoObject1.setTag(reply_member_object.optString("tag"));
                                    }
                                    if (reply_member_object.has("answer_num")) {
                                        memberInfoObject1.setAnswer_num(reply_member_object.optString("answer_num"));
                                    }
                                    if (reply_member_object.has("question_num")) {
                                        memberInfoObject1.setQuestion_num(reply_member_object.optString("question_num"));
                                    }
                                    if (reply_member_object.has("addtime")) {
                                        memberInfoObject1.setAddtime(reply_member_object.optString("addtime"));
                                    }
                                    if (reply_member_object.has("yiku_id")) {
                                        memberInfoObject1.setYiku_id(reply_member_object.optString("yiku_id"));
                                    }
                                    if (reply_member_object.has("depid")) {
                                        memberInfoObject1.setDepid(reply_member_object.optString("depid"));
                                    }
                                    replyBeanObject.setMember(memberInfoObject1);

                            }
                            reply_data_list.add(replyBeanObject);
                        }
                        // The reply list reaches the bean only when every reply has parsed.
                        cCaseDetailBean.setReplys(reply_data_list);
                    }
                    // sharemsg sits on the question object itself here, whereas parseCasesData
                    // reads it from the page-level object and copies it into every case.
                    if (json_object.has("sharemsg")) {
                        JSONObject json_share = new JSONObject(json_object.optString("sharemsg"));
                        if (json_share.has("casedata")) {
                            JSONObject casedata = new JSONObject(json_share.optString("casedata"));
                            com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata caseinfoObject = new com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata();
                            caseinfoObject.setCaseurl(casedata.optString("caseurl"));
                            caseinfoObject.setShareimg(casedata.optString("shareimg"));
                            caseinfoObject.setSharetitle(casedata.optString("sharetitle"));
                            caseinfoObject.setSharedesc(casedata.optString("sharedesc"));
                            cCaseDetailBean.setCasedata(caseinfoObject);
                        }
                        if (json_share.has("paycase")) {
                            JSONObject paycase = new JSONObject(json_share.optString("paycase"));
                            com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase caseinfoObject = new com.solvezo.zhenlipai.activity.home.cases_communication.bean.paycase();
                            caseinfoObject.setPayurl(paycase.optString("payurl"));
                            caseinfoObject.setOpenpayurl(paycase.optString("openpayurl"));
                            caseinfoObject.setShareimg(paycase.optString("shareimg"));
                            caseinfoObject.setSharetitle1(paycase.optString("sharetitle1"));
                            caseinfoObject.setSharetitle2(paycase.optString("sharetitle2"));
                            caseinfoObject.setSharetitle3(paycase.optString("sharetitle3"));
                            caseinfoObject.setSharedesc1(paycase.optString("sharedesc1"));
                            caseinfoObject.setSharedesc2(paycase.optString("sharedesc2"));
                            caseinfoObject.setSharedesc3(paycase.optString("sharedesc3"));
                            cCaseDetailBean.setPaycase(caseinfoObject);
                        }

                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cCaseDetailBean;
    }

    /**
     * 一健切换模式
     *
     * @param question_id
     * @param role_id
     * @return
     */
    public static int changeModel(int question_id, int role_id) {
        // Returns the status from the replyseeother call, or -1 when the reply is null after
        // fixJson, is not JSON, or lacks status. No other part of the reply is read.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        // HttpDataforPut sends role_id in the map. The question id is in the path, so question 42
        // gives operation/replyseeother/42?.
        String result = HttpDataUtil.HttpDataforPut(get_change + question_id + "?", params);
        result = ConverterUtils.fixJson(result);
        if (result == null) return status;
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /***
     * 主贴一健收藏
     *
     * @param question_id
     * @param role_id
     * @return
     */
    public static int getCollect(int question_id, int role_id, Context context) {
        // Unlike sendQuestion, this method reads alerts whatever the status is, as long as the
        // reply parses. It returns the status even when that status is not 0.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        String result = HttpDataUtil.HttpDataforPut(get_collect + question_id + "?", params);
        // Cleans the reply here instead of calling fixJson. A null or empty reply returns -1
        // before any parsing.
        if (TextUtils.isEmpty(result)) {
            return status;
        }
        try {
            // Drops any text before the first '{'. For example, two stray characters followed by
            // {"status":0} become {"status":0}. A reply with no brace is parsed as it is, throws
            // JSONException, and yields -1.
            int i = result.indexOf('{');
            if (i > -1) {
                result = result.substring(i);
            }
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
            // getInt above throws when status is missing, which skips the alerts entirely. Once
            // status is read, the gradealert and staralert handling match sendQuestion's.
            if (jsonObject.has("gradealert")) {
                // 获取段位信息
                JSONObject data1 = new JSONObject(result);
                JSONObject data = data1.getJSONObject("gradealert");
                if (data != null) {
                    if (data.has("upalert")) {
                        JSONObject alert = new JSONObject(data.optString("upalert"));
                        RankBean.getInstance().setUpmsg(alert.optString("upmsg"));

                        if (alert.has("updata")) {
                            JSONObject updata = new JSONObject(alert.optString("updata"));
                            RankBean.getInstance().setLegalRightName(updata.optString("LegalRightName"));
                            RankBean.getInstance().setRankTitle(updata.optString("RankTitle"));
                        }
                    }
                }
            }

            if (jsonObject.has("staralert")) {
                // 获取星星信息
                JSONObject data1 = new JSONObject(result);
                JSONObject starinfo = data1.getJSONObject("staralert");
                if (starinfo != null) {
                    RankBean.getInstance().setStar(starinfo.optInt("star"));
                    RankBean.getInstance().setAchieveid(starinfo.optInt("achieveid"));
                    RankBean.getInstance().setAchieve(starinfo.optString("achieve"));
                    RankBean.getInstance().setMsg(starinfo.optString("msg"));
                }
            }
            // 发送广播通知刷新数据
            if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                // The same singleton-based test decides whether to broadcast, so context must be
                // usable whenever that test is true.
                Intent intent = new Intent();
                intent.setAction("com.example.broadcast.RANKLEVEL");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取专题界面顶部广告轮转图片
     *
     * @return
     */
    public static List<TopicDetialRecommend> getBanner() {
        // The reply shape matches parseCasesData: the banner array sits two levels down, under
        // data and then data again. On any failure the list is empty, or partial up to the element
        // that failed.
        List<TopicDetialRecommend> topicDetialRecommendList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // type is fixed as recommend, and no other parameter is sent.
        params.put("type", "recommend");
        String result = HttpDataUtil.HttpDataforGet(get_banner, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    if (data.has("data")) {
                        JSONArray dataArray = data.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            TopicDetialRecommend topicDetialRecommend = new TopicDetialRecommend();
                            JSONObject object = (JSONObject) dataArray.get(i);
                            topicDetialRecommend.setName(object.optString("name"));//名称
                            // original_pic_addr is stored as the image. Missing name, image, link
                            // or info keys become empty strings through optString, so a banner
                            // without a link still appears in the list with an empty link.
                            topicDetialRecommend.setImage(object.optString("original_pic_addr"));//图片路径
                            topicDetialRecommend.setLink(object.optString("link"));//链接
                            topicDetialRecommend.setInfo(object.optString("info"));
                            topicDetialRecommendList.add(topicDetialRecommend);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicDetialRecommendList;
    }

    /**
     * 自定义疾病标签
     *
     * @param role_id
     * @param key_name
     */
    public static int getCustomTag(int role_id, String key_name) {
        // Returns the new tag's id from data.TagID, or -1 when the call fails, status is not 0, or
        // data is missing.
        int tag_id = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        params.put("tagname", key_name);
        String result = HttpDataUtil.getJSONData(custom_tag, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    // optInt gives 0 when TagID is missing or non-numeric. A result of 0 therefore
                    // means a success reply without a usable id, which is different from the -1
                    // failure value.
                    tag_id = data.optInt("TagID");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tag_id;
    }

    /**
     * 获取用户的历史疾病标签
     *
     * @param role_id
     * @return
     */
    public static List<YituTagBean> getHistoryIndex(int role_id) {
        // Reads the user's earlier tags from a status-0 reply whose data is an array of objects
        // with TagID and TagName. Tags come back in server order, and the list is empty or partial
        // on failure.
        List<YituTagBean> tagBeenList = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        String result = HttpDataUtil.HttpDataforGet(history_index, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0) {
                    // Only status is checked before this line, so a success reply without data
                    // throws in getJSONArray and returns an empty list through the catch.
                    JSONArray data_array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject object = (JSONObject) data_array.get(i);
                        YituTagBean tagBean = new YituTagBean();
                        tagBean.setTagId(Integer.parseInt(object.optString("TagID")));
                        tagBean.setTagName(object.optString("TagName"));
                        tagBeenList.add(tagBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagBeenList;
    }

    /**
     * 获取科室
     *
     * @return
     */
    public static ArrayList<Department> getDepartIndex() {
        // Uses the same path as getDepartments but sends no parameters and skips IsFocus.
        // Departments from here keep the bean's default focus value.
        ArrayList<Department> deparments = new ArrayList<>();
        // The parameter map is null here, so how the request is built depends entirely on
        // getJSONData.
        String result = HttpDataUtil.getJSONData(depart_index, null);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    JSONArray data_department_array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data_department_array.length(); i++) {
                        JSONObject object = (JSONObject) data_department_array.get(i);
                        Department department = new Department();
                        department.setDepartmentId(Integer.parseInt(object.optString("ID")));
                        department.setDepartmentName(object.optString("DepName"));
                        deparments.add(department);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deparments;
    }

    /**
     * 获取科室里面的疾病
     *
     * @return
     */
    public static ArrayList<Disease> getDiseaseIndex(int department_id) {
        // Sends the same depid to the same path as getDepartIndex(int) and maps the same keys. The
        // only difference is that it returns the result typed as ArrayList.
        ArrayList<Disease> diseases = new ArrayList<>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("depid", department_id + "");
        String result = HttpDataUtil.HttpDataforGet(disease_index, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0 && jsonObject.has("data")) {
                    JSONArray data_disease_array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data_disease_array.length(); i++) {
                        JSONObject object = (JSONObject) data_disease_array.get(i);
                        Disease disease = new Disease();
                        disease.setDiseaseId(Integer.parseInt(object.optString("ID")));
                        disease.setDiseaseName(object.optString("DiseaseName"));
                        diseases.add(disease);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return diseases;
    }

    /**
     * 采纳回复
     *
     * @return
     */
    public static int accept(int answer_questionid, int answer_id, int role_id) {
        // Returns the status, or -1 when the reply is null after fixJson, not JSON, or lacks
        // status. The role_id sent in the map is the user doing the accepting.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        // Question id, then answer id, each separated by '/': for 7 and 15 the path ends in
        // accept/7/15?.
        String result = HttpDataUtil.HttpDataforPut(cainai_operate + answer_questionid + "/" + answer_id + "?", params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 回复
     */
    public static void Reply(int questionId, String content, String pics, int is_anonymous, int answer_id, int role_id) {
        // Sends a reply without reading the response, so the caller gets no status and parsing can
        // never fail here. is_anonymous and answer_id are ints turned into decimal text.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("question_id", questionId + "");   //文摘Id
        params.put("content", content);//回复内容
        params.put("pics", pics);//回复图片
        params.put("is_anonymous", is_anonymous + ""); //是否匿名
        params.put("answer_id", answer_id + "");
        params.put("role_id", role_id + "");  //用户id
        // The string returned by getJSONData is discarded. A caller that needs to know the outcome
        // has to check by another route, such as reloading the detail.
        HttpDataUtil.getJSONData(reply_operate, params);

    }


    /**
     * 分享回调接口
     *
     * @return
     */
    public static int shareCallBack(int user_id, String questionId) {
        // Returns the status of the share callback, or -1 when the reply is null after fixJson,
        // not JSON, or lacks status. user_id goes out as role_id.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", user_id + "");
        // questionId is a String appended to the path as it is, so "42" gives operation/share/42?.
        // A null questionId would put the text null into the path.
        String result = HttpDataUtil.HttpDataforPut(shareCallBack + questionId + "?", params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }


    /**
     * 知识点打赏和加急问题打赏
     *
     * @return
     */
    public static int shangJifen(int type, String integration, String toid, String questionid, String answerid, int roldid, Context context) {
        // Returns the status and, whenever the reply parses, copies rank and star alerts into
        // RankBean and may broadcast, whatever the status. integration, toid, questionid and
        // answerid are strings sent unchanged.
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("k_money", integration);
        params.put("to_uid", toid);
        params.put("question_id", questionid);  // 问题id
        params.put("answer_id", answerid);  // 回复id
        params.put("role_id", roldid + "");  // 用户id
        String result = HttpDataUtil.getJSONData(shang_jifen, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getInt("status");
                // A reply without status throws at getInt before this point, so in that case
                // neither alert is read and -1 is returned.
                if (jsonObject.has("gradealert")) {
                    // 获取段位信息
                    JSONObject data1 = new JSONObject(result);
                    JSONObject data = data1.getJSONObject("gradealert");
                    if (data != null) {
                        if (data.has("upalert")) {
                            JSONObject alert = new JSONObject(data.optString("upalert"));
                            RankBean.getInstance().setUpmsg(alert.optString("upmsg"));

                            if (alert.has("updata")) {
                                JSONObject updata = new JSONObject(alert.optString("updata"));
                                RankBean.getInstance().setLegalRightName(updata.optString("LegalRightName"));
                                RankBean.getInstance().setRankTitle(updata.optString("RankTitle"));
                            }
                        }
                    }
                }

                if (jsonObject.has("staralert")) {
                    // 获取星星信息
                    JSONObject data1 = new JSONObject(result);
                    JSONObject starinfo = data1.getJSONObject("staralert");
                    if (starinfo != null) {
                        RankBean.getInstance().setStar(starinfo.optInt("star"));
                        RankBean.getInstance().setAchieveid(starinfo.optInt("achieveid"));
                        RankBean.getInstance().setAchieve(starinfo.optString("achieve"));
                        RankBean.getInstance().setMsg(starinfo.optString("msg"));
                    }
                }
                // 发送广播通知刷新数据
                if (RankBean.getInstance().getStar() != 0 || !"".equals(RankBean.getInstance().getUpmsg())) {
                    // The broadcast decision reads the singleton as sendQuestion does, and context
                    // must be usable whenever it fires.
                    Intent intent = new Intent();
                    intent.setAction("com.example.broadcast.RANKLEVEL");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 现金打赏
     *
     * @return
     */
    public static int shangMoney(int type, int price, int toid, int questionid, int answerid, int roleid) {
        // Returns the status or -1 and leaves RankBean untouched. Every argument is an int sent as
        // decimal text, so price 5 goes out as "5".
        int status = -1;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        params.put("price", price + "");   //现金
        params.put("to_uid", toid + "");
        params.put("question_id", questionid + "");  // 问题id
        params.put("answer_id", answerid + "");  // 回复id
        params.put("role_id", roleid + "");  // 用户id
        String result = HttpDataUtil.getJSONData(shang_money, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 流量主多次数排名
     *
     * @return
     */
    public static shareRankInfo shangList(int role_id, String start_time, String end_time, int check_time) {
        // The bean is non-null on every path. my_result, the list and the share info are each set
        // only when their key is present and everything before them has parsed.
        shareRankInfo shareRankInfo1 = new shareRankInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("role_id", role_id + "");
        // The time window is sent only when check_time is 1. For any other value, such as 0,
        // start_time and end_time are ignored and only role_id goes out.
        if (check_time == 1) {
            params.put("start_time", start_time);
            params.put("end_time", end_time);
        }
        String result = HttpDataUtil.HttpDataforGet(share_list, params);
        try {
            result = ConverterUtils.fixJson(result);
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0) {
                    // A status-0 reply without data makes optString return an empty string.
                    // Parsing that throws, so the bean comes back with nothing set.
                    JSONObject data = new JSONObject(jsonObject.optString("data"));//数据
                    if (data.has("my_result")) {
                        JSONObject my_result = new JSONObject(data.optString("my_result"));//数据
                        memberInfo memberInfo1 = new memberInfo();
                        memberInfo1.setName(my_result.optString("name"));
                        memberInfo1.setTrue_name(my_result.optString("true_name"));
                        memberInfo1.setHeadimg(my_result.optString("headimg"));
                        // invite_count is read as a number and stored as text, so a missing or
                        // non-numeric count becomes "0".
                        memberInfo1.setInvite_count(my_result.optInt("invite_count") + "");
                        shareRankInfo1.setMyMember(memberInfo1);
                    }

                    // Ranking entries keep the server's order. from_uid and invite_num stay text,
                    // and the nested member fills only id, name and headimg.
                    if (data.has("list")) {  //主体内容
                        List<shareMemberBean> shareMemberBeanList = new ArrayList<>();
                        JSONArray data_array = data.getJSONArray("list");
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject object = (JSONObject) data_array.get(i);
                            shareMemberBean shareMemberBean = new shareMemberBean();
                            shareMemberBean.setFrom_uid(object.optString("from_uid"));//分享者id
                            shareMemberBean.setInvite_num(object.optString("invite_num"));//分享次数
                            if (object.has("member")) {
                                JSONObject member = new JSONObject(object.optString("member"));//分享者信息
                                memberInfo memberInfo1 = new memberInfo();
                                memberInfo1.setId(member.optString("id"));
                                memberInfo1.setName(member.optString("name"));
                                memberInfo1.setHeadimg(member.optString("headimg"));
                                shareMemberBean.setMemberInfo(memberInfo1);
                            }
                            shareMemberBeanList.add(shareMemberBean);
                        }
                        shareRankInfo1.setShareMemberBeanList(shareMemberBeanList);
                    }
                    // This sharemsg is flat rather than split into casedata and paycase. Its
                    // shareurl is stored as the case URL of a casedata bean, and missing keys
                    // become empty strings.
                    if (data.has("sharemsg")) {  //分享内容
                        JSONObject json_share = new JSONObject(data.optString("sharemsg"));
                        com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata caseinfoObject = new com.solvezo.zhenlipai.activity.home.cases_communication.bean.casedata();
                        caseinfoObject.setCaseurl(json_share.optString("shareurl"));
                        caseinfoObject.setShareimg(json_share.optString("shareimg"));
                        caseinfoObject.setSharetitle(json_share.optString("sharetitle"));
                        caseinfoObject.setSharedesc(json_share.optString("sharedesc"));
                        shareRankInfo1.setShareInfo(caseinfoObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareRankInfo1;
    }


}
