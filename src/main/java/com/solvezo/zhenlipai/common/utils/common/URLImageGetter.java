/*
 * Supplies images for HTML shown in a TextView. Each image source gets a placeholder URLDrawable
 * at once, and an AsyncTask downloads the real image in the background and scales its bounds. Back
 * on the UI thread, the task puts the image into that same placeholder and asks the TextView to
 * redraw and lay out again. A failed download leaves the placeholder unchanged.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLImageGetter  implements Html.ImageGetter{
	Context c;
	TextView container;
	int width;
	/***
	 * 构造函数
	 * 
	 * @param contxt
	 * @param textView
	 */
	public URLImageGetter(Context contxt, TextView textView) {
		c = contxt;
		container = textView;
		width=contxt.getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The placeholder goes back to Html before the download finishes, and the task gets the
		// same object, so the later result lands in the span Html already holds.
		URLDrawable urlDrawable = new URLDrawable(c);
		// get the actual source
		ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);
		asyncTask.execute(source);
		// return reference to URLDrawable where I will change with actual image
		// from
		// the src tag
		return urlDrawable;
	}

	/***
	 * Async Task to get the image
	 */
	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;

		public ImageGetterAsyncTask(URLDrawable d) {
			this.urlDrawable = d;
		}
		//在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
		@Override
		protected void onPostExecute(Drawable result) {
			// set the correct bound according to the result from HTTP call
			if (result != null) {
				// Copying the scaled bounds resizes the placeholder, and requestLayout makes the
				// TextView remeasure its text for the new size instead of only redrawing at the
				// old one.
				urlDrawable.setBounds(result.getBounds());
				urlDrawable.drawable = result;
				container.invalidate();
				container.requestLayout();
			}
		}

		/***
		 * Get the Drawable from URL
		 * 在后台执行具体的操作。在执行过程中可以调用publishProgress(Progress…) 来更新任务的进度
		 */
		@Override
		protected Drawable doInBackground(String... params) {
			// Only the first source string is used, since getDrawable passes exactly one.
			return fetchDrawable(params[0]);
		}

		public Drawable fetchDrawable(String urlString) {

			Drawable drawable = null;
			try {

				URL url = new URL(urlString);
				InputStream is = url.openStream();
				try {
					// The stream is closed in the finally block even when decoding throws; any
					// exception, such as a malformed URL or a network error, makes the method
					// return null, which onPostExecute ignores.
					drawable = Drawable.createFromStream(is, "");
				} finally {
					is.close();
				}

			} catch (Exception e) {
				return null;

			}

			if (drawable != null) {
				int intrinsicWidth = drawable.getIntrinsicWidth();
				int intrinsicHeight = drawable.getIntrinsicHeight();
				// Portrait images are scaled up or down so the height is 800, and landscape ones
				// so the width is 1000; e.g. 400x1600 gives scale 0.5 and bounds 200x800, and
				// 2000x500 gives 1000x250. Square images, and those without a positive size, keep
				// their intrinsic size.
				if (intrinsicWidth<intrinsicHeight&&intrinsicHeight>0) {
					float scale=800/(float)intrinsicHeight;
					intrinsicWidth=(int)(intrinsicWidth*scale);
					intrinsicHeight=(int)(intrinsicHeight*scale);
				}else if (intrinsicWidth > intrinsicHeight && intrinsicWidth > 0) {
					float scale=1000/(float)intrinsicWidth;
					intrinsicWidth=(int)(intrinsicWidth*scale);
					intrinsicHeight=(int)(intrinsicHeight*scale);
				}

				drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

			} else if (drawable == null) {
				return null;
			}
			return drawable;
		}

	}

	/***
	 * 通过网络连接同步读取图片
	 */
	private static Drawable getImageFromNetwork(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			Drawable drawable = Drawable.createFromStream(inputStream, null);
			inputStream.close();
			return drawable;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
