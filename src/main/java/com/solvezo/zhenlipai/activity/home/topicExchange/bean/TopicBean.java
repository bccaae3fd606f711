/*
 * Holds one question record taken from server JSON, with its nested member, picture-log, tag,
 * picture-extension and question-extension lists, and lets Android pass it between components as a
 * Parcelable. Each of the two JSON constructors picks its own parser. The parsers read the member
 * object from different keys, and only one sorts its result. Both parsers fill the string fields
 * with optString, build the child lists, and then merge picture and question extensions into one
 * list of ExtBean entries keyed by creation time. writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come from three paths. The no-argument constructor leaves every string null and every
 * list empty. The JSON constructors fill the strings, and a missing key gives "" rather than null.
 * The Parcel constructor restores whatever writeToParcel wrote.
 */
public class TopicBean implements Parcelable {
    /**
     * The scalar fields are package-private strings with no checking. Every value, counts and
     * flags included, is kept as the raw text from the JSON or the parcel.
     */
    String question_id;
    String role_id;
    String status;
    String pay_issue_isopen;
    String k_price;
    String tag_id;
    String description;
    String question;
    String goods;
    String shownum;
    String shoucang_num;
    String answer_num;
    String addtime;
    String type;
    String activity_id;
    String is_hot;
    String sort;
    String hint_num;
    String updatetime;
    String is_del;
    String is_urgent;
    String free_clicked_num;
    String link;
    String is_pc;
    String is_dicom;
    String storeUid;
    String openPath;
    String patientId;
    String patientName;
    String patientGender;
    String patientDob;
    String studyDesc;
    String clinicalImpression;
    String referenceId;
    String create_time;
    String GradeNum;
    String current_user_is_collect;

    public String getCurrent_user_is_collect() {
        return current_user_is_collect;
    }

    public void setCurrent_user_is_collect(String current_user_is_collect) {
        this.current_user_is_collect = current_user_is_collect;
    }

    public String getGradeNum() {
        return "";
    }

    public void setGradeNum(String gradeNum) {
        GradeNum = gradeNum;
    }

    /**
     * memberBean stays null when the JSON carries no member object under the key its parser reads.
     * writeParcelable records a null member, so readParcelable gives null back.
     */
    MemberBean memberBean;
    /**
     * The child lists start empty so the parsers can add to them directly. The parsers append
     * rather than replace, so calling a parse method again on the same bean adds a second set of
     * entries on top of the first.
     */
    private ArrayList<PiclogBean> piclogBeens = new ArrayList<>();
    private ArrayList<TagBean> tagBeens = new ArrayList<>();
    private ArrayList<PicExtBean> picExtBeens = new ArrayList<>();
    private ArrayList<QuestionExtBean> questionExtBeens = new ArrayList<>();
    /**
     * extBeens is derived rather than read from JSON. It gets one entry per picture extension,
     * plus one entry for each question-extension date that no earlier entry carries.
     */
    private ArrayList<ExtBean> extBeens = new ArrayList<>();

