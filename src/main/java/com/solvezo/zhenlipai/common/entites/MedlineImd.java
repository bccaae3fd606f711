/*
 * Holds one article record read from JSON and passes it between Android components as a
 * Parcelable. The JSON constructors run init, which calls one private reader per key. Each reader
 * catches its own JSONException, so a missing or mistyped key leaves that field at its default
 * (empty string, zero or null list) and the later keys still load. Several readers reformat values
 * as they go, and the last step of init joins the journal, date, volume, issue and pages into
 * other. The display getters build strings from the lists, strip <em> highlight tags from some
 * fields, and let the sauthor and skeywords strings take over from the lists. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedlineImd implements Parcelable {

    /**
     * Reads fields in the same order and with the same types that writeToParcel writes them;
     * adding, removing or reordering a field on one side only shifts every later value. isgained
     * is not in the stream, so a rebuilt copy has it at 0.
     */
    protected MedlineImd(Parcel in) {
        id = in.readInt();
        title = in.readString();
        abstractText = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, so lists
        // that were never set stay null across the parcel.
        keywords = in.createStringArrayList();
        journal = in.readString();
        volume = in.readString();
        issue = in.readString();
        pubDate = in.readString();
        author = in.createStringArrayList();
        affiliation = in.createStringArrayList();
        grant = in.createStringArrayList();
        iSSN = in.readString();
        pagination = in.readString();
        category = in.createStringArrayList();
        machineCategory = in.createStringArrayList();
        includeby = in.createStringArrayList();
        publicationType = in.createStringArrayList();
        referenceCount = in.readInt();
        reference = in.createStringArrayList();
        pMID = in.readString();
        wFID = in.readString();
        wPID = in.readString();
        cKID = in.readString();
        pMCID = in.readString();
        dOI = in.readString();
        numCited = in.readInt();
        // A null array written by writeIntArray comes back as null, so citation can still be null
        // after unparcelling.
        citation = in.createIntArray();
        weight = in.readDouble();
        coreJournal = in.readInt();
        externalId = in.readString();
        other = in.readString();
        sauthor = in.readString();
        skeywords = in.readString();
        resultCount = in.readInt();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel; newArray only allocates the
     * array, with every slot null.
     */
    public static final Creator<MedlineImd> CREATOR = new Creator<MedlineImd>() {
        @Override
        public MedlineImd createFromParcel(Parcel in) {
            return new MedlineImd(in);
        }

        @Override
        public MedlineImd[] newArray(int size) {
            return new MedlineImd[size];
        }
    };

    /**
     * The empty default keeps getTitle from throwing when the JSON has no title key.
     */
    String title = "";// 文章标题

    String abstractText = "";// 文章摘要

    List<String> keywords;// 关键字

    String journal = "";// 期刊

    String volume = "";// volume

    String issue = "";// issue

    String pubDate = "";// 年限

    List<String> author;// 作者数组

    List<String> affiliation;// 机构数组

    List<String> grant;// 资助信息

    /**
     * Unlike most string fields it has no default, so it is null when the ISSN key is absent.
     */
    String iSSN;// ISSN
    String pagination = "";// 页码

    List<String> category;// 分类

    /**
     * Changed only through setIsgained; it is neither read from JSON nor written to the parcel.
     */
    private int isgained;

    List<String> machineCategory;

    List<String> includeby;

    List<String> publicationType;// 文章类型

    int referenceCount;// 引用文末文献数

    List<String> reference;// 引用文末文献数组

    String pMID = "";


    String wFID = "";
    String wPID = "";
    String cKID = "";


    String pMCID = "";

    String dOI = "";

    String externalId = "";

    int id;// 文章的id

    int numCited;// 引用被引数

    /**
     * Null unless the JSON has a citation array or setCitation is called.
     */
    int[] citation;// 引用被引数数组

    double weight;// 权重

    int coreJournal;// 是否是核心期刊

    /**
     * The highlight tags are stripped at read time. other must be non-null, so after
     * setOther(null) this throws NullPointerException.
     */
    public String getOther() {
        return other.replace("<em>", "").replace("</em>", "");
    }

    /**
     * Filled by getJournalDataetc at the end of JSON parsing; the no-argument constructor leaves
     * it empty.
     */
    private String other = "";//期刊.年限;卷(期):页码

    /**
     * Null by default, and getAuthor returns it whenever it is non-null, even when it is an empty
     * string.
     */
    private String sauthor;//作者字符串，非空时优先于作者数组

    /**
     * getKeywordsToString uses it only when it is non-null and non-empty; setting it to "" falls
     * back to the keywords list.
     */
    private String skeywords = "";//关键字字符串，非空时优先于关键字数组

    /**
     * Never read from JSON; only setResultCount and the parcel change it.
     */
    private int resultCount;//查询条目总数

    /**
     * 构造方法
     */
    public MedlineImd() {
    }

    /**
     * If the string is not valid JSON, the error is printed and init is skipped, so the object
     * keeps its field defaults and other stays empty instead of the constructor throwing.
     */
    public MedlineImd(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonObject != null) {
            init(jsonObject);
        }

    }

    /**
     * A null argument makes the first reader throw NullPointerException, which the JSONException
     * handlers do not catch.
     */
    public MedlineImd(JSONObject jsonObj) {
        init(jsonObj);
    }

    /**
     * The readers do not depend on one another, except the final getJournalDataetc call. It must
     * come after journal, pubDate, volume, issue and pagination are read, because it copies their
     * formatted values into other.
     */
    private void init(JSONObject msg) {
        setId(msg);
        setTitle(msg);
        setAbstractText(msg);
        setKeywords(msg);
        setJournal(msg);
        setVolume(msg);
        setIssue(msg);
        setPubDate(msg);
        setAuthor(msg);
        setAffiliation(msg);
        setGrant(msg);
        setIssn(msg);
        setPagination(msg);// 页码
        setCategory(msg);
        setMachineCategory(msg);
        setIncludeby(msg);
        setPublicationType(msg);
        setReferenceCount(msg);
        setReference(msg);
        setPmid(msg);
        setWfid(msg);
        setWpid(msg);
        setCkid(msg);
        setPmcid(msg);
        setDoi(msg);
        setNumCited(msg);
        setCitation(msg);
        setWeight(msg);
        setCoreJouranl(msg);
        setExternalId(msg);
        getJournalDataetc();
    }

    /**
     * @Description:读取文章的id
     */
    private void setId(JSONObject msg) {
        try {
            // A missing or non-numeric id keeps the default 0.
            id = msg.getInt("id");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取externalId
     */
    private void setExternalId(JSONObject msg) {
        try {
            externalId = msg.getString("externalId");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取coreJournal
     */
    private void setCoreJouranl(JSONObject msg) {
        try {
            coreJournal = msg.getInt("coreJournal");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取weight
     */
    private void setWeight(JSONObject msg) {
        // A missing weight leaves the default 0.0.
        try {
            weight = msg.getDouble("weight");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取numCited
     */
    private void setNumCited(JSONObject msg) {
        try {
            numCited = msg.getInt("numCited");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取title的json内容
     */

    private void setTitle(JSONObject msg) {
        try {
            title = msg.getString("title");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取abstractText中text数组的内容并拼接
     */
    private void setAbstractText(JSONObject msg) {
        // Expects abstractText to be an object whose text array holds fragments.
        JSONObject jsonObj = null;
        try {
            jsonObj = msg.getJSONObject("abstractText");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonObj != null) {
            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObj.getJSONArray("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                if (jsonArray != null) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Fragments are joined with no separator, so ["Aim. ","Result."] becomes
                        // "Aim. Result." before the <em> tags are removed.
                        stringBuffer.append(jsonArray.getString(i));

                    }
                    // Assigned only after the whole loop succeeds. If the key, the array or any
                    // element fails, abstractText keeps its previous value.
                    abstractText = stringBuffer.toString().replace("<em>", "").replace("</em>", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description:读取journal的json内容
     */
    private void setJournal(JSONObject msg) {
        try {
            // Appends a period and then removes every space, inner ones included, so "J Biol Chem"
            // becomes "JBiolChem.". A missing key leaves journal unchanged.
            journal = msg.getString("journal") + ".";
            journal = journal.replace(" ", "");
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * @Description:读取volume的json内容
     */
    private void setVolume(JSONObject msg) {
        try {
            volume = msg.getString("volume");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取issue的json内容
     */
    private void setIssue(JSONObject msg) {
        try {
            issue = msg.getString("issue");
            // A present issue of 4 becomes "(4)". When the key is missing, this line is skipped
            // and issue stays at its default "".
            issue = "(" + issue + ")";
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Runs outside the try, so the value always ends with a colon: "(4):" when the key is
        // present and just ":" when it is missing.
        issue = issue + ":";
    }

    /**
     * @Description:读取pubDate的json内容
     */
    private void setPubDate(JSONObject msg) {
        try {
            pubDate = msg.getString("pubDate");// 年限
            // The semicolon is added only when the key exists, so a missing date leaves pubDate
            // empty with no separator.
            pubDate = pubDate + ";";
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取ISSN的json内容
     */
    private void setIssn(JSONObject msg) {
        try {
            iSSN = msg.getString("ISSN");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:读取pagination的json内容
     */
    private void setPagination(JSONObject msg) {
        try {
            pagination = msg.getString("pagination");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:拼接journal，pubDate，volume，issue，pagination
     */
    public String getJournalDataetc() {
        // The replace calls bind to pagination alone, so only its <em> tags are removed here. With
        // journal "Cell.", pubDate "2010;", volume "12", issue "(4):" and pagination "100-110",
        // the result is "Cell.2010;12(4):100-110". The public setters do not call this method, so
        // other keeps the old text until it is called again.
        other = journal + pubDate + volume + issue + pagination.replace("<em>", "").replace("</em>", "");
        // Returns the same text it stores, built a second time from the same fields.
        return journal + pubDate + volume + issue + pagination.replace("<em>", "").replace("</em>", "");
    }

    /**
     * @Description:参考文献数 referenceCount
     */
    private void setReferenceCount(JSONObject msg) {
        try {
            referenceCount = msg.getInt("referenceCount");// 引用数
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:PMID
     */
    private void setPmid(JSONObject msg) {
        // Like the other identifier readers below, a missing key leaves the field at its default
        // empty string.
        try {
            pMID = msg.getString("PMID");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:WFID
     */
    private void setWfid(JSONObject msg) {
        try {
            wFID = msg.getString("WFID");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description: WPID
     */
    private void setWpid(JSONObject msg) {
        try {
            wPID = msg.getString("WPID");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:CKID
     */
    private void setCkid(JSONObject msg) {
        try {
            cKID = msg.getString("CKID");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:PMCID
     */
    private void setPmcid(JSONObject msg) {
        try {
            pMCID = msg.getString("PMCID");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description:DOI
     */
    private void setDoi(JSONObject msg) {
        try {
            dOI = msg.getString("DOI");
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * @Description: citation 引用被引数组
     */

    private void setCitation(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("citation");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            // The array length matches the JSON array. An element that cannot be read as an int is
            // reported and left at 0, so later positions stay aligned. A missing key leaves
            // citation null.
            citation = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    citation[i] = jsonArray.getInt(i);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description: reference 参考文献
     */
    private void setReference(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("reference");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            // The list is created only when the key exists. A missing key leaves reference null,
            // while an empty JSON array gives an empty list. An unreadable element is skipped, so
            // the list can be shorter than the array. The list readers below follow the same
            // rules.
            reference = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    reference.add(jsonArray.getString(i));

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description: publicationType 文章类型数组
     */
    private void setPublicationType(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("publicationType");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            // Because a missing key leaves the field null, getPublicationTypeToString checks for
            // both null and empty.
            publicationType = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    publicationType.add(jsonArray.getString(i));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description:includeby
     */
    private void setIncludeby(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("includeby");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            includeby = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    includeby.add(jsonArray.getString(i));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description: machineCategory
     */
    private void setMachineCategory(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("machineCategory");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            machineCategory = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    machineCategory.add(jsonArray.getString(i));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * @Description:category 分类
     */
    private void setCategory(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("category");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            category = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    category.add(jsonArray.getString(i));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description:grant 资助信息
     */
    private void setGrant(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("grant");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            grant = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    grant.add(jsonArray.getString(i));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description: affiliation 工作机构
     */
    private void setAffiliation(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("affiliation");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            affiliation = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    affiliation.add(jsonArray.getString(i));

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description: author 作者数组
     */

    private void setAuthor(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("author");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            author = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    author.add(jsonArray.getString(i));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @Description: keywords 关键字
     */
    private void setKeywords(JSONObject msg) {
        JSONArray jsonArray = null;
        try {
            jsonArray = msg.getJSONArray("keywords");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        if (jsonArray != null) {
            keywords = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    keywords.add(jsonArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * @Description:获取文章标题
     */
    public String getTitle() {

        return title.replace("<em>", "").replace("</em>", "");
    }

    /**
     * @Description:关键字字符串，以", "分隔
     */
    public String getKeywordsToString() {
        // A non-empty skeywords is returned exactly as stored, with its <em> tags kept.
        if (skeywords != null && !"".equals(skeywords)) {
            return skeywords;
        }
        // An absent or empty list yields a single space, not an empty string.
        if (keywords == null || keywords.size() == 0) {
            return " ";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(keywords.get(0));

        // Starting at index 1 puts ", " only between items: ["a","<em>b</em>"] gives "a, b" once
        // the tags are stripped.
        for (int i = 1; i < keywords.size(); i++) {
            sb.append(", ").append(keywords.get(i));
        }

        return sb.toString().replace("<em>", "").replace("</em>", "");
    }

    /**
     * @Description:作者字符串，以空格分隔
     */
    public String getAuthor() {
        // Any non-null sauthor wins, including an empty string, and it is returned without tag
        // stripping.
        if (sauthor != null) {
            return sauthor;

        }
        if (author == null || author.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < author.size(); i++) {
            // Every name gets a trailing space, so ["Li","Wang"] yields "Li Wang " with a space at
            // the end.
            sb.append(author.get(i)).append(' ');
        }
        return sb.toString().replace("<em>", "").replace("</em>", "");
    }

    /**
     * @Description: 作者机构字符串，以逗号分隔
     */
    public String getAffiliation() {
        if (affiliation == null || affiliation.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < affiliation.size(); i++) {
            // Every entry is followed by a comma, so ["A","B"] gives "A,B,". Unlike getAuthor,
            // this keeps the <em> tags.
            sb.append(affiliation.get(i)).append(',');
        }
        return sb.toString();
    }

    /**
     * @Description:机器分类
     */
    public String getMachineCategoryToString() {
        if (machineCategory == null || machineCategory.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        // Items are joined with ", " only between them, and tags are not stripped; a single item
        // is returned as is.
        sb.append(machineCategory.get(0));

        for (int i = 1; i < machineCategory.size(); i++) {
            sb.append(", ").append(machineCategory.get(i));
        }

        return sb.toString();
    }

    /**
     * @Description:类型
     */
    public String getPublicationTypeToString() {
        if (publicationType == null || publicationType.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        // Same joining as the machine categories: ["Review","Trial"] gives "Review, Trial".
        sb.append(publicationType.get(0));

        for (int i = 1; i < publicationType.size(); i++) {
            sb.append(", ").append(publicationType.get(i));
        }

        return sb.toString();
    }

    /**
     * @Description:引用被引数组字符串，以", "分隔
     */
    public String getCitationStr() {
        if (citation == null || citation.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        // The ints are appended as decimal text, so {3, 15} becomes "3, 15".
        sb.append(citation[0]);

        for (int i = 1; i < citation.length; i++) {
            sb.append(", ").append(citation[i]);
        }

        return sb.toString();
    }

    /**
     * Concatenates the items with no separator and adds one newline at the end, so ["a","b"] gives
     * "ab\n". A null or empty list, or one whose items are all empty strings, gives "". A null
     * item is appended as the text "null".
     */
    private String listToString(List<String> data) {
        StringBuffer buffer = new StringBuffer("");
        StringBuffer content = new StringBuffer("");
        if (data == null || data.isEmpty())
            return buffer.toString();
        for (String s : data) {
            content.append(s);
        }
        if (content.length() > 0) {
            buffer.append(content.append("\n"));
        }

        return buffer.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here must mirror the Parcel constructor field for field.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(abstractText);
        // writeStringList accepts a null list, and the reader restores it as null.
        dest.writeStringList(keywords);
        dest.writeString(journal);
        dest.writeString(volume);
        dest.writeString(issue);
        dest.writeString(pubDate);
        dest.writeStringList(author);
        dest.writeStringList(affiliation);
        dest.writeStringList(grant);
        dest.writeString(iSSN);
        dest.writeString(pagination);
        dest.writeStringList(category);
        dest.writeStringList(machineCategory);
        dest.writeStringList(includeby);
        dest.writeStringList(publicationType);
        dest.writeInt(referenceCount);
        dest.writeStringList(reference);
        dest.writeString(pMID);
        dest.writeString(wFID);
        dest.writeString(wPID);
        dest.writeString(cKID);
        dest.writeString(pMCID);
        dest.writeString(dOI);
        dest.writeInt(numCited);
        dest.writeIntArray(citation);
        dest.writeDouble(weight);
        dest.writeInt(coreJournal);
        dest.writeString(externalId);
        // other is written as stored, so a copy keeps the joined journal line without running
        // getJournalDataetc again.
        dest.writeString(other);
        dest.writeString(sauthor);
        dest.writeString(skeywords);
        dest.writeInt(resultCount);
    }


    /**
     * Returned as stored. The JSON reader has already removed the tags, but a value set through
     * setAbstractText is not cleaned.
     */
    public String getAbstractText() {
        return abstractText;
    }

    /**
     * Returns the field itself, so changes made by the caller change this object.
     */
    public List<String> getAffiliationList() {
        return affiliation;
    }

    public List<String> getAuthorList() {
        return author;
    }

    public String getCKID() {
        return cKID;
    }

    public List<String> getCategory() {
        return category;
    }

    public int[] getCitation() {
        return citation;
    }

    public int getCoreJournal() {
        return coreJournal;
    }

    public String getDOI() {
        return dOI;
    }

    public String getExternalId() {
        return externalId;
    }

    public List<String> getGrant() {
        return grant;
    }

    public String getISSN() {
        return iSSN;
    }

    public int getId() {
        return id;
    }

    public List<String> getIncludeby() {
        return includeby;
    }

    public int getIsgained() {
        return isgained;
    }

    /**
     * After JSON parsing this holds the formatted "(4):" form, not the raw issue value.
     */
    public String getIssue() {
        return issue;
    }

    /**
     * When set from JSON, this holds the space-free form ending in a period.
     */
    public String getJournal() {
        return journal;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getMachineCategory() {
        return machineCategory;
    }

    public int getNumCited() {
        return numCited;
    }

    public String getPMCID() {
        return pMCID;
    }

    public String getPMID() {
        return pMID;
    }

    public String getPagination() {
        // A null value, possible after setPagination(null) or after unparcelling a null, is
        // returned as "".
        return pagination == null ? "": pagination;
    }

    /**
     * When set from JSON, this carries the trailing semicolon.
     */
    public String getPubDate() {
        return pubDate;
    }

    public List<String> getPublicationType() {
        return publicationType;
    }

    public List<String> getReference() {
        return reference;
    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    public String getVolume() {
        return volume;
    }

    public String getWFID() {
        return wFID;
    }

    public String getWPID() {
        return wPID;
    }

    public double getWeight() {
        return weight;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public void setAffiliation(List<String> affiliation) {
        this.affiliation = affiliation;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }

    public void setCKID(String cKID) {
        this.cKID = cKID;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setCitation(int[] citation) {
        this.citation = citation;
    }

    public void setCoreJournal(int coreJournal) {
        this.coreJournal = coreJournal;
    }

    public void setDOI(String dOI) {
        this.dOI = dOI;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGrant(List<String> grant) {
        this.grant = grant;
    }

    public void setISSN(String iSSN) {
        this.iSSN = iSSN;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncludeby(List<String> includeby) {
        this.includeby = includeby;
    }

    public void setIsgained(int isgained) {
        this.isgained = isgained;
    }

    /**
     * Stored as given, without the parentheses and colon the JSON reader adds, and other is not
     * rebuilt.
     */
    public void setIssue(String issue) {
        this.issue = issue;
    }

    /**
     * Stored as given; spaces are not removed, no period is added, and other is not rebuilt.
     */
    public void setJournal(String journal) {
        this.journal = journal;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setMachineCategory(List<String> machineCategory) {
        this.machineCategory = machineCategory;
    }

    public void setNumCited(int numCited) {
        this.numCited = numCited;
    }

    /**
     * Replaces the joined journal line; a later getJournalDataetc call overwrites it.
     */
    public void setOther(String other) {
        this.other = other;
    }

    public void setPMCID(String pMCID) {
        this.pMCID = pMCID;
    }

    public void setPMID(String pMID) {
        this.pMID = pMID;
    }

    /**
     * other is not rebuilt here, so getOther keeps showing the old pages until getJournalDataetc
     * runs.
     */
    public void setPagination(String pagination) {
        this.pagination = pagination;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setPublicationType(List<String> publicationType) {
        this.publicationType = publicationType;
    }

    public void setReference(List<String> reference) {
        this.reference = reference;
    }

    public void setReferenceCount(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    /**
     * Any non-null value, even "", makes getAuthor ignore the author list.
     */
    public void setSauthor(String sauthor) {
        this.sauthor = sauthor;
    }

    /**
     * An empty string sends getKeywordsToString back to the keywords list.
     */
    public void setSkeywords(String skeywords) {
        this.skeywords = skeywords;
    }

    /**
     * A null title makes getTitle throw, since it calls replace without a null check.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWFID(String wFID) {
        this.wFID = wFID;
    }

    public void setWPID(String wPID) {
        this.wPID = wPID;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

}
