/*
 * Handles the detail screen's user actions, bound into the layout by the fragment: going home,
 * sharing, toggling the favourite, copying the source link, opening related articles and switching
 * the abstract's language. Each action reads the current ArticleDetailResp from the
 * ArticleDetailViewModel it shares with the fragment. It reports back only through that view
 * model, as messages, processing state or an updated detail, and keeps no screen state of its own.
 * The favourite and translation actions call the remote literature service through asynchronous
 * Retrofit calls and write results into the view model from the callbacks.
 */
package com.solvezo.literature.ui.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvezo.literature.LiteratureHomeActivity;
import com.solvezo.literature.LiteratureRelativeListActivity;
import com.solvezo.literature.R;
import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.req.CollectSingleReq;
import com.solvezo.literature.client.resp.ArticleDetailResp;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.ContentDetail;
import com.solvezo.literature.client.resp.TranslateResult;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Methods taking a View have the signature of data-binding click handlers. The fragment creates a
 * new instance each time it creates its view.
 */
public class ArticleDetailPresenter {
    /**
     * Only links with one of these exact lowercase schemes are copied. Anything else is skipped
     * without a message, including a link with no scheme or an upper-case scheme such as HTTPS.
     */
    private static final List<String> SAFE_REMOTE_SCHEMES = Arrays.asList("http", "https", "ftp");
    private final Activity mActivity;
    /**
     * The same view model instance the fragment observes, so every message or update set here
     * reaches the screen.
     */
    private ArticleDetailViewModel mViewModel;

    public ArticleDetailPresenter(@NonNull Activity activity, @NonNull ArticleDetailViewModel viewModel) {
        mActivity = activity;
        mViewModel = viewModel;
    }

