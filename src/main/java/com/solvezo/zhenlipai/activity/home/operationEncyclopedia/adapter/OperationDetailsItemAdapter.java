/*
 * Shows key–value entries as rows with a bold title, an arrow icon and an HTML body in an
 * XWebView, and grows the host ListView so all rows fit. getView binds each row, loads the value
 * through getFormatHtml, exposes JavascriptInterfaceTests to the page as imagelistner and attaches
 * a MyWebViewClient that injects an image click script once loading finishes. The callback passed
 * to setDf recomputes the whole list height with setListViewHeightBasedOnChildren, which reads the
 * listView field, so setListView has to be called before rows report. From the page, resize sets a
 * web view's height and openImage1 opens OperationDetailPicListActivity at the clicked image.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailPicListActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.copyutil.XWebView;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;

import java.util.ArrayList;

/**
 * 手术百科详情适配器
 */
public class OperationDetailsItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<KeyMapBean> cases;
    private LayoutInflater mInflater;
    /**
     * One flag per entry, reset to zeros together with the case list so its size matches cases;
     * null or empty input leaves it empty.
     */
    private ArrayList<Integer> opflaglist = new ArrayList<>();
    Activity activity;
    private int userId;
    /**
     * Screen size in pixels from the default display, read once in the constructor.
     */
    int width, height;

    public OperationDetailsItemAdapter(Context context, Activity activity, ArrayList<KeyMapBean> cases) {
        this.context = context;
        this.cases = cases;
        mInflater = LayoutInflater.from(context);
        this.activity = activity;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        opflaglist.clear();
        if (null != cases && cases.size() > 0) {
            for (int i = 0; i < cases.size(); i++) {
                opflaglist.add(new Integer(0));
            }
        }
    }

    /**
     * Replaces the entries and rebuilds opflaglist to the same size; rows change once the adapter
     * is notified.
     */
    public void setCases(ArrayList<KeyMapBean> cases) {
        this.cases = cases;
        opflaglist.clear();
        if (null != cases && cases.size() > 0) {
            for (int i = 0; i < cases.size(); i++) {
                opflaglist.add(new Integer(0));
            }
        }
    }

    @Override
    public int getCount() {
        return cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views cached in a ViewHolder on the tag; a recycled row
        // reuses them.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.operation_details_item, null);
            holder.more_iv = (ImageView) convertView.findViewById(R.id.more_iv);
            holder.detail_title_tv = (TextView) convertView.findViewById(R.id.detail_title_tv);
            holder.detail_content_webview = (XWebView) convertView.findViewById(R.id.detail_content_webview);
            holder.operation_detail_rl = (RelativeLayout) convertView.findViewById(R.id.operation_detail_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyMapBean u = cases.get(position);
        String title = u.getKey();
        TextPaint tp = holder.detail_title_tv.getPaint();
        tp.setFakeBoldText(true);
        // Null, the literal "null" and empty all count as no title, and the text is cleared so a
        // recycled row drops its old title.
        if (null != title && !"null".equals(title) && !"".equals(title)) {
            holder.detail_title_tv.setText(title);
        } else {
            holder.detail_title_tv.setText("");
        }

        String content = u.getValue();
        // Each report remeasures every row through this adapter and resets the ListView height to
        // their sum, using the list given to setListView.
        holder.detail_content_webview.setDf(webView -> setListViewHeightBasedOnChildren(listView));
        holder.detail_content_webview.getSettings().setJavaScriptEnabled(true);  //支持js
        // UTF-8 is set as the default encoding and text autosizing as the layout algorithm before
        // the content loads.
        holder.detail_content_webview.getSettings().setDefaultTextEncodingName("utf-8");
        holder.detail_content_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        holder.detail_content_webview.loadData(getFormatHtml(content), "text/html; charset=UTF-8", null);
        // Each row gets its own bridge bound to its own web view, so resize changes only the view
        // whose page called it; the name must match window.imagelistner in the injected script.
        holder.detail_content_webview.addJavascriptInterface(new JavascriptInterfaceTests(holder.detail_content_webview, context), "imagelistner");
        holder.detail_content_webview.setWebViewClient(new MyWebViewClient(holder.detail_content_webview));
        // The arrow always shows the up drawable on bind.
        holder.more_iv.setImageResource(R.drawable.operation_up);
            holder.detail_content_webview.setVisibility(View.VISIBLE);
        return convertView;
    }
    /**
     * Only content containing an img tag is wrapped in a page with a device-width viewport; other
     * content is returned as is.
     */
    private String getFormatHtml(String img) {
        // 判断内容是否包含img标签，如果包含，进行处理，更改其css
        if (img.contains("<img")) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<html><head>");
            buffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ");
             buffer.append("<style>img{max-width: 100%; width:auto; height:auto;}</style>");
            // Relative image paths in the content resolve against this base URL.
            buffer.append("<base href=\"http:\\/\\/app.example\" />");
            buffer.append("<title>无标题文档</title>");
            buffer.append("<style type=\"text/css\">");
            // Both style blocks use the same img selector, so this later rule wins for width and
            // height: images end up 80% wide and 250px tall, while max-width 100% from the earlier
            // block still caps them at the page width.
            buffer.append("img{ width:80%; height:250px}");
            buffer.append("div{ width:auto; height:auto;}");
            buffer.append("</style>");
            buffer.append("</head>");
            buffer.append("<div>");
            buffer.append(img);
            buffer.append("</div>");
            buffer.append("</body></html>");
            img = buffer.toString();
        }
        return img;
    }
    /**
     * Collects every image source joined with "|" in document order, e.g. "a|b" for two images,
     * and gives each image an onclick that sends that string and its own source to openImage1.
     */
    private void addImageClickListner(WebView view) {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
        view.loadUrl("javascript:(function(){" +
                "var imgScrs=\"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "    imgScrs+=imgs [i].src;" +
                "    if(i+1<imgs.length)imgScrs+=\"|\";" +
                "}" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {   " +
                "        window.imagelistner.openImage1(imgScrs,this.src);  " +
                "    }  " +
                "}" +
                "})()");

    }
    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public static synchronized void setListViewHeightBasedOnChildren(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter the height is left as it is.
        if (listAdapter == null) {

        } else {

            int totalHeight = 0;

            // Each row is rebuilt through getView with no recycled view and measured on its own;
            // e.g. three rows of 200px with a 2px divider give 600 + 2 × 2 = 604.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

                View listItem = listAdapter.getView(i, null, listView);

                // measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, letting the row take
                // its natural size.
                listItem.measure(0, 0);

                totalHeight += listItem.getMeasuredHeight();

            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();

            // Dividers sit only between rows, hence count − 1 of them.
            params.height = totalHeight

                    + listView.getDividerHeight()

                    * (listAdapter.getCount() - 1);

            // Setting the layout params again requests a new layout with the summed height.
            listView.setLayoutParams(params);

        }

    }

     /**
      * Bridge called from page JavaScript on a background thread; it keeps the web view it belongs
      * to so resize can size that view.
      */
     public class JavascriptInterfaceTests {
        private Context context;
        WebView  mWebView;
        public JavascriptInterfaceTests(WebView  mWebView,Context context) {
            this.context = context;
            this.mWebView=mWebView;
        }

        @JavascriptInterface
        public void resize(final float  height) {
           // Turns a height in CSS pixels into device pixels with the display density and applies
           // it on the UI thread with full screen width; e.g. 300 at density 2.0 becomes 600px.
           // Nothing happens once the activity is null or finishing.
           if(activity!=null&&!activity.isFinishing()){
               activity.runOnUiThread(() -> mWebView.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, (int) (height * context.getResources().getDisplayMetrics().density))));
           }
        }

        @JavascriptInterface
        public void openImage1(String imgurls, String src) {
            System.out.println(imgurls);
            System.out.println(src);

            ArrayList<String> rUrlList = new ArrayList<String>();
            int current = 0;
            if (null != imgurls && imgurls.length() > 0) {
                // Splits on "|" (escaped since split takes a regex) and picks the index of the
                // last entry equal to src, e.g. "a|b|a" with src a gives 2; no match or no sources
                // leaves 0.
                String[] imgurls_ = imgurls.split("\\|");
                System.out.println("imgurls size =" + imgurls_.length);
                for (int i = 0; i < imgurls_.length; i++) {
                    System.out.println("imgurls " + i + "=" + imgurls_[i]);
                    rUrlList.add(imgurls_[i]);
                    if (src.equals(imgurls_[i])) {
                        current = i;
                    }
                }
            }

            // The picture viewer reads the start index from "position" and the URL list from
            // "fourmPicPath".
            Intent intent = new Intent(context, OperationDetailPicListActivity.class);
            intent.putExtra("position", current);
            intent.putStringArrayListExtra("fourmPicPath", rUrlList);
            context.startActivity(intent);

        }

    }

    /**
     * Keeps the web view it was made for and injects the image click script into it when the page
     * finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        WebView view_;

        public MyWebViewClient() {
            super();
        }

        public MyWebViewClient(WebView _view) {
            view_ = _view;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is enabled again at page start and finish so the injected script can run.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // html加载完成之后，添加监听图片的点击js函数
            addImageClickListner(view_);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * Callback shape carrying a height in pixels and a row position.
     */
    public interface heightListener {
        void onheightChange(int height, int position);
    }

    /**
     * Same image click handling as JavascriptInterfaceTests.openImage1 but without resize, plus
     * openImage0, which only logs its argument.
     */
    public class JavascriptInterfaceTest {
        private Context context;

        public JavascriptInterfaceTest(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage0(String img) {
            System.out.println(img);
        }

        @JavascriptInterface
        public void openImage1(String imgurls, String src) {
            System.out.println(imgurls);
            System.out.println(src);

            ArrayList<String> rUrlList = new ArrayList<String>();
            int current = 0;
            if (null != imgurls && imgurls.length() > 0) {
                String[] imgurls_ = imgurls.split("\\|");
                System.out.println("imgurls size =" + imgurls_.length);
                for (int i = 0; i < imgurls_.length; i++) {
                    System.out.println("imgurls " + i + "=" + imgurls_[i]);
                    rUrlList.add(imgurls_[i]);
                    if (src.equals(imgurls_[i])) {
                        current = i;
                    }
                }
            }

            Intent intent = new Intent(context, OperationDetailPicListActivity.class);
            intent.putExtra("position", current);
            intent.putStringArrayListExtra("fourmPicPath", rUrlList);
            context.startActivity(intent);

        }

    }

    private final class ViewHolder {

        RelativeLayout operation_detail_rl;
        TextView detail_title_tv;
        XWebView detail_content_webview;
        ImageView more_iv;
    }
    /**
     * Host list read by the height callback in getView; set through setListView.
     */
    ListView listView;
    public void setListView(ListView listView){
        this.listView=listView;
    }
}