    /**
     * Reads in exactly the order writeToParcel writes: 37 strings, then the member, then four
     * typed lists. Adding, removing or moving a field on one side without the other shifts every
     * later read and scrambles the values.
     */
    protected TopicBean(Parcel in) {
        question_id = in.readString();
        role_id = in.readString();
        status = in.readString();
        pay_issue_isopen = in.readString();
        k_price = in.readString();
        tag_id = in.readString();
        description = in.readString();
        question = in.readString();
        goods = in.readString();
        shownum = in.readString();
        shoucang_num = in.readString();
        answer_num = in.readString();
        addtime = in.readString();
        type = in.readString();
        activity_id = in.readString();
        is_hot = in.readString();
        sort = in.readString();
        hint_num = in.readString();
        updatetime = in.readString();
        is_del = in.readString();
        is_urgent = in.readString();
        free_clicked_num = in.readString();
        link = in.readString();
        is_pc = in.readString();
        is_dicom = in.readString();
        storeUid = in.readString();
        openPath = in.readString();
        patientId = in.readString();
        patientName = in.readString();
        patientGender = in.readString();
        patientDob = in.readString();
        studyDesc = in.readString();
        clinicalImpression = in.readString();
        referenceId = in.readString();
        create_time = in.readString();
        GradeNum = in.readString();
        current_user_is_collect = in.readString();
        // readParcelable needs MemberBean's class loader to find and instantiate the member class
        // named in the parcel.
        memberBean = in.readParcelable(MemberBean.class.getClassLoader());
        // createTypedArrayList rebuilds each element through that bean's CREATOR. It returns a new
        // list, or null if a null list was written, and replaces the empty list set up by the
        // field initializer.
        piclogBeens = in.createTypedArrayList(PiclogBean.CREATOR);
        tagBeens = in.createTypedArrayList(TagBean.CREATOR);
        picExtBeens = in.createTypedArrayList(PicExtBean.CREATOR);
        questionExtBeens = in.createTypedArrayList(QuestionExtBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild a TopicBean from a Parcel, for example when
     * it is read back from an Intent extra. newArray supplies typed arrays of the requested size.
     */
    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    /**
     * Leaves all strings null and all lists empty; callers fill it through the setters.
     */
    public TopicBean() {
    }

    /**
     * Uses the full parser, which reads the member from "m_members" and sorts the merged extension
     * list by creation time.
     */
    public TopicBean(JSONObject jsonObject) {
        parseJsonToObj(jsonObject);
    }

    /**
     * num only selects this overload, and its value is never read. The search parser reads the
     * member from "member" and leaves the merged list in the order it was built.
     */
    public TopicBean(JSONObject jsonObject, int num) {
        parseJsonToObjSerach(jsonObject);
    }

    /**
     * A null object leaves the bean untouched. The steps match parseJsonToObj except for the
     * member key and the missing final sort, so a change to the field set or to the merge rules
     * usually has to be made in both methods.
     */
    void parseJsonToObjSerach(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString turns a missing key into "". Each scalar below is therefore non-null after
            // parsing, even when the server omits it.
            this.question_id = jsonObject.optString("question_id");
            this.role_id = jsonObject.optString("role_id");
            this.status = jsonObject.optString("status");
            this.pay_issue_isopen = jsonObject.optString("pay_issue_isopen");
            this.k_price = jsonObject.optString("k_price");
            this.tag_id = jsonObject.optString("tag_id");
            this.description = jsonObject.optString("description");
            this.question = jsonObject.optString("question");
            this.goods = jsonObject.optString("goods");
            this.shownum = jsonObject.optString("shownum");
            this.shoucang_num = jsonObject.optString("shoucang_num");
            this.answer_num = jsonObject.optString("answer_num");
            this.addtime = jsonObject.optString("addtime");
            this.type = jsonObject.optString("type");
            this.activity_id = jsonObject.optString("activity_id");
            this.is_hot = jsonObject.optString("is_hot");
            this.hint_num = jsonObject.optString("hint_num");
            this.updatetime = jsonObject.optString("updatetime");
            this.is_del = jsonObject.optString("is_del");
            this.is_urgent = jsonObject.optString("is_urgent");
            this.free_clicked_num = jsonObject.optString("free_clicked_num");
            this.link = jsonObject.optString("link");
            this.is_pc = jsonObject.optString("is_pc");
            this.is_dicom = jsonObject.optString("is_dicom");
            this.storeUid = jsonObject.optString("storeUid");
            this.openPath = jsonObject.optString("openPath");
            this.patientId = jsonObject.optString("patientId");
            this.patientName = jsonObject.optString("patientName");
            this.patientGender = jsonObject.optString("patientGender");
            this.patientDob = jsonObject.optString("patientDob");
            this.studyDesc = jsonObject.optString("studyDesc");
            this.clinicalImpression = jsonObject.optString("clinicalImpression");
            this.referenceId = jsonObject.optString("referenceId");
            this.create_time = jsonObject.optString("create_time");
            this.GradeNum = jsonObject.optString("GradeNum");
            this.current_user_is_collect = jsonObject.optString("current_user_is_collect");
            // If "member" is absent or not an object, optJSONObject returns null and memberBean
            // keeps its previous value, which is null on a new instance.
            JSONObject memberJson = jsonObject.optJSONObject("member");
            if (memberJson != null) {
                MemberBean memberBean = new MemberBean(memberJson);
                this.memberBean = memberBean;
            }
            // If a key is absent or its value is not an array, optJSONArray returns null and the
            // matching loop below is skipped, so that list stays as it was.
            JSONArray piclogJsons = jsonObject.optJSONArray("pic_log");
            JSONArray tagJsons = jsonObject.optJSONArray("tag_class");
            JSONArray picExtJsons = jsonObject.optJSONArray("pic_exts");
            JSONArray questionExtJsons = jsonObject.optJSONArray("question_exts");
            if (piclogJsons != null && piclogJsons.length() > 0) {
                for (int i = 0; i < piclogJsons.length(); i++) {
                    // optJSONObject(i) returns null for an element that is not an object, and that
                    // null is passed to the bean constructor as is.
                    JSONObject piclogJson = piclogJsons.optJSONObject(i);
                    PiclogBean piclogBean = new PiclogBean(piclogJson);
                    piclogBeens.add(piclogBean);
                }
            }
            if (tagJsons != null && tagJsons.length() > 0) {
                for (int i = 0; i < tagJsons.length(); i++) {
                    JSONObject tagJson = tagJsons.optJSONObject(i);
                    TagBean tagBean = new TagBean(tagJson);
                    tagBeens.add(tagBean);
                }
            }
            if (picExtJsons != null && picExtJsons.length() > 0) {
                for (int i = 0; i < picExtJsons.length(); i++) {
                    JSONObject itemJson = picExtJsons.optJSONObject(i);
                    PicExtBean picExtBean = new PicExtBean(itemJson);
                    picExtBeens.add(picExtBean);
                }
            }
            if (questionExtJsons != null && questionExtJsons.length() > 0) {
                for (int i = 0; i < questionExtJsons.length(); i++) {
                    JSONObject itemJson = questionExtJsons.optJSONObject(i);
                    QuestionExtBean questionExtBean = new QuestionExtBean(itemJson);
                    questionExtBeens.add(questionExtBean);
                }
            }
            // Merge step one. Each picture extension becomes an ExtBean with its create_time, an
            // empty description and its count, in array order.
            for (int i = 0; i < picExtBeens.size(); i++) {
                PicExtBean picExtBean = picExtBeens.get(i);
                ExtBean extBean = new ExtBean(picExtBean.getCreate_time(), "", picExtBean.getCount());
                extBeens.add(extBean);
            }
            // Merge step two. Each question extension's create_date is matched against the
            // create_time of every entry built so far, including entries appended earlier in this
            // same loop.
            for (int i = 0; i < questionExtBeens.size(); i++) {
                QuestionExtBean questionExtBean = questionExtBeens.get(i);
                // Stays -1 when no existing entry has this date.
                int keepToPosition = -1;
                for (int j = 0; j < extBeens.size(); j++) {
                    // Linear scan where the first match wins. With two picture extensions on the
                    // same date, only the first one receives the description. The scan costs
                    // picture count times question count comparisons.
                    if (questionExtBean.getCreate_date().equals(extBeens.get(j).getCreate_time())) {
                        keepToPosition = j; //如果相同对比内容，并记录索引位置
                        break;
                    }
                }
                // Worked example: picture extensions (A, count 3) and (B, count 1) with question
                // extensions (B, "x") and (C, "y") give [A, "", 3], [B, "x", 1], [C, "y", 0]. A
                // later question extension (C, "z") would then overwrite "y", because it matches
                // the entry just appended.
                if (keepToPosition == -1) {
                    extBeens.add(new ExtBean(questionExtBean.getCreate_date(), questionExtBean.getDescription(), 0));
                } else {
                    // Only the description changes here; the count taken from the picture
                    // extension is kept.
                    extBeens.get(keepToPosition).setDescription(questionExtBean.getDescription());
                }
            }
        }
    }

    /**
     * Full parser, used by the single-argument JSON constructor. A null object leaves the bean
     * untouched, and the merge result is sorted at the end.
     */
    void parseJsonToObj(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.question_id = jsonObject.optString("question_id");
            this.role_id = jsonObject.optString("role_id");
            this.status = jsonObject.optString("status");
            this.pay_issue_isopen = jsonObject.optString("pay_issue_isopen");
            this.k_price = jsonObject.optString("k_price");
            this.tag_id = jsonObject.optString("tag_id");
            this.description = jsonObject.optString("description");
            this.question = jsonObject.optString("question");
            this.goods = jsonObject.optString("goods");
            this.shownum = jsonObject.optString("shownum");
            this.shoucang_num = jsonObject.optString("shoucang_num");
            this.answer_num = jsonObject.optString("answer_num");
            this.addtime = jsonObject.optString("addtime");
            this.type = jsonObject.optString("type");
            this.activity_id = jsonObject.optString("activity_id");
            this.is_hot = jsonObject.optString("is_hot");
            this.hint_num = jsonObject.optString("hint_num");
            this.updatetime = jsonObject.optString("updatetime");
            this.is_del = jsonObject.optString("is_del");
            this.is_urgent = jsonObject.optString("is_urgent");
            this.free_clicked_num = jsonObject.optString("free_clicked_num");
            this.link = jsonObject.optString("link");
            this.is_pc = jsonObject.optString("is_pc");
            this.is_dicom = jsonObject.optString("is_dicom");
            this.storeUid = jsonObject.optString("storeUid");
            this.openPath = jsonObject.optString("openPath");
            this.patientId = jsonObject.optString("patientId");
            this.patientName = jsonObject.optString("patientName");
            this.patientGender = jsonObject.optString("patientGender");
            this.patientDob = jsonObject.optString("patientDob");
            this.studyDesc = jsonObject.optString("studyDesc");
            this.clinicalImpression = jsonObject.optString("clinicalImpression");
            this.referenceId = jsonObject.optString("referenceId");
            this.create_time = jsonObject.optString("create_time");
            this.current_user_is_collect = jsonObject.optString("current_user_is_collect");
            this.GradeNum = jsonObject.optString("GradeNum");
            // Here the member object comes from "m_members", not from "member" as in the search
            // parser. A JSON object that has only one of these keys fills memberBean through one
            // constructor but not the other.
            JSONObject memberJson = jsonObject.optJSONObject("m_members");
            if (memberJson != null) {
                MemberBean memberBean = new MemberBean(memberJson);
                this.memberBean = memberBean;
            }
            JSONArray piclogJsons = jsonObject.optJSONArray("pic_log");
            JSONArray tagJsons = jsonObject.optJSONArray("tag_class");
            JSONArray picExtJsons = jsonObject.optJSONArray("pic_exts");
            JSONArray questionExtJsons = jsonObject.optJSONArray("question_exts");
            if (piclogJsons != null && piclogJsons.length() > 0) {
                for (int i = 0; i < piclogJsons.length(); i++) {
                    JSONObject piclogJson = piclogJsons.optJSONObject(i);
                    PiclogBean piclogBean = new PiclogBean(piclogJson);
                    piclogBeens.add(piclogBean);
                }
            }
            if (tagJsons != null && tagJsons.length() > 0) {
                for (int i = 0; i < tagJsons.length(); i++) {
                    JSONObject tagJson = tagJsons.optJSONObject(i);
                    TagBean tagBean = new TagBean(tagJson);
                    tagBeens.add(tagBean);
                }
            }
            if (picExtJsons != null && picExtJsons.length() > 0) {
                for (int i = 0; i < picExtJsons.length(); i++) {
                    JSONObject itemJson = picExtJsons.optJSONObject(i);
                    PicExtBean picExtBean = new PicExtBean(itemJson);
                    picExtBeens.add(picExtBean);
                }
            }
            if (questionExtJsons != null && questionExtJsons.length() > 0) {
                for (int i = 0; i < questionExtJsons.length(); i++) {
                    JSONObject itemJson = questionExtJsons.optJSONObject(i);
                    QuestionExtBean questionExtBean = new QuestionExtBean(itemJson);
                    questionExtBeens.add(questionExtBean);
                }
            }
            for (int i = 0; i < picExtBeens.size(); i++) {
                PicExtBean picExtBean = picExtBeens.get(i);
                ExtBean extBean = new ExtBean(picExtBean.getCreate_time(), "", picExtBean.getCount());
                extBeens.add(extBean);
            }
            // Same merge rules as the search parser: picture entries first, then question
            // descriptions attached to the first entry with the same date or appended with count
            // 0.
            for (int i = 0; i < questionExtBeens.size(); i++) {
                QuestionExtBean questionExtBean = questionExtBeens.get(i);
                // 用于对比日期是否已经存在
                int keepToPosition = -1;
                for (int j = 0; j < extBeens.size(); j++) {
                    if (questionExtBean.getCreate_date().equals(extBeens.get(j).getCreate_time())) {
                        keepToPosition = j; //如果相同对比内容，并记录索引位置
                        break;
                    }
                }
                if (keepToPosition == -1) {
                    extBeens.add(new ExtBean(questionExtBean.getCreate_date(), questionExtBean.getDescription(), 0));
                } else {
                    extBeens.get(keepToPosition).setDescription(questionExtBean.getDescription());
                }
            }
            // Sorting happens only in this parser; lists from the search parser keep picture
            // entries first and appended question dates after them.
            if (extBeens != null && extBeens.size() > 0) {
                // Sorts ascending by String.compareTo on create_time, character by character, so
                // the order follows time only when every value has the same fixed-width format.
                // Collections.sort is stable, so entries with equal create_time keep their merge
                // order.
                Collections.sort(extBeens, (o1, o2) -> o1.getCreate_time().compareTo(o2.getCreate_time()));
            }
        }
    }

