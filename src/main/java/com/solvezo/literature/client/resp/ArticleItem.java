/*
 * Models one article in result lists: Jackson fills the server fields, while two data-binding
 * observables hold view state that the derived label getters read. The title and abstract switch
 * between original and translated text by comparing the observable language flag with the
 * article's own language. So requireLanguage changes what getTitleHtml and getAbstractLabelHtml
 * return without touching the data. setLanguage keeps both language values equal, and
 * setCollectFlag keeps the favourite-selection flag in step with the collect flag. Identity for
 * equals and hashCode rests on eight descriptive fields only.
 */
package com.solvezo.literature.client.resp;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.ObservableField;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvezo.zhenlipai.utils.NumberConverter;

import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleItem {

    /**
     * Collapsed abstract height in lines; switchAbstractExpand swaps between this and 100.
     */
    private static final int LITERATURE_ABS_MIN_LINES = 2;

    /**
     * Language the article arrives in. It is also the initial value of langFlag, because field
     * initializers run in declaration order and this one comes first.
     */
    private int mLanguage = 0;

    private String mPmid;

    private String mTitle;

    @JsonProperty("source")
    private String source;

    @JsonProperty("publicationDate")
    private String publicationDate;

    @JsonProperty("publicationType")
    private String publicationType;

    @JsonProperty("lables")
    private Object lables;

    @JsonProperty("author")
    private List<String> mAuthorList;

    /**
     * Read and written under the key citation through its annotated getter; a missing key leaves
     * 0.
     */
    private long citation;

    @JsonProperty("doi")
    private Object doi;

    @JsonProperty("conclusion")
    private String conclusion;

    @JsonProperty("keywords")
    private Object keywords;

    private String affectoi;

    @JsonProperty("articleId")
    private String articleId;

    @JsonProperty("abstractHighlightSegments")
    private Object abstractHighlightSegments;

    @JsonProperty("method")
    private Object method;

    @JsonProperty("organization")
    private Object organization;

    @JsonProperty("journalLevel")
    private Object journalLevel;

    @JsonProperty("isDownload")
    private Boolean isDownload;

    @JsonProperty("hasOriginalDoc")
    private Integer hasOriginalDoc;

    @JsonProperty("hasOriginDoc")
    private Object hasOriginDoc;

    @JsonProperty("fullText")
    private String fullText;

    @JsonProperty("guidelineSpecInfo")
    private Object guidelineSpecInfo;

    @JsonProperty("guideType")
    private Object guideType;

    @JsonProperty("guideSource")
    private Object guideSource;

    @JsonProperty("publicationDateDetail")
    private Object publicationDateDetail;

    @JsonProperty("pdfLink")
    private Object pdfLink;

    @JsonProperty("object")
    private Object object;

    @JsonProperty("hasOriginPdf")
    private Object hasOriginPdf;

    @JsonProperty("articleAbstract")
    private String mArticleAbstract;

    /**
     * Optional translated title and abstract, ignored by JSON. The HTML getters use it only when
     * langFlag differs from mLanguage.
     */
    private TranslateResult mTranslateResult;

    private int mCollectFlag;

    /**
     * Favourite selection state. setCollectFlag sets it to true only when the flag is exactly 1,
     * and it can also be set on its own.
     */
    private boolean mInFavoriteSel;

    /**
     * Line limit for the abstract view, observable so bound views follow switchAbstractExpand;
     * JSON ignores it.
     */
    @JsonIgnore
    public ObservableField<Integer> abstractLines = new ObservableField<>(LITERATURE_ABS_MIN_LINES);

    /**
     * Language the view should show, initially 0. setLanguage and requireLanguage change it, and
     * the HTML getters compare it with mLanguage.
     */
    @JsonIgnore
    public ObservableField<Integer> langFlag = new ObservableField<>(mLanguage);

    /**
     * Turns the citation count into display text through NumberConverter.
     */
    public String getRefCountLabel() {
        return NumberConverter.convertNumberToLabel(citation);
    }

    /**
     * Jackson uses this setter for the language key, so after a read langFlag equals the article
     * language. The original text is then shown until requireLanguage sets another value.
     */
    public void setLanguage(int language) {
        mLanguage = language;
        this.langFlag.set(language);
    }

    /**
     * Builds the fixed author prefix followed by each author and a full-width comma, then deletes
     * the last character to drop the trailing comma. For the list A, B the result is the prefix
     * plus A，B. A null or empty list yields the prefix alone, and a null entry is appended as the
     * text null.
     */
    @JsonIgnore
    public String getAuthorsLabel() {
        String name = "作者：";
        if (mAuthorList != null && !mAuthorList.isEmpty()) {
            StringBuilder builder = new StringBuilder(name);
            for (String author : mAuthorList) {
                builder.append(author).append("，");
            }
            builder.deleteCharAt(builder.length() - 1);
            name = builder.toString();
        }
        return name;
    }

    /**
     * A null title gives an empty Spanned whatever the language. With a title, a null langFlag or
     * one equal to mLanguage returns the original. Otherwise the translated title replaces it when
     * the translation and its title are non-null. For example, mLanguage 1 after
     * requireLanguage(true) has langFlag 0, which differs from 1, so the translated title is
     * shown. A translated title that is an empty string is still used.
     */
    @JsonIgnore
    public Spanned getTitleHtml() {
        String title;
        Integer lf = this.langFlag.get();
        if (mTitle != null) {
            title = mTitle;
            if (lf == null || mLanguage == lf) {
                return Html.fromHtml(title);
            }
        } else {
            title = "";
            return Html.fromHtml(title);
        }
        if (mTranslateResult != null) {
            String translatedTitle = mTranslateResult.getTitle();
            if (translatedTitle != null) {
                title = translatedTitle;
            }
        }
        return Html.fromHtml(title);
    }

    /**
     * Prefixes the abstract label and appends the original abstract only when it is non-empty.
     * When langFlag differs from mLanguage, a non-null, non-empty translated abstract replaces the
     * whole text with the prefix plus the translation. Otherwise the original label stands, so a
     * missing translation shows the original.
     */
    @JsonIgnore
    public Spanned getAbstractLabelHtml() {
        String labelAbs = "摘要：";
        if (mArticleAbstract != null && !mArticleAbstract.isEmpty()) {
            labelAbs += mArticleAbstract;
        }
        Integer lf = this.langFlag.get();
        if (lf == null || mLanguage == lf) {
            return Html.fromHtml(labelAbs);
        }
        if (mTranslateResult != null) {
            String value = mTranslateResult.getArticleAbstract();
            if (value != null && !value.isEmpty()) {
                labelAbs = "摘要：" + value;
            }
        }
        return Html.fromHtml(labelAbs);
    }

    /**
     * True sets a 100-line limit; false restores the two-line collapsed height.
     */
    public void switchAbstractExpand(boolean flag) {
        this.abstractLines.set(flag ? 100 : LITERATURE_ABS_MIN_LINES);
    }

    /**
     * True maps to 0 and false to 1. Only the view flag changes, so mLanguage keeps the source
     * language for comparison.
     */
    public void requireLanguage(boolean chinese) {
        if (chinese) {
            this.langFlag.set(0);
        } else {
            this.langFlag.set(1);
        }
    }

    /**
     * Compares eight descriptive fields with null-safe equality. Citation, flags, language and
     * translation are left out, so two items that differ only in collect state are equal. hashCode
     * hashes the same eight fields, keeping equal items in the same bucket. Changing any of those
     * fields while the item is held in a hash set or used as a map key changes its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArticleItem)) return false;
        ArticleItem that = (ArticleItem) o;
        return !(!Objects.equals(mPmid, that.mPmid)
                || !Objects.equals(mTitle, that.mTitle)
                || !Objects.equals(source, that.source)
                || !Objects.equals(publicationDate, that.publicationDate)
                || !Objects.equals(publicationType, that.publicationType)
                || !Objects.equals(mAuthorList, that.mAuthorList)
                || !Objects.equals(articleId, that.articleId)
                || !Objects.equals(mArticleAbstract, that.mArticleAbstract)
        );
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPmid, mTitle, source, publicationDate, publicationType, mAuthorList, articleId, mArticleAbstract);
    }

    public Object getAbstractHighlightSegments() {
        return abstractHighlightSegments;
    }

    @JsonProperty("affectoi")
    public String getAffectoi() {
        return affectoi;
    }

    public String getArticleAbstract() {
        return mArticleAbstract;
    }

    public String getArticleId() {
        return articleId;
    }

    public List<String> getAuthorList() {
        return mAuthorList;
    }

    @JsonProperty("citation")
    public long getCitation() {
        return citation;
    }

    @JsonProperty("collectFlag")
    public int getCollectFlag() {
        return mCollectFlag;
    }

    /**
     * Follows the positive-flag rule: any value above 0 picks the collected text.
     */
    @JsonIgnore
    public String getCollectTypeName() {
        return mCollectFlag > 0 ? "已收藏" : "收藏";
    }

    public String getConclusion() {
        return conclusion;
    }

    public Object getDoi() {
        return doi;
    }

    public Object getEthod() {
        return method;
    }

    public String getFullText() {
        return fullText;
    }

    public Object getGuideSource() {
        return guideSource;
    }

    public Object getGuideType() {
        return guideType;
    }

    public Object getGuidelineSpecInfo() {
        return guidelineSpecInfo;
    }

    public Object getHasOriginDoc() {
        return hasOriginDoc;
    }

    public Object getHasOriginPdf() {
        return hasOriginPdf;
    }

    public Integer getHasOriginalDoc() {
        return hasOriginalDoc;
    }

    public Boolean getIsDownload() {
        return isDownload;
    }

    public Object getJournalLevel() {
        return journalLevel;
    }

    public Object getKeywords() {
        return keywords;
    }

    public Object getLables() {
        return lables;
    }

    @JsonProperty("language")
    public int getLanguage() {
        return mLanguage;
    }

    public Object getObject() {
        return object;
    }

    public Object getOrganization() {
        return organization;
    }

    public Object getPdfLink() {
        return pdfLink;
    }

    /**
     * Always returns View.GONE, regardless of pdfLink or hasOriginPdf.
     */
    @JsonIgnore
    public int getPdfShowFlag() {
        return View.GONE;
    }

    @JsonProperty("pmid")
    public String getPmid() {
        return mPmid;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public Object getPublicationDateDetail() {
        return publicationDateDetail;
    }

    public String getPublicationType() {
        return publicationType;
    }

    public String getSource() {
        return source;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonIgnore
    public TranslateResult getTranslateResult() {
        return mTranslateResult;
    }

    @JsonIgnore
    public boolean isInFavoriteSel() {
        return mInFavoriteSel;
    }

    public void setAbstractHighlightSegments(Object abstractHighlightSegments) {
        this.abstractHighlightSegments = abstractHighlightSegments;
    }

    public void setAffectoi(String affectoi) {
        this.affectoi = affectoi;
    }

    public void setArticleAbstract(String articleAbstract) {
        mArticleAbstract = articleAbstract;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAuthorList(List<String> authorList) {
        mAuthorList = authorList;
    }

    public void setCitation(long citation) {
        this.citation = citation;
    }

    /**
     * The collected label treats any positive flag as collected, but the selection flag becomes
     * true only for exactly 1. A flag of 2 therefore shows as collected while mInFavoriteSel is
     * false.
     */
    public void setCollectFlag(int collectFlag) {
        mCollectFlag = collectFlag;
        mInFavoriteSel = collectFlag == 1;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setDoi(Object doi) {
        this.doi = doi;
    }

    public void setEthod(Object ethod) {
        this.method = ethod;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setGuideSource(Object guideSource) {
        this.guideSource = guideSource;
    }

    public void setGuideType(Object guideType) {
        this.guideType = guideType;
    }

    public void setGuidelineSpecInfo(Object guidelineSpecInfo) {
        this.guidelineSpecInfo = guidelineSpecInfo;
    }

    public void setHasOriginDoc(Object hasOriginDoc) {
        this.hasOriginDoc = hasOriginDoc;
    }

    public void setHasOriginPdf(Object hasOriginPdf) {
        this.hasOriginPdf = hasOriginPdf;
    }

    public void setHasOriginalDoc(Integer hasOriginalDoc) {
        this.hasOriginalDoc = hasOriginalDoc;
    }

    /**
     * Sets the selection state alone; the next setCollectFlag call overwrites it.
     */
    public void setInFavoriteSel(boolean inFavoriteSel) {
        mInFavoriteSel = inFavoriteSel;
    }

    public void setIsDownload(Boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setJournalLevel(Object journalLevel) {
        this.journalLevel = journalLevel;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public void setLables(Object lables) {
        this.lables = lables;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOrganization(Object organization) {
        this.organization = organization;
    }

    public void setPdfLink(Object pdfLink) {
        this.pdfLink = pdfLink;
    }

    public void setPmid(String pmid) {
        this.mPmid = pmid;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setPublicationDateDetail(Object publicationDateDetail) {
        this.publicationDateDetail = publicationDateDetail;
    }

    public void setPublicationType(String publicationType) {
        this.publicationType = publicationType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Supplies the text the HTML getters switch to when langFlag differs from mLanguage. A null
     * value makes them fall back to the original.
     */
    public void setTranslateResult(TranslateResult translateResult) {
        mTranslateResult = translateResult;
    }

}
