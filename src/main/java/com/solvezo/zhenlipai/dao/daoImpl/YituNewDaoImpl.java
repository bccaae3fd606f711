/*
 * Fetches forum case posts and a department tree over HTTP and turns the JSON replies into app
 * beans. getYituCaseEssayByDept builds the query parameters, calls HttpDataUtil.getJSONData and
 * hands the reply text to parseEssays. parseEssays checks the status, walks the postlst array and
 * passes each element to the static parseEssay. parseEssay fills one YituCaseEssay field by field
 * and wraps most nested arrays and strict numeric fields in their own try blocks, so a bad value
 * usually drops only that part. getYituAddDeptagFromHttp parses a two-level department list and
 * puts a catch-all entry in front of it.
 */
package com.solvezo.zhenlipai.dao.daoImpl;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.connection.DBUtils;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.dao.YituNewDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YituNewDaoImpl implements YituNewDao {
    private DBUtils db;

    /**
     * The Context is used only to obtain the DBUtils instance and is not kept by this class.
     */
    public YituNewDaoImpl(Context context) {
        db = DBUtils.getInstance(context);
    }

    /**
     * Loads one page of posts; userId and page are sent as decimal text. An empty reply gives an
     * empty list, while a failed HTTP call or a reply without a status key throws to the caller.
     */
    @Override
    public ArrayList<YituCaseEssay> getYituCaseEssayByDept(int userId, String user_token, int page,
                                                           String label) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId + "");
        params.put("usertoken", user_token);
        params.put("cpage", String.valueOf(page));

        // The section id is fixed at 9 for every call, so callers cannot choose it.
        params.put("sectionid", String.valueOf(9));

        // Null, the empty string and the literal text "null" all mean no filter, and in those
        // cases the label key is left out of the request rather than sent empty.
        if (label != null && !label.equals("null") && !label.equals("")) {
            params.put("label", label);
        }

        String result = HttpDataUtil.getJSONData(NetworkConfig.url("https://api.forum-service.example/Apigagbbsv2/getpostlstv2?"), params);
        // Every essay from this request gets top = 1, because parseEssay copies this argument onto
        // each result through setTop.
        return parseEssays(result, 1);
    }

    /**
     * Returns an empty list, never null, for a null or empty reply, a nonzero status, or a missing
     * or empty postlst. Each post is parsed in its own try, so with 5 posts where the third fails,
     * 4 essays come back in their original order.
     */
    private ArrayList<YituCaseEssay> parseEssays(String arg, int top) throws Exception {
        ArrayList<YituCaseEssay> essays = new ArrayList<YituCaseEssay>();
        if (arg == null || "".equals(arg))
            return essays;
        // Only status 0 counts as success, and any other value gives an empty list rather than an
        // error. A missing status key throws JSONException to the caller.
        int status = new JSONObject(arg).getInt("status");
        if (status != 0)
            return essays;

        JSONArray list = null;
        // A missing or non-array postlst is caught and logged here, leaving list null, so the
        // method returns an empty list.
        try {
            list = new JSONObject(arg).getJSONArray("postlst");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list == null || list.length() <= 0)
            return essays;

        for (int i = 0; i < list.length(); i++) {
            try {
                Log.i("result", "parseEssays:" + list.get(i).toString());
                // A non-object element makes this cast throw ClassCastException; the outer catch
                // logs it and skips only that element.
                JSONObject object = (JSONObject) list.get(i);
                // This block only logs payuserlst and has no effect on the result. A missing array
                // is caught here, and parseEssay reads the same key again with optJSONArray.
                try {
                    String re = object.getJSONArray("payuserlst").toString();
                    Log.i("result", "payuserlst:" + re);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                essays.add(parseEssay((JSONObject) list.get(i), top));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return essays;
    }

    /**
     * Most fields use optX, so missing keys give 0 or "". A missing or non-numeric isjoinvote or
     * IsCertification leaves that field at its default.
     */
    public static YituCaseEssay parseEssay(JSONObject object, int top) throws Exception {
        YituCaseEssay essay = new YituCaseEssay();
        essay.setEssayId(object.optInt("PostingID"));
        essay.setHeadLine(object.optString("PostingTitle"));

        // The literal text "null" is stored as an empty string, so both a missing view count and a
        // null one end up as "".
        String readedNum = object.optString("PostViewNum");
        if ("null".equals(readedNum)) {
            readedNum = "";
        }
        essay.setReadedNum(readedNum);

        essay.setResource(object.optString("HospitalName"));
        essay.setMessage(object.optString("PostingContent"));

        JSONArray picData = object.optJSONArray("picdata");
        String url = "";
        int audioDuration = 0;
        // Joins every PicUrl in array order with commas and no trailing comma: one picture gives
        // "a", and three give "a,b,c". Chartlet and audio duration are set only for a non-empty
        // array, so an absent or empty picdata leaves both at their defaults.
        if (picData != null) {
            try {
                if (picData.length() > 0) {
                    for (int j = 0; j < picData.length(); j++) {
                        // optJSONObject gives null for a non-object element. The optString call
                        // that follows then throws, the catch below logs it, and neither
                        // setChartlet nor setAudioDuration runs for this post.
                        JSONObject adjunct = picData.optJSONObject(j);
                        if (picData.length() == 1) {
                            url = adjunct.optString("PicUrl");
                        } else {
                            if (j == 0) {
                                url = adjunct.optString("PicUrl") + ",";
                            } else if (j != picData.length() - 1) {
                                url += adjunct.optString("PicUrl") + ",";
                            } else {
                                url += adjunct.optString("PicUrl");
                            }
                        }
                        // The last entry with a usable AudioDuration wins. Empty, "null" and "0"
                        // are skipped, and "12.7" becomes 12 through the int cast. Non-numeric
                        // text throws NumberFormatException, which the catch below handles before
                        // either setter runs.
                        String s = adjunct.optString("AudioDuration");
                        if (s != null && !"".equals(s) && !"null".equals(s) && !"0".equals(s)) {
                            audioDuration = (int) Double.parseDouble(s);
                        }
                    }
                    essay.setChartlet(url);
                    essay.setAudioDuration(audioDuration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        essay.setGood(object.optInt("PraiseNum"));
        essay.setBad(object.optInt("SunNum"));
        essay.setOperation(object.optInt("istie"));
        essay.setCommentNum(object.optInt("PingLunNum"));

        essay.setUserId(object.optInt("UserID"));
        essay.setNickName(object.optString("NickName"));
        essay.setPortrait(object.optString("UserImage"));
        essay.setTime(object.optString("PostingTime"));
        essay.setLocation(object.optString("Postinglocation"));
        essay.setDevice(object.optString("DeviceType"));
        essay.setIsReward(object.optInt("IsReward"));
        essay.setBlongDep(object.optString("BlongDep"));
        essay.setIsFinish(object.optInt("IsaDopt"));

        essay.setAllDashangNum(object.optInt("paycount"));

        // Comments are set only when twopldata is non-empty. This block catches only
        // JSONException, so a non-object element throws ClassCastException out of parseEssay, and
        // parseEssays then drops the whole post.
        try {
            JSONArray array_comment = object.optJSONArray("twopldata");
            if (array_comment != null && array_comment.length() > 0) {
                ArrayList<Comment> comments = new ArrayList<Comment>();
                for (int j = 0; j < array_comment.length(); j++) {
                    JSONObject com = (JSONObject) array_comment.get(j);
                    Comment comment = new Comment();
                    comment.setPortrait(com.optString("UserImage"));
                    comment.setNickName(com.optString("NickName"));
                    comment.setTime(com.optString("PostingTime"));
                    comment.setMessage(com.optString("PostingContent"));
                    comment.setUserId(com.optInt("UserID"));
                    comments.add(comment);
                }
                essay.setComments(comments);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Each element is handed whole to the DashangUserBean constructor. Any exception
            // during the loop is caught, and the reward-user list is then left unset.
            JSONArray array_dashang = object.optJSONArray("payuserlst");
            if (array_dashang != null && array_dashang.length() > 0) {
                ArrayList<DashangUserBean> dashjangUsers = new ArrayList<DashangUserBean>();
                for (int j = 0; j < array_dashang.length(); j++) {
                    JSONObject com = (JSONObject) array_dashang.get(j);
                    DashangUserBean dashangUserBean = new DashangUserBean(com);

                    dashjangUsers.add(dashangUserBean);
                }
                essay.setDashangUserBeans(dashjangUsers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        essay.setCollectionflag(object.optInt("issc"));

        // getString throws for a missing key, and Integer.valueOf throws for text such as "null"
        // or "1.0". Both are caught and leave topPost at its default. IsEssence, excptcount and
        // isexcpt below follow the same pattern.
        try {
            essay.setTopPost(Integer.valueOf(object.getString("TopPost")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            essay.setIsEssence(Integer.valueOf(object.getString("IsEssence")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            essay.setDashangNum(Integer.valueOf(object.getString("excptcount")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            essay.setYiShang(Integer.valueOf(object.getString("isexcpt")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**
         * 是否关注标识
         */
        essay.setIsfocus(object.optInt("isfocus"));
        try {
            // getJSONArray throws when voteopts is absent, and the broad catch handles it. The
            // vote list is set only if every option parses, and percentage is kept as raw text.
            JSONArray array_vote = object.getJSONArray("voteopts");
            if (array_vote != null && array_vote.length() > 0) {
                ArrayList<VoteBean> voteBeans = new ArrayList<VoteBean>();
                for (int j = 0; j < array_vote.length(); j++) {
                    JSONObject com = (JSONObject) array_vote.get(j);
                    VoteBean voteBean = new VoteBean();
                    voteBean.setVoteId(com.optString("OptionID"));
                    voteBean.setVoteTitle(com.optString("OptionName"));
                    voteBean.setVotePercent(com.optString("percentage"));
                    voteBeans.add(voteBean);
                }
                essay.setVoteList(voteBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * voteJoinCount 投票参与人数 isJoinVote 是否可投票
         */
        essay.setVotejoincount(object.optInt("votejoincount"));
        // A missing or non-numeric isjoinvote leaves the field at its default.
        try {
            essay.setIsjoinvote(Integer.parseInt(object.getString("isjoinvote")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 文章类型
         */
        essay.setPosttype(object.optInt("posttype"));
        try {
            // The same applies here: a value such as "null" for IsCertification leaves the field
            // at its default.
            int isCertification = Integer.parseInt(object.getString("IsCertification"));
            essay.setUserIsCertification(isCertification);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 关注人头像
         */

        try {
            // The list is built only for a non-empty collectpay. Parsed users come first, then one
            // placeholder, so 3 users give 4 entries. UserID is read as text and parsed, so one
            // non-numeric id drops the whole list.
            JSONArray array_vote = object.optJSONArray("collectpay");
            if (array_vote != null && array_vote.length() > 0) {
                ArrayList<UserLiked> likeds = new ArrayList<UserLiked>();
                for (int j = 0; j < array_vote.length(); j++) {
                    JSONObject com = (JSONObject) array_vote.get(j);
                    UserLiked liked = new UserLiked();
                    liked.setUserID(Integer.parseInt(com.optString("UserID")));
                    liked.setUserDataType(com.optInt("DataType"));
                    liked.setUserName(com.optString("UserName"));
                    liked.setName(com.optString("NickName"));
                    liked.setUserImg(com.optString("UserImage"));
                    likeds.add(liked);
                }
                UserLiked getMore = new UserLiked();
                // The id -1 tells this appended entry apart from the users parsed from the reply.
                getMore.setUserID(-1);
                likeds.add(getMore);
                essay.setUserLikeds(likeds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        essay.setSectionName(object.optString("SectionName"));

        //获取疾病标签
        try {
            // Each label keeps two separate ids, DisID as diseaseId and DiseaseID as codeId;
            // missing numeric fields become 0. An absent DisLabel throws from getJSONArray and is
            // caught, so the disease list stays unset.
            JSONArray array_dis = object.getJSONArray("DisLabel");
            if (array_dis != null && array_dis.length() > 0) {
                ArrayList<Disease> diseasees = new ArrayList<Disease>();
                for (int j = 0; j < array_dis.length(); j++) {
                    JSONObject com = (JSONObject) array_dis.get(j);
                    Disease disease = new Disease();
                    disease.setDiseaseId(com.optInt("DisID"));
                    disease.setDiseaseName(com.optString("DisName"));
                    disease.setCodeId(com.optInt("DiseaseID"));
                    diseasees.add(disease);
                }
                essay.setmDiseaseList(diseasees);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取科室标签
        try {
            // Entries are read with optString, so non-string values are stored in their text form.
            // The department tag list is set only for a non-empty array.
            JSONArray array_dept = object.getJSONArray("DepLabel");
            if (array_dept != null && array_dept.length() > 0) {
                ArrayList<String> depts = new ArrayList<String>();
                for (int j = 0; j < array_dept.length(); j++) {
                    String dept = array_dept.optString(j);
                    depts.add(dept);
                }
                essay.setDeptTagList(depts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取其他病案标签
        try {
            // Follows the same shape as DepLabel, but fills the other tag list from the Label key.
            JSONArray array_lable = object.getJSONArray("Label");
            if (array_lable != null && array_lable.length() > 0) {
                ArrayList<String> otherlables = new ArrayList<String>();
                for (int j = 0; j < array_lable.length(); j++) {
                    String lable = array_lable.optString(j);
                    otherlables.add(lable);
                }
                essay.setOtherTagList(otherlables);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // top comes from the caller and is not read from the JSON.
        essay.setTop(top);
        return essay;
    }

    /**
     * Unlike the post parser, this method lets a parent missing ID, DepName or lower throw
     * JSONException out to the caller. On success, the list holds the catch-all entry followed by
     * each parent with its own children.
     */
    @Override
    public List<Department> getYituAddDeptagFromHttp(String userid, String usertoken) throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        String result = HttpDataUtil.getJSONData(NetworkConfig.url("https://api.forum-service.example/Apigagbbsv2/deplst?"), params);


        List<Department> departments = null;
        // departmentall holds the same Department objects as the parents' child lists, so a change
        // to a child through either list is seen in both.
        List<Department> departmentall = new ArrayList<Department>();
        if (result != null && result.length() > 0) {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if (status == 0) {
                departments = new ArrayList<Department>();
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    Department department = new Department();
                    // A non-object element throws ClassCastException here, and it is not caught
                    // inside this method.
                    JSONObject object = (JSONObject) array.opt(i);
                    department.setDepartmentId(object.getInt("ID"));
                    department.setDepartmentName(object.getString("DepName"));
                    JSONArray arrayChild = object.getJSONArray("lower");
                    List<Department> departmentChilds = new ArrayList<Department>();

                    for (int j = 0; j < arrayChild.length(); j++) {
                        JSONObject objectChild = (JSONObject) arrayChild.opt(j);
                        Department bean = new Department();
                        // Child id and name are caught separately. A child without ID keeps its
                        // default id, still gets its name and stays in the list.
                        try {
                            bean.setDepartmentId(objectChild.getInt("ID"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            bean.setDepartmentName(objectChild.getString("DepName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        departmentChilds.add(bean);
                    }
                    department.setChildList(departmentChilds);
                    departmentall.addAll(departmentChilds);
                    departments.add(department);
                }
                // The entry with id 0 is put in front of the parsed departments. Its child list is
                // itself, then every second-level department from all parents, flattened in
                // response order. For example, parents with 2 and 3 children give this entry 6
                // children, and the returned list holds 1 + parent-count items.
                Department department0 = new Department();
                department0.setDepartmentId(0);
                department0.setDepartmentName("全部科室");
                departmentall.add(0, department0);
                department0.setChildList(departmentall);
                departments.add(0, department0);

            }
        }

        // departments is still null here when the reply was empty or the status was nonzero, so
        // callers must check for null before using the list.
        return departments;
    }
}