    /**
     * 0 means the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor field for field. The flags in i are
     * passed on to writeParcelable for the member.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(question_id);
        parcel.writeString(role_id);
        parcel.writeString(status);
        parcel.writeString(pay_issue_isopen);
        parcel.writeString(k_price);
        parcel.writeString(tag_id);
        parcel.writeString(description);
        parcel.writeString(question);
        parcel.writeString(goods);
        parcel.writeString(shownum);
        parcel.writeString(shoucang_num);
        parcel.writeString(answer_num);
        parcel.writeString(addtime);
        parcel.writeString(type);
        parcel.writeString(activity_id);
        parcel.writeString(is_hot);
        parcel.writeString(sort);
        parcel.writeString(hint_num);
        parcel.writeString(updatetime);
        parcel.writeString(is_del);
        parcel.writeString(is_urgent);
        parcel.writeString(free_clicked_num);
        parcel.writeString(link);
        parcel.writeString(is_pc);
        parcel.writeString(is_dicom);
        parcel.writeString(storeUid);
        parcel.writeString(openPath);
        parcel.writeString(patientId);
        parcel.writeString(patientName);
        parcel.writeString(patientGender);
        parcel.writeString(patientDob);
        parcel.writeString(studyDesc);
        parcel.writeString(clinicalImpression);
        parcel.writeString(referenceId);
        parcel.writeString(create_time);
        parcel.writeString(GradeNum);
        parcel.writeString(current_user_is_collect);
        // writeParcelable stores the member's class name before its content, and stores a null
        // marker when memberBean is null.
        parcel.writeParcelable(memberBean, i);
        // writeTypedList writes the list length and then each element through its own
        // writeToParcel. The four lists go in the same order the constructor reads them with
        // createTypedArrayList.
        parcel.writeTypedList(piclogBeens);
        parcel.writeTypedList(tagBeens);
        parcel.writeTypedList(picExtBeens);
        parcel.writeTypedList(questionExtBeens);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * bean. The list holds entries only after a JSON constructor has run or the setter has
     * supplied one.
     */
    public ArrayList<ExtBean> getExtBeens() {
        return extBeens;
    }

