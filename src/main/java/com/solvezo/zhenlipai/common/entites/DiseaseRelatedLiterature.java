/*
 * Holds one literature entry linked to a disease: titles, author, journal, image, type, summary,
 * read count, download link, a local file path and an isCollection flag. It is built either from a
 * JSON object, whose keys differ from the field names, or from a Parcel written by writeToParcel.
 * Every string field starts as an empty string, and each JSON key is parsed in its own try block,
 * so a missing key leaves only that field empty and prints a stack trace. localPath is not read
 * from JSON; it is set through setLocalPath or restored from a parcel.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseRelatedLiterature implements Parcelable {
    private String id = "";//文献id
    private String name = "";//文献标题
    private String englishName = "";//文献标题英文名
    private String author = "";//文献作者
    private String magazine = "";//文献的期刊名称
    private String imageUrl = "";//文献缩略图图片地址
    private String type = "";//文献类型
    private String summary = "";//文献摘要
    private String readNum = "";//文献浏览次数
    private String downloadUrl = "";//文献下载地址
    private String localPath = "";//本地路径

    /**
     * Defaults to 0 and is filled from the isCollection key, which may hold a number or a numeric
     * string.
     */
    private int isCollection;


    public DiseaseRelatedLiterature() {
    }

    public DiseaseRelatedLiterature(JSONObject jsonObject) {

        init(jsonObject);
    }

    /**
     * The call order does not matter here: each parser writes a single field and none of them
     * reads another.
     */
    private void init(JSONObject jsonObject) {

        parsetid(jsonObject);
        parsename(jsonObject);
        parseenglishName(jsonObject);
        parseauthor(jsonObject);
        parsemagazine(jsonObject);
        parseimageUrl(jsonObject);
        parsetype(jsonObject);
        parsesummary(jsonObject);
        parsereadNum(jsonObject);
        parsedownloadUrl(jsonObject);
        parsetisCollection(jsonObject);


    }

    private void parsetisCollection(JSONObject jsonObject) {
        try {
            // getString turns a JSON number into text, so 1 and " 1 " both trim to "1" and become
            // 1. A non-numeric text such as "yes" throws NumberFormatException, which this catch
            // does not cover, so it leaves the constructor.
            isCollection = new Integer(jsonObject.getString("isCollection").trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parsetid(JSONObject jsonObject) {
        try {
            // The JSON key literatureId maps to id; the other parsers below likewise map
            // literature-prefixed keys onto the shorter field names.
            id = jsonObject.getString("literatureId").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsename(JSONObject jsonObject) {
        try {
            name = jsonObject.getString("literaturename").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseenglishName(JSONObject jsonObject) {
        try {
            englishName = jsonObject.getString("literatureEname").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseauthor(JSONObject jsonObject) {
        try {
            author = jsonObject.getString("literatureAuthor").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parsemagazine(JSONObject jsonObject) {
        try {
            magazine = jsonObject.getString("literatureMagazine").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseimageUrl(JSONObject jsonObject) {
        try {
            imageUrl = jsonObject.getString("literatureimg").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsesummary(JSONObject jsonObject) {
        try {
            summary = jsonObject.getString("literatureSummary").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsedownloadUrl(JSONObject jsonObject) {
        try {
            downloadUrl = jsonObject.getString("literaturepdf").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parsereadNum(JSONObject jsonObject) {
        try {
            // literatureCount is kept as text after trim, so a count of 12 is stored as "12" and
            // callers must parse it themselves if they need a number.
            readNum = jsonObject.getString("literatureCount").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsetype(JSONObject jsonObject) {
        try {
            type = jsonObject.getString("literaturetype").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthor() {
        return author;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMagazine() {
        return magazine;
    }

    public String getName() {
        return name;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMagazine(String magazine) {
        this.magazine = magazine;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in field order, then the int; createFromParcel reads the same sequence
        // back, so inserting a field requires the same position on both sides.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(englishName);
        dest.writeString(author);
        dest.writeString(magazine);
        dest.writeString(imageUrl);
        dest.writeString(type);
        dest.writeString(summary);
        dest.writeString(readNum);
        dest.writeString(downloadUrl);
        // localPath is written here although JSON parsing does not set it, so a path set on the
        // sender survives the parcel copy.
        dest.writeString(localPath);
        dest.writeInt(isCollection);

    }

    public static final Parcelable.Creator<DiseaseRelatedLiterature> CREATOR = new Parcelable.Creator<DiseaseRelatedLiterature>() {


        @Override
        public DiseaseRelatedLiterature createFromParcel(Parcel source) {
            // Uses the empty constructor, so every field is assigned only from the parcel; a null
            // string written by the sender comes back as null rather than the empty default.
            DiseaseRelatedLiterature vo = new DiseaseRelatedLiterature();
            vo.setId(source.readString());
            vo.setName(source.readString());
            vo.setEnglishName(source.readString());
            vo.setAuthor(source.readString());
            vo.setMagazine(source.readString());
            vo.setImageUrl(source.readString());
            vo.setType(source.readString());
            vo.setSummary(source.readString());
            vo.setReadNum(source.readString());
            vo.setDownloadUrl(source.readString());
            vo.setLocalPath(source.readString());
            vo.setIsCollection(source.readInt());
            return vo;
        }

        @Override
        public DiseaseRelatedLiterature[] newArray(int size) {
            return new DiseaseRelatedLiterature[size];
        }
    };
}
