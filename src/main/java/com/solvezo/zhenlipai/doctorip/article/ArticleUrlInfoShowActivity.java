/*
 * Shows a link and a description taken from one of two parcelable extras and lets the user copy
 * the link to the clipboard. Each static launcher puts exactly one extra, either an ArticleUrlInfo
 * under "articleInfo" or a ProjectMenu under "projectMenu". onCreate reads whichever is present,
 * checking "articleInfo" first, and uses it to set the screen title and logoUrl before it calls
 * initWidget. initWidget then fills the views, preferring ProjectMenu values over ArticleUrlInfo
 * values and falling back to a fixed description when neither has a message.
 */
package com.solvezo.zhenlipai.doctorip.article;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ArticleUrlInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectMenu;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ArticleUrlInfoShowActivity extends Hilt_ArticleUrlInfoShowActivity {
    @Deprecated
    private ArticleUrlInfo mArticleUrlInfo;
    private ProjectMenu mProjectMenu;
    private TextView tv_url;
    private ClipboardManager cm;
    private String logoUrl = "";
    /**
     * The "articleInfo" key must match the one onCreate checks; this launcher leaves mProjectMenu
     * null, so initWidget reads only the article's message and url.
     */
    public static void showArticleInfo(Activity activity, ArticleUrlInfo articleInfo){
        Intent intent = new Intent(activity, ArticleUrlInfoShowActivity.class);
        intent.putExtra("articleInfo", articleInfo);
        activity.startActivity(intent);
    }

    public static void showArticleInfo(Activity activity, ProjectMenu projectMenu){
        Intent intent = new Intent(activity, ArticleUrlInfoShowActivity.class);
        intent.putExtra("projectMenu", projectMenu);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_article_info_show);
        // This default title stays whenever the extra carries an empty or null title.
        setTitle("参与活动");
        Intent intent = getIntent();
        // If both extras were somehow present, only the article branch runs and the ProjectMenu is
        // ignored.
        if (intent.hasExtra("articleInfo")) {
            mArticleUrlInfo = intent.getParcelableExtra("articleInfo");
            logoUrl = mArticleUrlInfo.getLogo();
            String title = mArticleUrlInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        } else if (intent.hasExtra("projectMenu")) {
            mProjectMenu = intent.getParcelableExtra("projectMenu");
            logoUrl = mProjectMenu.getLogo();
            String title = mProjectMenu.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }

        // The copy listener registered in initWidget reads cm when it is clicked.
        cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // initWidget is called here, after the extras are parsed, because it depends on logoUrl
        // and on the model field that was just assigned.
        initWidget();
    }

    @Override
    protected void initWidget(){
        super.initWidget();
        View backView = findViewById(R.id.docip_common_title_back_icon);
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }
        ImageView success_img = findViewById(R.id.success_img);
        TextView tv_describe = findViewById(R.id.tv_describe);
        tv_url = findViewById(R.id.tv_url);
        TextView tv_copy = findViewById(R.id.tv_copy);

        tv_copy.setOnClickListener(v -> {
            // This copies whatever tv_url currently shows, trimmed of surrounding whitespace.
            cm.setText(tv_url.getText().toString().trim());
            Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show();
        });
        // 仅当logo是网络图片时才加载
        if (!TextUtils.isEmpty(logoUrl)) {
            try {
                // 尝试解析为URI,判断是否是网络图片
                Uri uri = Uri.parse(logoUrl);
                String scheme = uri.getScheme();
                if (scheme != null && scheme.startsWith("http") && !TextUtils.isEmpty(uri.getHost())) {
                    // 网络图片,使用Glide加载
                    GlideUtils.display(this, success_img, logoUrl);
                }
            } catch (Exception ignored) {

            }
        }

        String message = null;
        
        // ProjectMenu is checked before ArticleUrlInfo. Because onCreate assigns only one of them,
        // in practice this picks whichever model was passed in.
        if (mProjectMenu != null && !TextUtils.isEmpty(mProjectMenu.getMessage())) {
            message = mProjectMenu.getMessage();
        } else if (mArticleUrlInfo != null && !TextUtils.isEmpty(mArticleUrlInfo.getMessage())) {
            message = mArticleUrlInfo.getMessage();
        }
        
        tv_describe.setText(TextUtils.isEmpty(message) ? "您已完成项目认证，请复制以下链接在电脑端打开进行文章撰写" : message);
        
        // Same precedence as the message. If neither model has a url, tv_url keeps the text from
        // its layout.
        if (mProjectMenu != null && !TextUtils.isEmpty(mProjectMenu.getUrl())) {
            tv_url.setText(mProjectMenu.getUrl());
        } else if (mArticleUrlInfo != null && !TextUtils.isEmpty(mArticleUrlInfo.getUrl())) {
            tv_url.setText(mArticleUrlInfo.getUrl());
        }
    }
}
