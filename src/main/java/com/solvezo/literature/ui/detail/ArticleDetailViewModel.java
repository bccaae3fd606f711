/*
 * Backs the article detail screen. loadDetail fetches one article by pmid and language, then
 * splits the response across separate LiveData streams: the detail, related articles, button
 * visibility, the download caption and the busy state. Every failure path goes through
 * showErrorMessage, which always clears the busy flag. Later collection and translation callbacks
 * change the cached detail or related-article list in place, then re-post the same object so
 * observers redraw. Values are posted, so methods that read back with getValue only see results
 * that have already been dispatched.
 */
package com.solvezo.literature.ui.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.R;
import com.solvezo.literature.client.LiteratureRemoteDataSource;
import com.solvezo.literature.client.resp.ArticleDetailResp;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.ContentDetail;
import com.solvezo.literature.client.resp.TranslateResult;
import com.solvezo.literature.ui.CollectionViewModel;
import com.solvezo.literature.ui.LanguageChangeView;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailViewModel extends AndroidViewModel implements CollectionViewModel, LanguageChangeView {
    /**
     * Possible values of featureFrom, which starts as FEATURE_FROM_HOME.
     */
    public static final int FEATURE_FROM_HOME = 0;
    public static final int FEATURE_FROM_SEARCH = 1;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<ArticleDetailResp> mDetail = new MutableLiveData<>();
    private final MutableLiveData<List<ArticleItem>> mRelativeItems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDownloadRequest = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mContentRequest = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShowCopyButton = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShowLanguageButton = new MutableLiveData<>();
    private final MutableLiveData<String> mDownloadLabel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShowReadContent = new MutableLiveData<>();

    /**
     * Content language of the loaded article, set from the response; it stays -1 until a detail
     * has loaded.
     */
    public final ObservableField<Integer> langFlag = new ObservableField<>(-1);
    public final ObservableField<Integer> featureFrom = new ObservableField<>(FEATURE_FROM_HOME);

    public ArticleDetailViewModel(@NonNull Application application) {
        super(application);

        // Seeds the caption before any detail arrives; getDownloadTitle(null) takes the default
        // branch.
        this.mDownloadLabel.postValue(getDownloadTitle(null));
    }

    /**
     * Maps the download flag to the button caption. Null data and flags 0 or 1 give the default
     * caption, and 2 and 3 each have their own. Any other value, for example -1 or 4, falls to the
     * last branch.
     */
    private String getDownloadTitle(ArticleDetailResp data) {
        String downloadTitle = "原文获取";
        if (data != null) {
            final int downloadFlag = data.getDownloadFlag();
            if (downloadFlag == 0 || downloadFlag == 1) {
                downloadTitle = "原文获取";
            } else if (downloadFlag == 2) {
                downloadTitle = "已发邮箱";
            } else if (downloadFlag == 3) {
                downloadTitle = "已提交";
            } else {
                downloadTitle = "暂无全文";
            }
        }
        return downloadTitle;
    }

    public void loadDetail(String pmid, int language) {
        // The busy flag goes up before the request. Every exit below posts false, either directly
        // or through showErrorMessage.
        mProcessing.postValue(true);
        LiteratureRemoteDataSource.fetchDetail(getApplication(), pmid, language, new Callback<CommonResp<ArticleDetailResp>>() {
            @Override
            public void onResponse(@NonNull Call<CommonResp<ArticleDetailResp>> call, @NonNull Response<CommonResp<ArticleDetailResp>> response) {
                if (response.isSuccessful()) {
                    final CommonResp<ArticleDetailResp> resp = response.body();
                    if (resp != null) {
                        if (resp.getCode() == 200) {
                            final ArticleDetailResp detailResp = resp.getData();
                            if (detailResp != null) {
                                boolean showCopyBtn = false;
                                final ContentDetail contentDetail = detailResp.getContentDetail();
                                if (contentDetail != null) {
                                    final String externLink = contentDetail.getExternLink();
                                    // The copy button shows only for a non-blank external link, so
                                    // a link of only spaces counts as absent. The button stays
                                    // hidden when the response has no content detail.
                                    showCopyBtn = externLink != null && !externLink.trim().isEmpty();
                                    final int lang = contentDetail.getLanguage();
                                    // ObservableField.set notifies bindings immediately, unlike
                                    // the posted LiveData values around it.
                                    langFlag.set(lang);
                                    // The language button appears only when the content language
                                    // is 1.
                                    mShowLanguageButton.postValue(lang == 1);
                                }
                                mShowCopyButton.postValue(showCopyBtn);

                                mDetail.postValue(detailResp);

                                mRelativeItems.postValue(detailResp.getRelatedArticles());

                                // Cleared before checkShow, which then posts the read-content flag
                                // and download caption for the same response.
                                mProcessing.postValue(false);

                                checkShow(detailResp);
                            } else {
                                // A code 200 reply with no data is treated as a failure.
                                showErrorMessage("未能获取数据");
                            }
                        } else {
                            // Non-200 codes surface the server's own message. If that message is
                            // empty, only the busy flag is cleared.
                            showErrorMessage(resp.getMessage());
                        }
                    } else {
                        showErrorMessage("未能获取数据");
                    }
                } else {
                    // HTTP errors append the status code, so a 503 response yields the message
                    // ending in (503).
                    showErrorMessage("网络状况不佳，请稍后再试(" + response.code() + ")");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResp<ArticleDetailResp>> call, @NonNull Throwable t) {
                showErrorMessage("网络状况不佳，请稍后再试");
            }
        });
    }

    /**
     * Derives the read-content flag with the same non-blank external link rule as the copy button,
     * and recomputes the download caption. Null input hides reading and restores the default
     * caption.
     */
    private void checkShow(ArticleDetailResp detailResp) {
        boolean showReadContent = false;
        if (detailResp != null) {
            final ContentDetail contentDetail = detailResp.getContentDetail();
            if (contentDetail != null) {
                final String externLink = contentDetail.getExternLink();
                showReadContent = externLink != null && !externLink.trim().isEmpty();
            }
        }
        mShowReadContent.postValue(showReadContent);
        mDownloadLabel.postValue(getDownloadTitle(detailResp));
    }

    /**
     * Always clears the busy flag, but only posts an ErrorInfo for non-empty text. A null or ""
     * message ends processing with nothing shown.
     */
    void showErrorMessage(String message) {
        mProcessing.postValue(false);
        if (!TextUtils.isEmpty(message)) {
            mErrorInfo.postValue(new ErrorInfo("other", "ui", message));
        }
    }

    /**
     * Posts true as a signal for the view to start the download flow. Nothing resets it here, so
     * an observer that attaches later still receives the last true.
     */
    public void requireDownload() {
        mDownloadRequest.postValue(true);
    }

    public void requireContent() {
        mContentRequest.postValue(true);
    }

    public void updateDetail(ArticleDetailResp detailResp) {
        mDetail.postValue(detailResp);
    }

    public void updateProcessing(boolean processing) {
        mProcessing.postValue(processing);
    }

    @Override
    public Set<String> getMultiFavorites() {
        return null;
    }

    @Override
    public void onCollectSuccess(Set<String> collecteds) {

    }

    @Override
    public void switchFavoriteMode(boolean favoriteMode) {

    }

    @Override
    public void onCollectSuccess(String pmid) {
        // Reads the last dispatched detail; a detail still pending in postValue is not visible
        // here.
        final ArticleDetailResp articleDetailResp = mDetail.getValue();
        if (articleDetailResp != null) {
            final List<ArticleItem> relatedArticles = articleDetailResp.getRelatedArticles();
            if (relatedArticles != null) {

                for (ArticleItem item : relatedArticles) {
                    if (item.getPmid().equals(pmid)) {
                        // Toggles the collect flag of the matching related article: 0 becomes 1,
                        // and any other value becomes 0. Only the first item with this pmid
                        // changes.
                        final int flag = item.getCollectFlag() == 0 ? 1 : 0;
                        item.setCollectFlag(flag);

                        if (flag == 1) {
                            // The success message travels through the error channel.
                            // Un-collecting, which leaves the flag at 0, shows nothing.
                            showErrorMessage(getApplication().getString(R.string.literature_collect_success_message));
                        }

                        // Re-posts the same mutated detail object so observers rebind. The
                        // separate related-items stream is not re-posted.
                        mDetail.postValue(articleDetailResp);
                        break;
                    }
                }

            }
        }
    }

    @Override
    public void onCollectFail(String pmid, String message) {
        // The failure text is shown as given; an empty message only clears the busy flag.
        showErrorMessage(message);
    }

    @Override
    public void updateMultiFavoriteInfo(ArticleItem articleItem, boolean checked) {

    }

    @Override
    public void refreshLanguageList() {
        // Re-posting the unchanged list notifies observers again, so rows redraw after item fields
        // were changed in place.
        final List<ArticleItem> value = mRelativeItems.getValue();
        mRelativeItems.postValue(value);
    }

    @Override
    public void showLanguageChangeError(String pmid, String message) {
        showErrorMessage(message);

        final List<ArticleItem> value = mRelativeItems.getValue();
        if (value != null) {
            for (ArticleItem item : value) {
                if (item.getPmid().equals(pmid)) {
                    // Reverts the item's displayed language flag to its stored language, then
                    // re-posts the list so the row redraws.
                    item.langFlag.set(item.getLanguage());
                    mRelativeItems.postValue(value);
                    break;
                }
            }
        }
    }

    @Override
    public void updateLanguageItem(String pmid, TranslateResult translateResult) {
        final List<ArticleItem> value = mRelativeItems.getValue();
        if (value != null) {
            for (ArticleItem item : value) {
                if (item.getPmid().equals(pmid)) {
                    // Stores the translation on the first matching related article and re-posts
                    // the same list.
                    item.setTranslateResult(translateResult);
                    mRelativeItems.postValue(value);
                    break;
                }
            }
        }
    }

    /**
     * Writes a translation of the main article into the secondary title and abstract fields. Null
     * data, no loaded detail or a missing content detail each leave everything unchanged.
     */
    public void updateTranslateResult(String pmid, TranslateResult data) {
        if (data != null) {
            final ArticleDetailResp articleDetailResp = mDetail.getValue();
            if (articleDetailResp != null) {
                final ContentDetail contentDetail = articleDetailResp.getContentDetail();
                if (contentDetail != null) {
                    contentDetail.setArticleAbstract2(data.getArticleAbstract());
                    contentDetail.setTitle2(data.getTitle());
                    mDetail.postValue(articleDetailResp);
                }
            }
        }
    }

    /**
     * Re-emits the current detail and recomputes the caption, so a download flag changed in place
     * on the cached object shows up. Does nothing before a detail has loaded.
     */
    public void refreshDetail() {
        final ArticleDetailResp value = mDetail.getValue();
        if (value != null) {
            mDetail.postValue(value);
            mDownloadLabel.postValue(getDownloadTitle(value));
        }
    }

    public LiveData<Boolean> getContentRequest() {
        return mContentRequest;
    }

    public LiveData<ArticleDetailResp> getDetail() {
        return mDetail;
    }

    public LiveData<String> getDownloadLabel() {
        return mDownloadLabel;
    }

    public LiveData<Boolean> getDownloadRequest() {
        return mDownloadRequest;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<List<ArticleItem>> getRelativeItems() {
        return mRelativeItems;
    }

    public LiveData<Boolean> getShowCopyButton() {
        return mShowCopyButton;
    }

    public LiveData<Boolean> getShowLanguageButton() {
        return mShowLanguageButton;
    }

    public LiveData<Boolean> getShowReadContent() {
        return mShowReadContent;
    }
}
