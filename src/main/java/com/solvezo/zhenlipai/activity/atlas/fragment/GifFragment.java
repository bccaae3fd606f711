/*
 * Shows a meridian's animated image in a WebView with its description text below. The view is
 * built once and reused across onCreateView calls. initData loads the image from its local file
 * path when it is there; otherwise a worker thread downloads it to that path, and MyHandler, on
 * the main thread, loads the saved file once the download reports success.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianInfo;
import com.solvezo.zhenlipai.common.utils.common.GifLoad;

import java.lang.ref.WeakReference;

public class GifFragment extends Fragment {
	private static final String MERIDIAN_INFO = "MeridianInfo";
	private ScrollView mainLayout;
	private WebView gif_wv;
	private TextView des_tv;
	private MeridianInfo mMeridianInfo;

	private final MyHandler myHandler = new MyHandler(this);

	public static Fragment newInstance(MeridianInfo meridianInfo) {
		GifFragment fragment = new GifFragment();
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(MERIDIAN_INFO, meridianInfo);
		fragment.setArguments(mBundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMeridianInfo = getArguments().getParcelable(MERIDIAN_INFO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainLayout == null) {
			// Inflated with no parent and cached; later calls detach it from its old parent and
			// return it again.
			mainLayout = (ScrollView) inflater.inflate(R.layout.meridian_introduction_gif, null);
			initWedgit();
			initData();
		} else {
			ViewGroup parent = (ViewGroup) mainLayout.getParent();
			if (parent != null)
				parent.removeView(mainLayout);
		}
		return mainLayout;
	}

	private void initWedgit() {
		gif_wv = (WebView) mainLayout.findViewById(R.id.gif_wv);
		des_tv = (TextView) mainLayout.findViewById(R.id.des_tv);
	}

	private void initData() {
		if (mMeridianInfo == null) {
			return;
		}
		// The literal text "null" counts as an empty description and hides the text view;
		// otherwise "a;b" shows on two lines.
		if (!TextUtils.isEmpty(mMeridianInfo.getGifDes()) && !"null".equals(mMeridianInfo.getGifDes())) {
			des_tv.setText(mMeridianInfo.getGifDes().replace(";", "\n"));
		} else {
			des_tv.setVisibility(View.GONE);
		}
		WebSettings webSettings = gif_wv.getSettings();
		// These settings scale the page to the WebView's width and lay it out in a single column.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// A false result from getGifFromFile starts the download; the same file path is both the
		// download target and what MyHandler later loads.
		if (!GifLoad.getGifFromFile(gif_wv, mMeridianInfo.getFilePath())) {
			new Thread(() -> {
                try {
                    if (GifLoad.getGifFromHttp(mMeridianInfo.getGifUrl(), mMeridianInfo.getFilePath())) {
                        myHandler.sendEmptyMessage(0);
                    } else {
                        // Both a false result and an exception send 1, which handleMessage has no
                        // case for, so the WebView stays as it was.
                        myHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(1);
                }
            }).start();
		}
	}

	private static class MyHandler extends Handler {
		private WeakReference<GifFragment> mFragmentRef;

		public MyHandler(GifFragment fragment) {
			this.mFragmentRef = new WeakReference<GifFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (null == mFragmentRef) {
				return;
			}
			GifFragment fragment = mFragmentRef.get();
			if (null == fragment) {
				return;
			}
			FragmentActivity activity = fragment.getActivity();
			if (null == activity || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 0:
				fragment.gif_wv.loadUrl("file://" + fragment.mMeridianInfo.getFilePath());
				break;
			}

		}
	}

}
