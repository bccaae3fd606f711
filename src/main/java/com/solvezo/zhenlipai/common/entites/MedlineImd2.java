/*
 * Holds one MedLine article record and moves it between Android components through Parcel.
 * writeToParcel writes the fields in one fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two must stay aligned field for
 * field. Bibliographic data (identifiers, journal, authors, abstract text, publication time) sits
 * beside favourite-related fields (createTime, status, collectStatus) that travel through the
 * parcel but are left out of toString. All other access is plain getters and setters with no
 * checks.
 */
package com.solvezo.zhenlipai.common.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * IMD（MedLine）单条文章信息。
 */
public class MedlineImd2 implements Parcelable {
    /**
     * Starts as null, while database, source and language start as empty strings. A parcel round
     * trip keeps whichever value was there, null included, because readString returns null for a
     * written null.
     */
    private String id = null;
    private String database = "";
    private String source = "";
    private String WFID;
    private String WPID;
    private String ZWID;
    private String PMID;
    private String PMCID;
    private String DOI;
    private String journal;
    private String issue;
    private String volume;
    private String title;
    private String pagination;
    private String text;
    /**
     * Authors and affiliations are the only list fields. They are written with writeStringList and
     * rebuilt with createStringArrayList, so a null list comes back null and a filled list comes
     * back as a new ArrayList in the same order.
     */
    private ArrayList<String> authorList;
    private ArrayList<String> affiliationList;
    private String language = "";
    /**
     * Publication time is kept as a long and written with writeLong; this class sets no unit or
     * epoch for it.
     */
    private long pubDate;
    private String grantList;
    private String ISSN;
    private String keywordList;
    //是否收藏Medline的对应字段
    private String createTime;//收藏时间
    private int status;//收藏状态
    /**
     * Defaults to 0 for a new object; it is parcelled as the last int, after status.
     */
    private int collectStatus = 0;
    public MedlineImd2() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: strings, then the two string
     * lists, language, the pubDate long, more strings, and finally the two ints. Adding, removing
     * or reordering a field on one side only shifts every later read onto the wrong data.
     */
    protected MedlineImd2(Parcel in) {
        id = in.readString();
        database = in.readString();
        source = in.readString();
        WFID = in.readString();
        WPID = in.readString();
        ZWID = in.readString();
        PMID = in.readString();
        PMCID = in.readString();
        DOI = in.readString();
        journal = in.readString();
        issue = in.readString();
        volume = in.readString();
        title = in.readString();
        pagination = in.readString();
        text = in.readString();
        authorList = in.createStringArrayList();
        affiliationList = in.createStringArrayList();
        language = in.readString();
        pubDate = in.readLong();
        grantList = in.readString();
        ISSN = in.readString();
        keywordList = in.readString();
        createTime = in.readString();
        status = in.readInt();
        collectStatus = in.readInt();
    }

    /**
     * Required by Parcelable: the framework uses it to rebuild single objects from a parcel and to
     * allocate typed arrays when a parcel holds several of them.
     */
    public static final Creator<MedlineImd2> CREATOR = new Creator<MedlineImd2>() {
        @Override
        public MedlineImd2 createFromParcel(Parcel in) {
            return new MedlineImd2(in);
        }

        @Override
        public MedlineImd2[] newArray(int size) {
            return new MedlineImd2[size];
        }
    };

    @Override
    public String toString() {
        // Covers the bibliographic fields only; createTime, status and collectStatus do not appear
        // in the output.
        return "MedlineImd2{" +
                "id='" + id + '\'' +
                ", database='" + database + '\'' +
                ", source='" + source + '\'' +
                ", WFID='" + WFID + '\'' +
                ", WPID='" + WPID + '\'' +
                ", ZWID='" + ZWID + '\'' +
                ", PMID='" + PMID + '\'' +
                ", PMCID='" + PMCID + '\'' +
                ", DOI='" + DOI + '\'' +
                ", journal='" + journal + '\'' +
                ", issue='" + issue + '\'' +
                ", volume='" + volume + '\'' +
                ", title='" + title + '\'' +
                ", pagination='" + pagination + '\'' +
                ", text='" + text + '\'' +
                ", authorList=" + authorList +
                ", affiliationList=" + affiliationList +
                ", language='" + language + '\'' +
                ", pubDate=" + pubDate +
                ", grantList='" + grantList + '\'' +
                ", ISSN='" + ISSN + '\'' +
                ", keywordList='" + keywordList + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back. For example,
        // status is written right before collectStatus, and swapping just these two lines would
        // make each field read the other's value.
        dest.writeString(id);
        dest.writeString(database);
        dest.writeString(source);
        dest.writeString(WFID);
        dest.writeString(WPID);
        dest.writeString(ZWID);
        dest.writeString(PMID);
        dest.writeString(PMCID);
        dest.writeString(DOI);
        dest.writeString(journal);
        dest.writeString(issue);
        dest.writeString(volume);
        dest.writeString(title);
        dest.writeString(pagination);
        dest.writeString(text);
        dest.writeStringList(authorList);
        dest.writeStringList(affiliationList);
        dest.writeString(language);
        dest.writeLong(pubDate);
        dest.writeString(grantList);
        dest.writeString(ISSN);
        dest.writeString(keywordList);
        dest.writeString(createTime);
        dest.writeInt(status);
        dest.writeInt(collectStatus);
    }

    public ArrayList<String> getAffiliationList() {
        // Returns the stored list itself, so changes the caller makes show up in this object and
        // in any later parcel.
        return affiliationList;
    }

    public ArrayList<String> getAuthorList() {
        return authorList;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDOI() {
        return DOI;
    }

    public String getDatabase() {
        return database;
    }

    public String getGrantList() {
        return grantList;
    }

    public String getISSN() {
        return ISSN;
    }

    public String getId() {
        return id;
    }

    public String getIssue() {
        return issue;
    }

    public String getJournal() {
        return journal;
    }

    public String getKeywordList() {
        return keywordList;
    }

    public String getLanguage() {
        return language;
    }

    public String getPMCID() {
        return PMCID;
    }

    public String getPMID() {
        return PMID;
    }

    public String getPagination() {
        return pagination;
    }

    public long getPubDate() {
        return pubDate;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getVolume() {
        return volume;
    }

    public String getWFID() {
        return WFID;
    }

    public String getWPID() {
        return WPID;
    }

    public String getZWID() {
        return ZWID;
    }

    public void setAffiliationList(ArrayList<String> affiliationList) {
        this.affiliationList = affiliationList;
    }

    public void setAuthorList(ArrayList<String> authorList) {
        this.authorList = authorList;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDOI(String DOI) {
        this.DOI = DOI;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setGrantList(String grantList) {
        this.grantList = grantList;
    }

    public void setISSN(String ISSN) {
        this.ISSN = ISSN;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setJournal(String journal) {
        this.journal = journal;
    }

    public void setKeywordList(String keywordList) {
        this.keywordList = keywordList;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPMCID(String PMCID) {
        this.PMCID = PMCID;
    }

    public void setPMID(String PMID) {
        this.PMID = PMID;
    }

    public void setPagination(String pagination) {
        this.pagination = pagination;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWFID(String WFID) {
        this.WFID = WFID;
    }

    public void setWPID(String WPID) {
        this.WPID = WPID;
    }

    public void setZWID(String ZWID) {
        this.ZWID = ZWID;
    }

}
