/*
 * Shows a meridian's song text in a scrolling view, reading the MeridianInfo from the arguments
 * bundle that newInstance fills.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianInfo;

public class SongFragment extends Fragment {

	private ScrollView mainLayout;

	private MeridianInfo mMeridianInfo;

	private TextView song_tv;
	
	private static final String MERIDIAN_INFO = "MeridianInfo";
	
	/**
	 * fragment的构造函数
	 * @param meridianInfo
	 * @return
	 */
	public static Fragment newInstance(MeridianInfo meridianInfo) {
		Fragment fragment = new SongFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(MERIDIAN_INFO, meridianInfo);
		fragment.setArguments(bundle);
		return  fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMeridianInfo = getArguments().getParcelable(MERIDIAN_INFO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused; on reuse it is first removed from its old
		// parent, because a view with a parent cannot be added elsewhere.
		if (mainLayout == null) {
			mainLayout = (ScrollView)inflater.inflate(R.layout.meridian_introduction_song, null);
			initWedgit();
			initData();
		} else {
			ViewGroup vp = (ViewGroup) mainLayout.getParent();
			if (vp != null) {
				vp.removeView(mainLayout);
			}
		}
		return mainLayout;
	}
	
	private void initWedgit() {
		song_tv = (TextView)mainLayout.findViewById(R.id.song_tv);
	}

	private void initData() {
		if(mMeridianInfo != null ) {
			String song = mMeridianInfo.getSong();
			// When the checks pass, each semicolon becomes a line break, so "a;b" shows as two
			// lines; otherwise the text view is hidden, and with no MeridianInfo nothing changes.
			if (!TextUtils.isEmpty(song) && !"null".equals(mMeridianInfo.getGifDes()) && !"null".equals(song)) {
				song_tv.setText(song.replace(";", "\n"));
			} else {
				song_tv.setVisibility(View.GONE);
			}
		}
	}
}
