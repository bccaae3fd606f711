/*
 * Turns topic text containing links into HTML anchors and into clickable text for a TextView.
 * fromstrToHtml and changeLinkStr both replace link text with the same 查看链接 anchor, with the href
 * HTML-escaped. fromstrToHtml converts any "##"-separated piece that starts with a URL scheme or
 * the asset path prefix. changeLinkStr converts only text enclosed by a pair of "##" markers.
 * setLinkData renders such HTML in a TextView and rebuilds its spans, so each anchor becomes a
 * colored, underlined MyURLSpan whose tap goes through FeatureRouter.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.utils.FeatureRouter;

public class PriStringUtil {


    /**
     * 整理话题链接  原生h5插入链接
     */
    public static String fromstrToHtml(String str2) {
        String[] array2 = str2.split("##");
        String str = str2;
        if (array2 != null && array2.length > 0) {
            // The result is rebuilt from the pieces, so text without "##" comes back unchanged
            // unless it starts with a link prefix itself.
            str = "";
            for (int j = 0; j < array2.length; j++) {
                String str1 = array2[j];
                if (str1.startsWith("http://") || str1.startsWith("https://")) {
                    // htmlEncode keeps quotes or ampersands in the URL from ending the attribute.
                    // stopPropagation stops a tap on the link from also reaching the enclosing
                    // page elements.
                    String replaceime = "<a class=\"my-link\" onclick=\"window.event.stopPropagation();\" href=\""
                            + TextUtils.htmlEncode(str1) + "\">查看链接</a>";
                    str = str + replaceime;
                } else if (str1.startsWith("boyanh5/src/main/assets/www")) {
                    String httpfirst = "http://";
                    String str11 = httpfirst + str1;
                    String replaceime = "<a class=\"my-link\" onclick=\"window.event.stopPropagation();\" href=\""
                            + TextUtils.htmlEncode(str11) + "\">查看链接</a>";
                    str = str + replaceime;
                } else {
                    // Non-link pieces are appended verbatim and are not escaped.
                    str = str + str1;
                }
            }
        }
        return str;
    }


    /**
     * 整理话题链接插入  -----   ##链接url##  插入数据库前转换
     */
    public static String changeLinkStr(String str) {
        // Each pass rewrites the first complete "##...##" pair. replace also rewrites every other
        // copy of that exact marked text.
        while (str.contains("##")) {
            int start = str.indexOf("##");
            int end = -1;
            if (start != -1) {
                // Searching from start + 2 skips the opening marker, so it can't be matched as its
                // own closing marker.
                end = str.indexOf("##", start + 2);
            }
            // an unpaired "##" has no link to convert
            if (end == -1) {
                break;
            }
            // oldstr keeps both markers, so replacing it removes them. newstr is only the URL
            // between them.
            String oldstr = str.substring(start, end + 2);
            String newstr = str.substring(start + 2, end);
            Log.i("测试插入链接——oldUrl", oldstr);
            Log.i("测试插入链接——newUrl", newstr);

            // This anchor differs from fromstrToHtml's only in using single-quoted attributes.
            // htmlEncode also escapes single quotes, so the URL stays inside the href.
            String replaceime = "<a class='my-link' onclick='window.event.stopPropagation();' href='"
                    + TextUtils.htmlEncode(newstr) + "'>查看链接</a>";

            String directReplyStr = str.replace(oldstr, replaceime);
            str = directReplyStr;
        }  //while
        Log.i("测试插入链接", str);
        return str;
    }



    /**
     * 整理话题链接  原生匹配插入  重新组合span设置
     */
    public static SpannableStringBuilder setLinkData(final Context context, String str, TextView tv) {

        // fromHtml turns each <a> into a URLSpan. LinkMovementMethod lets taps on spans reach
        // ClickableSpan.onClick.
        tv.setText(Html.fromHtml(str));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        SpannableStringBuilder pss = null;
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();

            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // clearSpans drops the original URLSpans, which would otherwise handle the tap
            // themselves. The replacements reuse their ranges, read from sp.
            pss = new SpannableStringBuilder(text);
            pss.clearSpans(); //should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(context,url.getURL(),  Color.parseColor("#1dcda6"));   //绿色#1dcda6
                pss.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pss.setSpan(new UnderlineSpan(), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            // Without spans, the HTML source is wrapped as-is, tags included.
            pss = new SpannableStringBuilder(str);
        }
        // tv still shows the plain fromHtml text, so the caller has to set this builder on it.
        return pss;   //SpannableStringBuilder 类型
    }

    /**
     * A span that colors its text and, on tap, passes mUrl to FeatureRouter's "/web/x5/main"
     * route.
     */
    private static class MyURLSpan extends ClickableSpan implements UpdateAppearance {

        private String mUrl;
        private int mColor;
        private Context context;

        MyURLSpan(Context context ,String url, int color) {
            this.context = context;
            mUrl = url;
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so the underline comes from the
            // separate UnderlineSpan.
            ds.setColor(mColor);
        }   //updateDrawState


        @Override
        public void onClick(View widget) {
            // The Intent only carries the extras bundle; name and img are sent empty.
            Intent intent = new Intent();
            intent.putExtra("url", mUrl);
            intent.putExtra("name", "");
            intent.putExtra("img", "");
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
        }   //onClick
    }   //MyURLSpan
}