    /**
     * Entry-point code 0 opens the literature home activity, 1 routes to the search tab path
     * through FeatureRouter, and any other value or null does nothing. Both branches clear the
     * screens above an existing target in the task.
     */
    public void jumpToHome(View view) {
        Integer from = mViewModel.featureFrom.get();
        if (from != null) {
            Context context = view.getContext();
            if (from == 0) {
                Intent intent = new Intent(context, LiteratureHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (1 == from) {
                FeatureRouter router = FeatureRouter.getInstance();
                router.startFeatureComponent(context, "/home/search/tab", Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    /**
     * Shares the title together with the article's external link, or a fixed site address when
     * that link is null or empty; the chosen link fills both URL slots. Nothing happens until the
     * detail and its content are loaded.
     */
    public void shareTo(View view) {
        ArticleDetailResp resp = mViewModel.getDetail().getValue();
        if (resp != null) {
            ContentDetail contentDetail = resp.getContentDetail();
            if (contentDetail != null) {
                String piURL = contentDetail.getExternLink();
                if (piURL == null || piURL.isEmpty()) {
                    piURL = "https://literature-app.example/";
                }
                Bundle arguments = ShareUtil.createShareArguments("这里有海量的医学文献，中英文文献均可下载全文，快下载医库APP体验一下吧！",
                        contentDetail.getTitle(),
                        piURL,
                        piURL,
                        "https://share-images.example/shareimg/bbsdefault.png",
                        "",
                        "",
                        "",
                        "", "", false);
                ShareUtil.shareTo(mActivity, arguments, new ShareUtil.ShareCallback() {
                    @Override
                    public void onComplete(String s, HashMap<String, Object> hashMap) {
                        // Results go through the view model's error channel, which the fragment
                        // shows as a snackbar.
                        mViewModel.showErrorMessage("分享成功");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mViewModel.showErrorMessage("分享处理中");
                    }

                    // A cancelled share shows no message.
                    @Override
                    public void onCancel() {
                    }
                });
            }
        }
    }

    /**
     * Toggles the favourite with one collect call on the article's pmid. The response carries no
     * new state, so the local flag is flipped instead: 0 becomes 1, 1 becomes 0, and any other
     * value is kept.
     */
    public void processFavorite(View view) {
        String pmId = null;
        int language = 0;
        ArticleDetailResp item = mViewModel.getDetail().getValue();
        if (item != null) {
            ContentDetail contentDetail = item.getContentDetail();
            if (contentDetail != null) {
                pmId = contentDetail.getPmid();
                language = contentDetail.getLanguage();
            }
        }
        if (pmId != null) {
            // Processing is turned on before the call. Within this method only the un-favourite
            // path turns it off; every other path ends with showErrorMessage.
            mViewModel.updateProcessing(true);
            final Context context = view.getContext();
            Call<CommonResp<Object>> call = LiteratureServiceFactory.getService().collect(new CollectSingleReq(pmId, language));
            call.enqueue(new Callback<CommonResp<Object>>() {
                @Override
                public void onResponse(Call<CommonResp<Object>> call, Response<CommonResp<Object>> response) {
                    if (response.isSuccessful()) {
                        CommonResp<Object> resp = response.body();
                        if (resp != null) {
                            if (resp.getCode() == 200) {
                                // Update item option
                                ArticleDetailResp resp2 = mViewModel.getDetail().getValue();
                                int newFlag;
                                int collectFlag = resp2.getCollectFlag();
                                if (collectFlag == 0) {
                                    newFlag = 1;
                                } else if (collectFlag == 1) {
                                    newFlag = 0;
                                } else {
                                    newFlag = collectFlag;
                                }
                                resp2.setCollectFlag(newFlag);
                                mViewModel.updateDetail(resp2);
                                // Example: a flag of 0 becomes 1, and the collect-success message
                                // is shown. A flag of 1 becomes 0, and only processing is cleared.
                                if (newFlag == 1) {
                                    mViewModel.showErrorMessage(context.getString(R.string.literature_collect_success_message));
                                } else {
                                    mViewModel.updateProcessing(false);
                                }
                            } else {
                                mViewModel.showErrorMessage("未能处理请求(" + resp.getMessage() + ")");
                            }
                        } else {
                            mViewModel.showErrorMessage("未能处理请求");
                        }
                    } else {
                        // The HTTP status is appended to the message, for example 503 in brackets.
                        mViewModel.showErrorMessage("网络状况不佳，请稍后再试(" + response.code() + ")");
                    }
                }

                @Override
                public void onFailure(Call<CommonResp<Object>> call, Throwable t) {
                    mViewModel.showErrorMessage("网络状况不佳，请稍后再试");
                }
            });
        } else {
            // A null pmid means the detail or its content has not arrived yet.
            mViewModel.showErrorMessage("详情加载中，请稍后");
        }
    }

    /**
     * Copies the external link as a raw URI clip. Success is reported only after the clip is set;
     * empty links, unlisted schemes and parse failures return with no message.
     */
    public void copyExternalLink(View view) {
        Context context = view.getContext();
        ClipboardManager cmgr = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
        if (cmgr != null) {
            ArticleDetailResp resp = mViewModel.getDetail().getValue();
            if (resp != null) {
                ContentDetail contentDetail = resp.getContentDetail();
                if (contentDetail != null) {
                    String externLink = contentDetail.getExternLink();
                    if (!TextUtils.isEmpty(externLink)) {
                        try {
                            // Example: a link beginning with https passes, while a bare host name
                            // has a null scheme and is rejected.
                            Uri link = Uri.parse(externLink);
                            String scheme = link.getScheme();
                            if (SAFE_REMOTE_SCHEMES.contains(scheme)) {
                                cmgr.setPrimaryClip(ClipData.newRawUri("文献地址", link));
                            } else {
                                return;
                            }
                        } catch (Exception ignored) {
                            return;
                        }
                        mViewModel.showErrorMessage("复制成功");
                    }
                }
            }
        }
    }

    public void requireContent(View view) {
    }

    /**
     * Title and pmid are trimmed and must both be non-null; a value that is empty after trimming
     * is still passed on. The entry-point code is forwarded when it is set, otherwise the overload
     * without it is used.
     */
    public void jumpToRelative(View view) {
        String pmId = null;
        String title = null;
        int language = 0;
        ArticleDetailResp item = mViewModel.getDetail().getValue();
        if (item != null) {
            ContentDetail contentDetail = item.getContentDetail();
            if (contentDetail != null) {
                title = contentDetail.getTitle();
                if (title != null) {
                    title = title.trim();
                }
                pmId = contentDetail.getPmid();
                if (pmId != null) {
                    pmId = pmId.trim();
                }
                language = contentDetail.getLanguage();
            }
        }
        if (pmId != null && title != null) {
            Integer featureFrom = mViewModel.featureFrom.get();
            if (featureFrom != null) {
                LiteratureRelativeListActivity.startRelativeList(view.getContext(), pmId, title, language, featureFrom);
            } else {
                LiteratureRelativeListActivity.startRelativeList(view.getContext(), pmId, title, language);
            }
        } else {
            mViewModel.showErrorMessage("暂无详情");
        }
    }


    /**
     * A content language of 0 blocks switching. Otherwise the requested language is stored first.
     * If the second abstract is empty, a translation is fetched by pmid and handed to the view
     * model; if it is present, the detail is only refreshed.
     */
    public void switchLanguage(int lang) {
        ArticleDetailResp resp = mViewModel.getDetail().getValue();
        if (resp != null) {
            ContentDetail contentDetail = resp.getContentDetail();
            if (contentDetail != null) {
                int oldLang = contentDetail.getLanguage();
                if (oldLang == 0) {
                    // 语言为0时不切换
                    return;
                }
                contentDetail.setCurrentLang(lang);
                // 检查文章(摘要)的中英文情况
                String tarAbs = contentDetail.getArticleAbstract2();
                if (TextUtils.isEmpty(tarAbs)) {
                    // 翻译
                    final String pmid = contentDetail.getPmid();
                    LiteratureServiceFactory.getService().getTranslateInfo(pmid).enqueue(new Callback<CommonResp<TranslateResult>>() {
                        @Override
                        public void onResponse(Call<CommonResp<TranslateResult>> call, Response<CommonResp<TranslateResult>> response) {
                            if (response.isSuccessful()) {
                                CommonResp<TranslateResult> resp = response.body();
                                if (resp != null) {
                                    if (resp.getCode() == 200) {
                                        TranslateResult translateResult = resp.getData();
                                        if (translateResult != null) {
                                            // 更新到数据通道
                                            mViewModel.updateTranslateResult(pmid, translateResult);
                                        } else {
                                            // A successful response with no data means no
                                            // translation exists for this article.
                                            mViewModel.showErrorMessage("本文献暂无翻译内容");
                                        }
                                    } else {
                                        // The server's own message is shown unchanged.
                                        mViewModel.showErrorMessage(resp.getMessage());
                                    }
                                } else {
                                    mViewModel.showErrorMessage("网络状况不佳，未能获取数据");
                                }
                            } else {
                                mViewModel.showErrorMessage("网络状况不佳，请稍后再试(" + response.code() + ")");
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResp<TranslateResult>> call, Throwable t) {
                            mViewModel.showErrorMessage("网络状况不佳，请稍后再试");
                        }
                    });
                } else {
                    // 切换语言并刷新
                    mViewModel.refreshDetail();
                }
            }
        }
    }
}