    /**
     * Stores the given reference without copying, so later changes to that list by its owner are
     * seen here too.
     */
    public void setExtBeens(ArrayList<ExtBean> extBeens) {
        this.extBeens = extBeens;
    }

    public ArrayList<QuestionExtBean> getQuestionExtBeens() {
        return questionExtBeens;
    }

    public void setQuestionExtBeens(ArrayList<QuestionExtBean> questionExtBeens) {
        this.questionExtBeens = questionExtBeens;
    }

    public ArrayList<PicExtBean> getPicExtBeens() {
        return picExtBeens;
    }

    public void setPicExtBeens(ArrayList<PicExtBean> picExtBeens) {
        this.picExtBeens = picExtBeens;
    }

    public ArrayList<TagBean> getTagBeens() {
        return tagBeens;
    }

    public void setTagBeens(ArrayList<TagBean> tagBeens) {
        this.tagBeens = tagBeens;
    }

    public ArrayList<PiclogBean> getPiclogBeens() {
        return piclogBeens;
    }

    public void setPiclogBeens(ArrayList<PiclogBean> piclogBeens) {
        this.piclogBeens = piclogBeens;
    }

    /**
     * Null unless the parsed JSON held a member object under the parser's key, a parcel carried
     * one, or the setter was called.
     */
    public MemberBean getMemberBean() {
        return memberBean;
    }

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPay_issue_isopen() {
        return pay_issue_isopen;
    }

