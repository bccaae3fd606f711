/*
 * Converts one JSON object into a serializable tree of plain value holders: the constructor reads
 * the "exam", "rank", "list", "top_items" and "casebook" sections, each in its own try block, so a
 * missing or malformed section leaves only that part at its default. Entries of "list" and
 * "top_items" become Bean objects; depending on their Key, Beans also build nested TTT, data and
 * Essay objects. "rank" becomes a Rank holding Rd rows. Nearly every read swallows its exception
 * and keeps the field's initial value, so callers get empty strings, zeros, nulls or empty lists
 * in place of errors. ExamH, Rank and Rd are inner classes bound to an enclosing HomeBeanV4, while
 * TTT, Bean and data are static and can be built on their own.
 */
package com.solvezo.zhenlipai.common.entites;

import android.text.TextUtils;

import com.solvezo.zhenlipai.dao.daoImpl.ForumDaoImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because ExamH, Rank and Rd are inner (non-static) classes, serializing one of them also
 * serializes the enclosing HomeBeanV4 through its hidden outer reference; this class being
 * Serializable is what allows that.
 */
public class HomeBeanV4 implements Serializable {

    /**
     * Entries of the JSON "list" array in array order, minus any whose Key matches HomeKey.zb and
     * any that failed to build; starts as an empty list, never null after construction.
     */
    private List<Bean> list = new ArrayList<>();
    /**
     * Entries of "top_items" in array order; unlike list, no Key is filtered out here.
     */
    private List<Bean> top_items = new ArrayList<>();
    /**
     * Stays null when the JSON has no "exam" object or it is not an object; rank below behaves the
     * same way.
     */
    private ExamH exam;
    private Rank rank;
    /**
     * Defaults to the empty string so getCasebook returns "" rather than null when the key is
     * absent.
     */
    private String casebook = "";

    /**
     * Leaves both lists empty, exam and rank null and casebook empty; the setters are the only way
     * to fill such an instance.
     */
    public HomeBeanV4() {

    }

