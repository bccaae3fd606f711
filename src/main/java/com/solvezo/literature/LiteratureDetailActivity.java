/*
 * Opens an article detail screen through a URI with scheme solvezo, authority literature, path
 * detail and the query parameters pmid, lang and from. startDetailActivity builds that URI from an
 * ArticleItem and starts this activity. onCreate parses it back, matches the path with sMatcher,
 * and adds an ArticleDetailFragment to the container when it is not restoring saved state.
 */
package com.solvezo.literature;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.ui.detail.ArticleDetailFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LiteratureDetailActivity extends Hilt_LiteratureDetailActivity {
    private static final int URI_CODE_DETAIL = 1;
    /**
     * Matches only authority literature with path detail; the scheme is checked separately in
     * onCreate.
     */
    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sMatcher.addURI("literature", "detail", URI_CODE_DETAIL);
    }

    /**
     * Shorthand that passes no clear-top flag and a featureFrom of 0.
     */
    public static void startDetailActivity(Context context, ArticleItem article) {
        startDetailActivity(context, article, false, 0);
    }

    public static void startDetailActivity(Context context, ArticleItem article, boolean clearTop) {
        startDetailActivity(context, article, clearTop, 0);
    }

    /**
     * Example: pmid "123", language 1 and featureFrom 2 give the query pmid=123&lang=1&from=2.
     * With clearTop, FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance in
     * the task.
     */
    public static void startDetailActivity(Context context, ArticleItem article, boolean clearTop,
                                           int featureFrom) {
        Intent i = new Intent(context, LiteratureDetailActivity.class);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("solvezo");
        builder.authority("literature");
        builder.path("detail");
        builder.appendQueryParameter("pmid", article.getPmid());
        builder.appendQueryParameter("lang", String.valueOf(article.getLanguage()));
        builder.appendQueryParameter("from", String.valueOf(featureFrom));
        i.setData(builder.build());

        if (clearTop) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(i);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_detail_activity);
        setTitle("文献详情");

        Intent i = getIntent();
        Uri uri = i.getData();
        // Without a URI there is nothing to show, so the activity finishes.
        if (uri == null) {
            finish();
            return;
        }

        // Any other scheme returns early without finishing.
        if (!"solvezo".equals(uri.getScheme())) {
            return;
        }

        int code = sMatcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            finish();
            return;
        }

        switch (code) {
            case URI_CODE_DETAIL: {
                String pmid = uri.getQueryParameter("pmid");
                String lang = uri.getQueryParameter("lang");
                // Without a pmid, no fragment is added.
                if (pmid == null) {
                    return;
                }
                // A missing or non-numeric lang or from value falls back to 0; for example, lang
                // "x" gives 0.
                int langNum = 0;
                if (lang != null) {
                    try {
                        langNum = Integer.parseInt(lang);
                    } catch (NumberFormatException ignored) {
                    }
                }
                String from = uri.getQueryParameter("from");
                int fromNum = 0;
                if (from != null) {
                    try {
                        fromNum = Integer.parseInt(from);
                    } catch (NumberFormatException ignored) {
                    }
                }
            
                // replace leaves a single fragment in the container. It runs only on a fresh
                // onCreate; a recreated activity keeps its restored fragment.
                if (savedInstanceState == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment f = ArticleDetailFragment.createFragment(pmid, langNum, fromNum);
                    ft.replace(R.id.literature_article_detail_container, f);
                    ft.commit();
                }
                break;
            }

            default:
                break;
        }
    }
}