    public void setPay_issue_isopen(String pay_issue_isopen) {
        this.pay_issue_isopen = pay_issue_isopen;
    }

    public String getK_price() {
        return k_price;
    }

    public void setK_price(String k_price) {
        this.k_price = k_price;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getShownum() {
        return shownum;
    }

    public void setShownum(String shownum) {
        this.shownum = shownum;
    }

    public String getShoucang_num() {
        return shoucang_num;
    }

    public void setShoucang_num(String shoucang_num) {
        this.shoucang_num = shoucang_num;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getHint_num() {
        return hint_num;
    }

    public void setHint_num(String hint_num) {
        this.hint_num = hint_num;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(String is_urgent) {
        this.is_urgent = is_urgent;
    }

    public String getFree_clicked_num() {
        return free_clicked_num;
    }

    public void setFree_clicked_num(String free_clicked_num) {
        this.free_clicked_num = free_clicked_num;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIs_pc() {
        return is_pc;
    }

    public void setIs_pc(String is_pc) {
        this.is_pc = is_pc;
    }

    public String getIs_dicom() {
        return is_dicom;
    }

    public void setIs_dicom(String is_dicom) {
        this.is_dicom = is_dicom;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public String getOpenPath() {
        return openPath;
    }

    public void setOpenPath(String openPath) {
        this.openPath = openPath;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientDob() {
        return patientDob;
    }

    public void setPatientDob(String patientDob) {
        this.patientDob = patientDob;
    }

    public String getStudyDesc() {
        return studyDesc;
    }

    public void setStudyDesc(String studyDesc) {
        this.studyDesc = studyDesc;
    }

    public String getClinicalImpression() {
        return clinicalImpression;
    }

    public void setClinicalImpression(String clinicalImpression) {
        this.clinicalImpression = clinicalImpression;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
