/*
 * Renders an HTML string into a TextView with remote images inlined. The constructor starts a
 * worker thread that parses the HTML with Html.fromHtml, downloads each image through an
 * ImageGetter, scales it to the view's width and sends the Spanned result to MyHandler, which sets
 * it as the text. Construction returns at once and the text appears later. MyHandler uses the
 * no-argument Handler constructor, so it binds to the constructing thread's Looper, and the object
 * must be built on a thread that has one.
 */
package com.solvezo.zhenlipai.activity.home.casebook.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Html语句转文本语句进行防溢出等操作
 * 
 */
public class RichHtmlUtil {
	
   TextView tv;
   
   public RichHtmlUtil(TextView txt_content, final String infointro, final int widthType) {
          super();
          tv=txt_content;
          final MyHandler myHandler = new MyHandler(tv);
       new Thread(new Runnable() {
              // A single Message carries the one result this thread sends.
              final Message msg = Message.obtain();
               @Override
              public void run() {
                        // fromHtml calls this once per image source on the worker thread, so the
                        // blocking download stays off the thread that owns the view.
                        Html.ImageGetter getter= s -> {
                      Drawable drawable= null;
                      URL url;
                      try {
                          url = new URL(s);
                          try (InputStream in = url.openStream()) {
                              // try-with-resources closes the stream even if decoding throws.
                              // Undecodable data yields null, and returning null leaves the image
                              // to Html's own fallback.
                              drawable = Drawable.createFromStream(in, null);
                          }
                          if (drawable == null) {
                              return null;
                          }
                          // Height is scaled by the same factor as width to keep the aspect ratio.
                          // An 800x600 image in a 400-px view gets 400x300 with widthType 1, or
                          // 100x75 with widthType 0, which uses a quarter of the width.
                          int w=drawable.getIntrinsicWidth();
                          int h=drawable.getIntrinsicHeight();
                          int wid;
                          if (widthType==0) {
                              wid = tv.getMeasuredWidth()/4; // 获得控件的宽度
                          } else {
                              wid = tv.getMeasuredWidth(); // 获得控件的宽度
                          }
                          // 按控件宽度等比缩放图片高度
                          drawable.setBounds(0, 0, wid, (int)(h*((float)wid/w)));
                      } catch (MalformedURLException e) {
                          // The exception is only printed, and the method returns whatever
                          // drawable holds, so that one image fails without stopping the parse.
                          e.printStackTrace();
                      } catch (IOException e) {
                          e.printStackTrace();
                      }
                      return drawable;
                  };
                  // With no tag handler, tags Html does not support are skipped rather than
                  // rendered.
                  Spanned spanned = Html.fromHtml(infointro, getter, null);
                  // Tag matched by MyHandler. Any other what value would leave the text unchanged.
                  msg.what = 0x101;
                  msg.obj = spanned;
                  myHandler.sendMessage(msg);
              }
          }).start();
      }

      /**
       * 自定义Handler
        */
       private static class MyHandler extends Handler {
              /**
               * Kept by the handler so the parsed result can be applied on the Looper thread that
               * created it.
               */
              TextView tv;

              public MyHandler(TextView tv) {
                      super();
                      this.tv = tv;
              }

              @Override
              public void handleMessage(Message msg) {
                      // Only messages with what 0x101 update the text. Other messages pass
                      // straight to the base handler.
                      if (msg.what == 0x101) {
                              tv.setText((CharSequence) msg.obj);
                              Log.i("tl_user", "0x101");                    }
                      super.handleMessage(msg);
              }
       }
       
}
