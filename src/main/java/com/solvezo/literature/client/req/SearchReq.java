/*
 * Holds the state of one search, serialized to JSON for the request and passed between Android
 * components as a Parcelable. A new instance is an advanced search on page 1 with ten results,
 * sortBy 3, firstSearch 1 and language 0; createSimpleSearch switches it to a simple search over
 * trimmed text. The query string, filters, publication dates and affectoi info are left out of the
 * JSON while null, and JSON keys with no matching property are gathered into a map and written
 * back out as top-level keys. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.solvezo.literature.client.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)

public class SearchReq implements Parcelable {
    public static final int SEARCH_TYPE_SIMPLE = 0;
    public static final int SEARCH_TYPE_ADVANCE = 1;

    /**
     * Not part of the JSON because its getter is ignored, but it is parcelled, so it survives
     * passing between components.
     */
    private int mSearchType = SEARCH_TYPE_ADVANCE;

    private String mQueryString;

    private int mLanguage = 0;

    private long mCurrentPage = 1;

    private int mFirstSearch = 1;

    private int mPageSize = 10;

    private int mSortBy = 3;

    /**
     * Created once and changed in place by updateAdditional and clearAdditional. The Parcel
     * methods skip it, so a copy rebuilt from a Parcel starts with an empty map.
     */
    private final Map<String,
            List<String>> mAdditional = new HashMap<>();

    /**
     * Null until set; it is parcelled with writeTypedList and rebuilt with SearchFilter.CREATOR,
     * and a null list comes back as null.
     */
    private List<SearchFilter> mFilters;

    private String mPublicationDateStart;

    private String mPublicationDateEnd;

    private AffectoiInfo mAffectoiInfo;

    /**
     * Must read in exactly the order writeToParcel writes; swapping two ints such as language and
     * firstSearch would not fail, it would only give wrong values.
     */
    protected SearchReq(Parcel in) {
        mSearchType = in.readInt();
        mQueryString = in.readString();
        mLanguage = in.readInt();
        mCurrentPage = in.readLong();
        mFirstSearch = in.readInt();
        mPageSize = in.readInt();
        mSortBy = in.readInt();
        mFilters = in.createTypedArrayList(SearchFilter.CREATOR);
        mPublicationDateStart = in.readString();
        mPublicationDateEnd = in.readString();
        mAffectoiInfo = in.readParcelable(AffectoiInfo.class.getClassLoader());
    }

    public static final Creator<SearchReq> CREATOR = new Creator<SearchReq>() {
        @Override
        public SearchReq createFromParcel(Parcel in) {
            return new SearchReq(in);
        }

        @Override
        public SearchReq[] newArray(int size) {
            return new SearchReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSearchType);
        dest.writeString(mQueryString);
        dest.writeInt(mLanguage);
        dest.writeLong(mCurrentPage);
        dest.writeInt(mFirstSearch);
        dest.writeInt(mPageSize);
        dest.writeInt(mSortBy);
        dest.writeTypedList(mFilters);
        dest.writeString(mPublicationDateStart);
        dest.writeString(mPublicationDateEnd);
        // A null AffectoiInfo is written as null and read back as null.
        dest.writeParcelable(mAffectoiInfo, flags);
    }

    /**
     * Example: createSimpleSearch("  heart  ") gives search type 0, query "heart" and language 0,
     * keeping page 1, size 10, sortBy 3 and firstSearch 1 from the defaults. content must not be
     * null, because trim is called on it.
     */
    public static SearchReq createSimpleSearch(final String content) {
        final SearchReq req = new SearchReq();
        req.setSearchType(SearchReq.SEARCH_TYPE_SIMPLE);
        req.setQueryString(content.trim());
        req.setLanguage(0);

        return req;
    }

    public SearchReq() {
    }

    /**
     * Jackson calls this for each JSON key with no matching property; a repeated key replaces the
     * earlier list.
     */
    @JsonAnySetter
    public void updateAdditional(final String s, final List<String> values) {
        mAdditional.put(s, values);
    }

    /**
     * Empties the extra keys so they are not sent with the next request.
     */
    public void clearAdditional() {
        mAdditional.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each map entry is written as its own top-level JSON key beside the named properties rather
     * than under an additional key.
     */
    @JsonAnyGetter
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public Map<String, List<String>> getAdditional() {
        return mAdditional;
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("affectoiInfo")
    public AffectoiInfo getAffectoiInfo() {
        return mAffectoiInfo;
    }

    @JsonProperty("currentPage")
    public long getCurrentPage() {
        return mCurrentPage;
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("filters")
    public List<SearchFilter> getFilters() {
        return mFilters;
    }

    @JsonProperty("firstSearch")
    public int getFirstSearch() {
        return mFirstSearch;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    @JsonProperty("pageSize")
    public int getPageSize() {
        return mPageSize;
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("publicationDateEnd")
    public String getPublicationDateEnd() {
        return mPublicationDateEnd;
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("publicationDateStart")
    public String getPublicationDateStart() {
        return mPublicationDateStart;
    }

    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("queryString")
    public String getQueryString() {
        return mQueryString;
    }

    @JsonIgnore
    public int getSearchType() {
        return mSearchType;
    }

    @JsonProperty("sortBy")
    public int getSortBy() {
        return mSortBy;
    }

    public void setAffectoiInfo(final AffectoiInfo affectoiInfo) {
        mAffectoiInfo = affectoiInfo;
    }

    public void setCurrentPage(final long currentPage) {
        mCurrentPage = currentPage;
    }

    public void setFilters(final List<SearchFilter> filters) {
        mFilters = filters;
    }

    public void setFirstSearch(final int firstSearch) {
        mFirstSearch = firstSearch;
    }

    public void setLanguage(final int language) {
        mLanguage = language;
    }

    public void setPageSize(final int pageSize) {
        mPageSize = pageSize;
    }

    public void setPublicationDateEnd(final String publicationDateEnd) {
        mPublicationDateEnd = publicationDateEnd;
    }

    public void setPublicationDateStart(final String publicationDateStart) {
        mPublicationDateStart = publicationDateStart;
    }

    public void setQueryString(final String queryString) {
        mQueryString = queryString;
    }

    public void setSearchType(final int searchType) {
        mSearchType = searchType;
    }

    public void setSortBy(final int sortBy) {
        mSortBy = sortBy;
    }

}