    /**
     * Each section is read in its own try block, so a failure in one (for example "rank" missing)
     * does not stop the later sections from being read.
     */
    public HomeBeanV4(JSONObject jb) {
        try {
            // getJSONObject throws JSONException when the key is missing or its value is not an
            // object; the catch then leaves exam null.
            JSONObject examlist = jb.getJSONObject("exam");
            exam = new ExamH(examlist);
        } catch (JSONException e) {
        }
        try {
            JSONObject examlist = jb.getJSONObject("rank");
            rank = new Rank(examlist);
        } catch (JSONException e) {
        }

        try {
            // If "list" is missing or not an array, the JSONException skips the whole loop and
            // list stays empty.
            JSONArray array = jb.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                try {
                    // opt returns null for an out-of-range index, and the cast throws
                    // ClassCastException for a non-object element; the inner catch of Exception
                    // drops just that element and the loop moves on to the next index.
                    Bean item = new Bean((JSONObject) array.opt(i));
                    // Entries whose Key equals the HomeKey.zb string are skipped and never reach
                    // list. Key is never null here, because Bean initialises it to "" and only a
                    // successful getString replaces it.
                    if (item.Key.equals(HomeKey.zb.toString()))
                        continue;
                    list.add(item);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
        }

        try {
            JSONArray array = jb.getJSONArray("top_items");
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Same per-element handling as the "list" loop: a bad element is dropped, good
                    // ones keep their order.
                    Bean item = new Bean((JSONObject) array.opt(i));
                    top_items.add(item);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
        }

        try {
            // Catches Exception rather than only JSONException, so any failure leaves casebook at
            // "".
            casebook = jb.getString("casebook");
        } catch (Exception e) {
        }
    }


    public String getCasebook() {
        return casebook;
    }

    public void setCasebook(String casebook) {
        this.casebook = casebook;
    }

    public ExamH getExam() {
        return exam;
    }

    public void setExam(ExamH exam) {
        this.exam = exam;
    }

    /**
     * Holds the "exam" section. Every field starts as "", so a key missing from the JSON reads
     * back as an empty string, never null.
     */
    public class ExamH implements Serializable {
        private String Title = "";
        private String Picurl = "";
        private String Url = "";
        private String Title2 = "";
        private String content2 = "";
        private String Picurl2 = "";
        private String bannerpic = "";

        public ExamH() {

        }

        /**
         * Seven independent reads; a missing or unreadable key affects only its own field and the
         * rest are still filled.
         */
        public ExamH(JSONObject jb) {
            try {
                Title = jb.getString("Title");
            } catch (JSONException e) {
            }

            try {
                Picurl = jb.getString("Picurl");
            } catch (JSONException e) {
            }

            try {
                Url = jb.getString("Url");
            } catch (JSONException e) {
            }

            try {
                Title2 = jb.getString("Title2");
            } catch (JSONException e) {
            }

            try {
                content2 = jb.getString("content2");
            } catch (JSONException e) {
            }

            try {
                Picurl2 = jb.getString("Picurl2");
            } catch (JSONException e) {
            }

            try {
                bannerpic = jb.getString("bannerpic");
            } catch (JSONException e) {
            }
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPicurl() {
            return Picurl;
        }

        public void setPicurl(String Picurl) {
            this.Picurl = Picurl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getContent2() {
            return content2;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
        }

        public String getTitle2() {
            return Title2;
        }

        public void setTitle2(String Title2) {
            this.Title2 = Title2;
        }

        public String getPicurl2() {
            return Picurl2;
        }

        public void setPicurl2(String Picurl2) {
            this.Picurl2 = Picurl2;
        }

        public String getBannerpic() {
            return bannerpic;
        }

        public void setBannerpic(String bannerpic) {
            this.bannerpic = bannerpic;
        }
    }

    public Rank getRank() {
        return rank;
    }

    public void setRank(Rank rank) {
        this.rank = rank;
    }

    /**
     * Holds the "rank" section. title and picurl have no initializer, so unlike ExamH they read
     * back as null, not "", when their keys are missing; IsTiming reads back as 0.
     */
    public class Rank implements Serializable {
        private String title;
        private String picurl;
        private int IsTiming;
        private List<Rd> rds = new ArrayList<>();

        public Rank() {

        }

        /**
         * Fields are read independently; a missing "data" array leaves rds as the empty list
         * created at declaration.
         */
        public Rank(JSONObject jb) {
            try {
                title = jb.getString("title");
            } catch (JSONException e) {
            }
            try {
                picurl = jb.getString("picurl");
            } catch (JSONException e) {
            }
            try {
                // getInt accepts a JSON number or numeric text; anything else throws JSONException
                // and IsTiming stays 0.
                IsTiming = jb.getInt("IsTiming");
            } catch (JSONException e) {
            }
            try {
                // Rows are added in array order. Only the JSONException from getJSONArray or the
                // Rd reads is caught here; there is no per-element catch like the one in
                // HomeBeanV4's list loops.
                JSONArray array = jb.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    Rd item = new Rd((JSONObject) array.opt(i));
                    rds.add(item);
                }
            } catch (JSONException e) {
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public List<Rd> getRds() {
            return rds;
        }

        public void setRds(List<Rd> rds) {
            this.rds = rds;
        }

        public int getIsTiming() {
            return IsTiming;
        }

        public void setIsTiming(int isTiming) {
            IsTiming = isTiming;
        }
    }

    /**
     * One row of Rank's "data" array. String fields default to "" and SupportNum to 0; MediID is
     * kept as text here, whereas data stores its MediID as an int.
     */
    public class Rd implements Serializable {
        private String Title = "";
        private String MediID = "";
        private String HospitalName = "";
        private String DataLevel = "";
        private String DataAddress = "";
        private String DataPhone = "";
        private String DataJing = "";
        private String DataWei = "";
        private String EffectEval = "";
        private int SupportNum;
        private String DataInfo = "";

        public Rd() {

        }

        /**
         * Each key is read in its own try, so a missing key leaves only that field at its default,
         * for example a row with only "Title" keeps SupportNum at 0.
         */
        public Rd(JSONObject jb) {
            try {
                Title = jb.getString("Title");

            } catch (JSONException e) {
            }
            try {
                MediID = jb.getString("MediID");

            } catch (JSONException e) {
            }
            try {
                HospitalName = jb.getString("HospitalName");

            } catch (JSONException e) {
            }

            try {
                DataLevel = jb.getString("DataLevel");

            } catch (JSONException e) {
            }

            try {
                DataAddress = jb.getString("DataAddress");

            } catch (JSONException e) {
            }

            try {
                DataPhone = jb.getString("DataPhone");

            } catch (JSONException e) {
            }

            try {
                DataJing = jb.getString("DataJing");

            } catch (JSONException e) {
            }

            try {
                DataWei = jb.getString("DataWei");

            } catch (JSONException e) {
            }

            try {
                EffectEval = jb.getString("EffectEval");

            } catch (JSONException e) {
            }

            try {
                // getInt turns numeric text such as "12" into 12; non-numeric text throws and
                // SupportNum stays 0.
                SupportNum = jb.getInt("SupportNum");

            } catch (JSONException e) {
            }

            try {
                DataInfo = jb.getString("DataInfo");

            } catch (JSONException e) {
            }

        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getMediID() {
            return MediID;
        }

        public void setMediID(String mediID) {
            MediID = mediID;
        }

        public String getHospitalName() {
            return HospitalName;
        }

        public void setHospitalName(String hospitalName) {
            HospitalName = hospitalName;
        }

        public String getDataLevel() {
            return DataLevel;
        }

        public void setDataLevel(String dataLevel) {
            DataLevel = dataLevel;
        }

        public String getDataAddress() {
            return DataAddress;
        }

        public void setDataAddress(String dataAddress) {
            DataAddress = dataAddress;
        }

        public String getDataPhone() {
            return DataPhone;
        }

        public void setDataPhone(String dataPhone) {
            DataPhone = dataPhone;
        }

        public String getDataJing() {
            return DataJing;
        }

        public void setDataJing(String dataJing) {
            DataJing = dataJing;
        }

        public String getDataWei() {
            return DataWei;
        }

        public void setDataWei(String dataWei) {
            DataWei = dataWei;
        }

        public String getEffectEval() {
            return EffectEval;
        }

        public void setEffectEval(String effectEval) {
            EffectEval = effectEval;
        }

        public int getSupportNum() {
            return SupportNum;
        }

        public void setSupportNum(int supportNum) {
            SupportNum = supportNum;
        }

        public String getDataInfo() {
            return DataInfo;
        }

        public void setDataInfo(String dataInfo) {
            DataInfo = dataInfo;
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds to or removes from it changes
     * this object's list.
     */
    public List<Bean> getList() {
        return list;
    }

    /**
     * Replaces the reference outright; passing null makes getList return null afterwards.
     */
    public void setList(List<Bean> list) {
        this.list = list;
    }

    /**
     * Like getList, hands out the live top_items list.
     */
    public List<Bean> getTopItems() {
        return top_items;
    }

    public void setTopItems(List<Bean> top_items) {
        this.top_items = top_items;
    }

    /**
     * A user entry built from the elements of a Bean's "Title" array when that Bean's Key matches
     * HomeKey.tjyh; strings default to "" and IsFocus to 0.
     */
    public static class TTT implements Serializable {
        private String UserID = "";
        private String UserName = "";
        private String NickName = "";
        private String HospitalName = "";
        private String PartmentName = "";
        private String UserImage = "";
        private int IsFocus;

        public TTT() {

        }

        /**
         * Seven independent reads, so a user object missing some keys still yields a TTT with the
         * rest filled.
         */
        public TTT(JSONObject jb) {
            try {
                UserID = jb.getString("UserID");
            } catch (JSONException e) {
            }
            try {
                UserName = jb.getString("UserName");
            } catch (JSONException e) {
            }
            try {
                NickName = jb.getString("NickName");
            } catch (JSONException e) {
            }
            try {
                HospitalName = jb.getString("HospitalName");
            } catch (JSONException e) {
            }
            try {
                PartmentName = jb.getString("PartmentName");
            } catch (JSONException e) {
            }
            try {
                UserImage = jb.getString("UserImage");
            } catch (JSONException e) {
            }

            try {
                // Read with getInt, so a JSON number or numeric text both work; anything else
                // leaves IsFocus at 0.
                IsFocus = jb.getInt("IsFocus");
            } catch (JSONException e) {
            }

        }

        public String getHospitalName() {
            return HospitalName;
        }

        public void setHospitalName(String hospitalName) {
            HospitalName = hospitalName;
        }

        public int getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(int isFocus) {
            IsFocus = isFocus;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getPartmentName() {
            return PartmentName;
        }

        public void setPartmentName(String partmentName) {
            PartmentName = partmentName;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String userImage) {
            UserImage = userImage;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
    }

    /**
     * One entry of "list" or "top_items". The constructor reads a wide set of optional keys; a few
     * groups depend on Key, and most others are read for every entry whatever its Key.
     */
    public static class Bean implements Serializable {
        /**
         * ID, Title and Key start as "" and getString never yields null, so after JSON
         * construction equals can call ID.equals and Key.equals without a null check; only setID
         * or setKey with null would change that.
         */
        private String ID = "", Title = "", PublishTime = "";
        private String PicUrl = "", Url = "";
        private String Num = "";
        private String Key = "";
        /**
         * Filled only when Key matches HomeKey.tjyh, in which case the JSON "Title" is an array of
         * user objects and Title stays "".
         */
        private List<TTT> llistTTT = new ArrayList<>();
        /**
         * Like the Guide fields below, read only when Key matches HomeKey.yxzn; other entries keep
         * "".
         */
        private String ymtkey = "";

        private String GuidePaper = "";
        private String GuideType = "";
        private String GuideClassify = "";
        private String GuideAuthor = "";
        private String GuidePress = "";
        /**
         * Declared with the guide fields but read for every Key, outside the HomeKey.yxzn block.
         */
        private String GuideSize = "";
        private String GuideDerivation = "";
        private String MediGuideTypeName = "";

        private List<data> dataslist = new ArrayList<>();
        private String SurveyUrl = "", SurveyProgress = "", ProgressUrl = "", NewSurveyUrl = "", NewProgressUrl = "";
        private int PLcount;
        /**
         * LoadNum, EcgMsg, JumpUrl, shareurl, the share fields and ReferenceUrl have no
         * initializer, so their getters return null when the JSON lacks the key.
         */
        private String LoadNum;
        private int datatype;
        private String StartTime = "";
        private int Status;
        private int IsTiming;
        private int IsJoin;
        private String NickName = "";
        private String UserImage = "";
        private String HospitalName = "";
        private String TypeName = "";
        private String Description = "";
        private int bodytype;
        private String FileUrl = "";
        private int FileSize;
        private String EcgMsg;
        private String IsEncry = "";
        private String Password = "";
        private String mPopupTitle = "";
        private String mPopupHint = "";
        private String mPopupErr = "";
        private String desc = "";
        private String JumpUrl;
        /**
         * shareurl keeps the raw text of the "shareurl" key; url1 and url2 are taken from that
         * same text when it parses as a JSON object with "ykurl" and "wxurl".
         */
        private String url1 = "", url2 = "", shareurl;
        private String shareimg, sharepic, sharetitle, sharedesc;
        private int NameID;
        private int TopicType;
        private String ReferenceUrl;
        /**
         * Normalised to an int whatever JSON type "Disabled" arrives as; 0 when absent or
         * unparseable.
         */
        private int mDisabled = 0;
        private String mDisableMessage = "";
        private String mBundleIconKey = "";

        /**
         * May hold null elements: a "tiezidata" element that fails to parse is still added, as
         * null, so the list keeps the same length and order as the JSON array.
         */
        private List<Essay> tiezidataList = new ArrayList<>();

        public Bean() {

        }

        /**
         * Reads keys in a fixed order, and some later reads depend on earlier ones: Key must be
         * known before Title and the yxzn guide fields, and the popup title must be resolved
         * before the popup hint.
         */
        public Bean(JSONObject jb) {
            try {
                ID = jb.getString("ID");
            } catch (JSONException e) {

            }
            try {
                // Read before Title on purpose, because the branch below decides from Key whether
                // "Title" is a string or an array.
                Key = jb.getString("Key");
            } catch (JSONException e) {

            }

            // When the entry is of the HomeKey.tjyh kind, each element of the "Title" array
            // becomes a TTT; a missing array, or a "Title" that is plain text, leaves llistTTT
            // empty and Title "".
            if (HomeKey.tjyh.toString().equals(Key)) {
                try {
                    JSONArray array = jb.getJSONArray("Title");
                    for (int i = 0; i < array.length(); i++) {
                        TTT item = new TTT((JSONObject) array.opt(i));
                        llistTTT.add(item);
                    }
                } catch (JSONException e) {
                }
            } else {
                try {
                    // For every other Key, "Title" is plain text; if it is absent Title stays "".
                    Title = jb.getString("Title");
                } catch (JSONException e) {

                }
            }

            try {
                PublishTime = jb.getString("PublishTime");
            } catch (JSONException e) {

            }
            try {
                PicUrl = jb.getString("PicUrl");
            } catch (JSONException e) {

            }
            try {
                Url = jb.getString("Url");
            } catch (JSONException e) {

            }

            try {
                IsEncry = jb.getString("IsEncry");
            } catch (JSONException e) {

            }
            try {
                Password = jb.getString("Password");
            } catch (JSONException e) {

            }

            // optString with a "" fallback plus trim means a missing, empty or all-space
            // "popuptitle" falls back to the fixed default prompt text.
            String popuptitle = jb.optString("popuptitle", "").trim();
            if (!TextUtils.isEmpty(popuptitle)) {
                mPopupTitle = popuptitle;
            } else {
                mPopupTitle = "请输入密码";
            }

            // A blank or missing "popuphint" reuses the already resolved mPopupTitle, so this
            // block must stay after the title block; for example, with no "popuptitle" and no
            // "popuphint" both fields end up as the same default prompt text.
            String popuphint = jb.optString("popuphint", "").trim();
            if (!TextUtils.isEmpty(popuphint)) {
                mPopupHint = popuphint;
            } else {
                mPopupHint = mPopupTitle;
            }

            // Two paths reach the same default message: a missing key returns it through
            // optString's fallback, and a present but blank value is caught by the isEmpty check
            // after trim.
            String popuperr = jb.optString("popuperr", "密码错误，请重试").trim();
            if (!TextUtils.isEmpty(popuperr)) {
                mPopupErr = popuperr;
            } else {
                mPopupErr = "密码错误，请重试";
            }

            try {
                desc = jb.getString("desc");
            } catch (JSONException e) {

            }

            try {
                Num = jb.getString("Num");
            } catch (JSONException e) {

            }
            try {
                PLcount = jb.getInt("PLcount");
            } catch (JSONException e) {
            }

            // "Disabled" may arrive as a boolean string, a numeric string or an integer
            try {
                // opt returns null for a missing key, which leaves mDisabled at 0. Strings are
                // compared in lower case, so "TRUE" gives 1; other text is trimmed and parsed, so
                // " 2 " gives 2 and "yes" leaves 0. Integers are taken as they are, and any other
                // value type goes through its text form, so only text that parses as an integer
                // changes the value.
                Object disabled = jb.opt("Disabled");
                if (disabled != null) {
                    if (disabled instanceof String) {
                        if ("true".equals(disabled.toString().toLowerCase())) {
                            mDisabled = 1;
                        } else if("false".equals(disabled.toString().toLowerCase())) {
                            mDisabled = 0;
                        } else {
                            try {
                                mDisabled = Integer.parseInt(disabled.toString().trim());
                            } catch (NumberFormatException e) {
                            }
                        }
                    } else if (disabled instanceof Integer){
                        mDisabled = (int) disabled;
                    } else {
                        try {
                            mDisabled = Integer.parseInt(disabled.toString().trim());
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            } catch (Exception e) {
            }

            // optString without a fallback yields "" when "DisableMessage" is absent.
            mDisableMessage = jb.optString("DisableMessage");

            // The guide fields are read only for entries whose Key matches HomeKey.yxzn; for every
            // other Key they keep "".
            if (HomeKey.yxzn.toString().equals(Key)) {

                try {
                    ymtkey = jb.getString("ymtkey");
                } catch (JSONException e) {

                }

                try {
                    GuidePaper = jb.getString("GuidePaper");
                } catch (JSONException e) {

                }
                try {
                    GuideType = jb.getString("GuideType");
                } catch (JSONException e) {

                }
                try {
                    GuideClassify = jb.getString("GuideClassify");
                } catch (JSONException e) {

                }
                try {
                    GuideAuthor = jb.getString("GuideAuthor");
                } catch (JSONException e) {

                }

                try {
                    GuidePress = jb.getString("GuidePress");
                } catch (JSONException e) {

                }
                try {
                    GuideDerivation = jb.getString("GuideDerivation");
                } catch (JSONException e) {

                }
                try {
                    MediGuideTypeName = jb.getString("MediGuideTypeName");
                } catch (JSONException e) {

                }
            }

            try {
                // LoadNum stays null when absent, because the field has no initializer.
                LoadNum = jb.getString("LoadNum");
            } catch (JSONException e) {

            }
            try {
                // GuideSize is outside the yxzn block, so it is filled for any entry that carries
                // the key.
                GuideSize = jb.getString("GuideSize");
            } catch (JSONException e) {

            }
            try {
                // datatype is one of the four fields used by equals and hashCode; a missing or
                // non-numeric value leaves it at 0.
                datatype = jb.getInt("datatype");
            } catch (JSONException e) {

            }

            try {
                SurveyUrl = jb.getString("SurveyUrl");
            } catch (JSONException e) {

            }
            try {
                IsJoin = jb.getInt("IsJoin");
            } catch (JSONException e) {

            }
            try {
                SurveyProgress = jb.getString("SurveyProgress");
            } catch (JSONException e) {

            }
            try {
                ProgressUrl = jb.getString("ProgressUrl");
            } catch (JSONException e) {

            }
            try {
                NewSurveyUrl = jb.getString("NewSurveyUrl");
            } catch (JSONException e) {

            }
            try {
                NewProgressUrl = jb.getString("NewProgressUrl");
            } catch (JSONException e) {

            }

            try {
                NameID = jb.getInt("NameID");
            } catch (JSONException e) {

            }

            try {
                TopicType = jb.getInt("TopicType");
            } catch (JSONException e) {

            }
            try {
                ReferenceUrl = jb.getString("ReferenceUrl");
            } catch (JSONException e) {

            }

            try {
                // Keeps the raw "shareurl" text; the same key is parsed again further down to get
                // url1 and url2.
                shareurl = jb.getString("shareurl");
            } catch (JSONException e) {

            }
            //直播
            try {
                // Status, IsTiming and IsJoin use getInt, so numeric text such as "1" works the
                // same as the number 1.
                Status = jb.getInt("Status");
            } catch (JSONException e) {

            }
            try {
                IsTiming = jb.getInt("IsTiming");
            } catch (JSONException e) {

            }
            try {
                StartTime = jb.getString("StartTime");
            } catch (JSONException e) {

            }
            try {
                UserImage = jb.getString("UserImage");
            } catch (JSONException e) {

            }
            try {
                HospitalName = jb.getString("HospitalName");
            } catch (JSONException e) {

            }
            try {
                TypeName = jb.getString("TypeName");
            } catch (JSONException e) {

            }
            try {
                Description = jb.getString("Description");
            } catch (JSONException e) {

            }

            //心电
            try {
                bodytype = jb.getInt("bodytype");
            } catch (JSONException e) {

            }
            try {
                NickName = jb.getString("NickName");
            } catch (JSONException e) {

            }
            try {
                FileUrl = jb.getString("FileUrl");
            } catch (JSONException e) {

            }
            try {
                // Only JSONException is caught here. A "FileSize" text that is not an integer,
                // such as "1.5", throws NumberFormatException out of the whole constructor;
                // HomeBeanV4's list loops catch that and drop the entry.
                FileSize = Integer.parseInt(jb.getString("FileSize"));
            } catch (JSONException e) {

            }
            try {
                EcgMsg = jb.getString("EcgMsg");
            } catch (JSONException e) {

            }

            //分享链接
            try {
                shareimg = jb.getString("shareimg");
            } catch (JSONException e) {

            }

            try {
                sharepic = jb.getString("sharepic");
            } catch (JSONException e) {

            }

            try {
                sharetitle = jb.getString("sharetitle");
            } catch (JSONException e) {

            }

            try {
                sharedesc = jb.getString("sharedesc");
            } catch (JSONException e) {

            }

            try {
                // The "shareurl" text is parsed as a nested JSON object. If it is plain text, the
                // JSONException leaves url1 and url2 at "". If only "ykurl" is present, url1 is
                // set before "wxurl" fails, so url2 stays "".
                JSONObject shareurls = new JSONObject(jb.getString("shareurl"));
                url1 = shareurls.getString("ykurl");
                url2 = shareurls.getString("wxurl");
            } catch (JSONException e) {

            }
            try {
                JumpUrl = jb.getString("JumpUrl");
            } catch (JSONException e) {

            }

            // optString without a fallback gives "" when "bundleIconKey" is absent.
            mBundleIconKey = jb.optString("bundleIconKey");

            try {
                // Each "data" element becomes a data object in array order; a missing array leaves
                // dataslist empty.
                JSONArray array = jb.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    data da = new data((JSONObject) array.opt(i));
                    dataslist.add(da);
                }
            } catch (JSONException e) {

            }

            try {
                // A missing "tiezidata" array leaves the list empty. Inside the loop,
                // getJSONObject or parseEssay may fail; the inner catch turns that into a null
                // element, which is still added.
                JSONArray array = jb.getJSONArray("tiezidata");
                for (int i = 0; i < array.length(); i++) {
                    Essay item = null;
                    try {
                        // The second argument 0 is passed through to parseEssay unchanged.
                        item = ForumDaoImpl.parseEssay(array.getJSONObject(i), 0);
                    } catch (Exception e) {
                    }
                    tiezidataList.add(item);
                }

            } catch (JSONException e) {
            }


        }

        /**
         * Two Beans are equal when datatype, ID, Title and Key all match; Title is compared with
         * Objects.equals, so a Title cleared to null is also handled. Other fields such as
         * llistTTT are ignored, so two tjyh entries with the same ID, Key and datatype compare
         * equal even when their user lists differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Bean)) return false;
            Bean bean = (Bean) o;
            return datatype == bean.datatype && ID.equals(bean.ID) && Objects.equals(Title, bean.Title) && Key.equals(bean.Key);
        }

        /**
         * Hashes exactly the four fields equals compares, so equal Beans always share a hash code
         * and can be used in hash-based sets and maps.
         */
        @Override
        public int hashCode() {
            return Objects.hash(ID, Title, Key, datatype);
        }

        public int getDatatype() {
            return datatype;
        }

        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String userImage) {
            UserImage = userImage;
        }

        public String getHospitalName() {
            return HospitalName;
        }

        public void setHospitalName(String hospitalName) {
            HospitalName = hospitalName;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getIsTiming() {
            return IsTiming;
        }

        public void setIsTiming(int isTiming) {
            IsTiming = isTiming;
        }

        public String getSurveyUrl() {
            return SurveyUrl;
        }

        public void setSurveyUrl(String surveyUrl) {
            SurveyUrl = surveyUrl;
        }

        public String getSurveyProgress() {
            return SurveyProgress;
        }

        public void setSurveyProgress(String surveyProgress) {
            SurveyProgress = surveyProgress;
        }

        public String getProgressUrl() {
            return ProgressUrl;
        }

        public void setProgressUrl(String progressUrl) {
            ProgressUrl = progressUrl;
        }

        public int getIsJoin() {
            return IsJoin;
        }

        public void setIsJoin(int isJoin) {
            IsJoin = isJoin;
        }

        public List<data> getDataslist() {
            return dataslist;
        }

        public void setDataslist(List<data> dataslist) {
            this.dataslist = dataslist;
        }

        public String getNewSurveyUrl() {
            return NewSurveyUrl;
        }

        public void setNewSurveyUrl(String newSurveyUrl) {
            NewSurveyUrl = newSurveyUrl;
        }

        public String getNewProgressUrl() {
            return NewProgressUrl;
        }

        public void setNewProgressUrl(String newProgressUrl) {
            NewProgressUrl = newProgressUrl;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        public int getFileSize() {
            return FileSize;
        }

        public void setFileSize(int fileSize) {
            FileSize = fileSize;
        }

        public String getEcgMsg() {
            return EcgMsg;
        }

        public void setEcgMsg(String ecgMsg) {
            EcgMsg = ecgMsg;
        }

        public int getBodytype() {
            return bodytype;
        }

        public void setBodytype(int bodytype) {
            this.bodytype = bodytype;
        }

        /**
         * IsEncry is kept as the raw text from the JSON; this class does not interpret it.
         */
        public String getIsEncry() {
            return IsEncry;
        }

        public void setIsEncry(String isEncry) {
            IsEncry = isEncry;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getPopupTitle() {
            return mPopupTitle;
        }

        public void setPopupTitle(String popupTitle) {
            mPopupTitle = popupTitle;
        }

        public String getPopupHint() {
            return mPopupHint;
        }

        public void setPopupHint(String popupHint) {
            mPopupHint = popupHint;
        }

        public String getPopupErr() {
            return mPopupErr;
        }

        public void setPopupErr(String popupErr) {
            mPopupErr = popupErr;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getJumpUrl() {
            return JumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            JumpUrl = jumpUrl;
        }

        public List<TTT> getLlistTTT() {
            return llistTTT;
        }

        public void setLlistTTT(List<TTT> llistTTT) {
            this.llistTTT = llistTTT;
        }

        public int getNameID() {
            return NameID;
        }

        public void setNameID(int nameID) {
            NameID = nameID;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String publishTime) {
            PublishTime = publishTime;
        }

        public String getUrl1() {
            return url1;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public String getUrl2() {
            return url2;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public String getYmtkey() {
            return ymtkey;
        }

        public void setYmtkey(String ymtkey) {
            this.ymtkey = ymtkey;
        }

        public String getShareimg() {
            return shareimg;
        }

        public String getSharepic() {
            return sharepic;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public String getSharedesc() {
            return sharedesc;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }

        public void setSharepic(String sharepic) {
            this.sharepic = sharepic;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public void setSharedesc(String sharedesc) {
            this.sharedesc = sharedesc;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public int getTopicType() {
            return TopicType;
        }

        public void setTopicType(int topicType) {
            TopicType = topicType;
        }

        public String getReferenceUrl() {
            return ReferenceUrl;
        }

        public void setReferenceUrl(String referenceUrl) {
            ReferenceUrl = referenceUrl;
        }

        public List<Essay> getTiezidataList() {
            return tiezidataList;
        }

        public void setTiezidataList(List<Essay> tiezidataList) {
            this.tiezidataList = tiezidataList;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            this.Num = num;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            this.Key = key;
        }

        public String getGuidePaper() {
            return GuidePaper;
        }

        public void setGuidePaper(String guidePaper) {
            GuidePaper = guidePaper;
        }

        public String getGuideType() {
            return GuideType;
        }

        public void setGuideType(String guideType) {
            GuideType = guideType;
        }

        public String getGuideClassify() {
            return GuideClassify;
        }

        public void setGuideClassify(String guideClassify) {
            GuideClassify = guideClassify;
        }

        public String getGuideAuthor() {
            return GuideAuthor;
        }

        public void setGuideAuthor(String guideAuthor) {
            GuideAuthor = guideAuthor;
        }

        public String getGuidePress() {
            return GuidePress;
        }

        public void setGuidePress(String guidePress) {
            GuidePress = guidePress;
        }

        public String getGuideSize() {
            return GuideSize;
        }

        public void setGuideSize(String guideSize) {
            GuideSize = guideSize;
        }

        public String getGuideDerivation() {
            return GuideDerivation;
        }

        public void setGuideDerivation(String guideDerivation) {
            GuideDerivation = guideDerivation;
        }

        public String getMediGuideTypeName() {
            return MediGuideTypeName;
        }

        public void setMediGuideTypeName(String mediGuideTypeName) {
            MediGuideTypeName = mediGuideTypeName;
        }

        public int getPLcount() {
            return PLcount;
        }

        public void setPLcount(int PLcount) {
            this.PLcount = PLcount;
        }

        public String getLoadNum() {
            return LoadNum;
        }

        public void setLoadNum(String loadNum) {
            LoadNum = loadNum;
        }

        /**
         * Returns the normalised int from the constructor, 0 when "Disabled" was missing or
         * unparseable.
         */
        public int getDisabled() {
            return mDisabled;
        }

        public void setDisabled(int disabled) {
            mDisabled = disabled;
        }

        public String getDisableMessage() {
            return mDisableMessage;
        }

        public void setDisableMessage(String disableMessage) {
            mDisableMessage = disableMessage;
        }

        public String getBundleIconKey() {
            return mBundleIconKey;
        }

        public void setBundleIconKey(String bundleIconKey) {
            mBundleIconKey = bundleIconKey;
        }
    }

    /**
     * One element of a Bean's "data" array. MediID is read with getInt, so non-numeric text leaves
     * it at 0, while Title defaults to "".
     */
    public static class data implements Serializable {
        private int MediID;
        private String Title = "";

        public data() {

        }

        /**
         * Two independent reads, so an element missing "MediID" still keeps its Title and the
         * other way round.
         */
        public data(JSONObject jb) {
            try {
                MediID = jb.getInt("MediID");
            } catch (JSONException e) {

            }
            try {
                Title = jb.getString("Title");
            } catch (JSONException e) {

            }

        }

        public int getMediID() {
            return MediID;
        }

        public void setMediID(int mediID) {
            MediID = mediID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
