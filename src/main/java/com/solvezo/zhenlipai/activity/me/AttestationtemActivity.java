/*
 * Shows an example-image page for one certification type in an X5 web view and lets the page's
 * script open images and videos natively. The type comes from the launching intent's "type" extra
 * (0 when absent) and is appended to the page address as typeid. A script bridge registered as
 * "imagelistener" records image positions through getPosition and reads them back in openImage to
 * open a picture viewer. The same bridge hands video addresses to a routed web component. The
 * progress bar is hidden once the load callback reports status 1.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.HashMap;

public class AttestationtemActivity extends BaseActivity implements View.OnClickListener, CreatWebView.WebViewCallback {
    private static final String URL = "https://service.example/Certification/figure?";
    private TextView title;
    private ImageView btn1_iv;//返回键
    private int type;
    private X5WebView webview;
    private ProgressBar progressBar;
    private CreatWebView manage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_information);
        // getIntentData must run before initInstance, since the page address is built from type.
        getIntentData();
        initWidget();
        initInstance();
    }


    protected void getIntentData() {

        super.getIntentData();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
    }

    protected void initWidget(){
        super.initWidget();
        webview = findViewById(R.id.webview);

        btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.icon_standard_back);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);

        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("示意图");

        progressBar = findViewById(R.id.progressBar);

    }


    protected void initInstance(){
        super.initInstance();
        // With type 2, for example, the page requested is URL followed by typeid=2.
        String url = URL + "typeid=" + type;

        // Registered before loadUrl so the object is already present when the page loads.
        webview.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        webview.loadUrl(url);


    }


    /**
     * 按钮点击事件处理
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn1_iv) {
            finish();
        }
    }

    @Override
    public void setWebViewCallback(int loadStatus) {
        if(loadStatus == 1) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    private class MyJavascriptInterface {

        private Context context;
        /**
         * Maps a page index to the position last reported for it by getPosition.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img, int position) {
            Intent intent = new Intent();
            intent.putExtra("urls", img);
            // The position argument is used as the lookup key: after getPosition(3, 1),
            // openImage(img, 1) sends position 3, while an index never reported sends 0.
            if(hashMap.get(position) == null) this.position = 0;
            else this.position = hashMap.get(position);
            intent.putExtra("position", this.position);
            /**
             WebviewPicViewActivity  点击查看详情页面展示图片的界面
             */
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int position, int index) {
            this.position = position;
            hashMap.put(index, position);
        }

        int position;

        @JavascriptInterface
        public void getVideoUrl(String url) {
            Intent intent = new Intent();
            intent.putExtra("url", url);

            // The URL travels as the "url" entry of the extras bundle passed to the route.
            FeatureRouter.getInstance().startFeatureComponent(context,
                    "/web/x5/main", intent.getExtras());

        }

    }

}
