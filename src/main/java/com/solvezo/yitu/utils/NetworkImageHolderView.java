/*
 * Supplies one banner page at a time: createView builds a center-cropped ImageView, and UpdateUI
 * loads the page's URL into it.
 */
package com.solvezo.yitu.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.solvezo.library.utils.GlideUtils;

/**
 * A banner page that shows one picture loaded from its URL.
 */
public class NetworkImageHolderView implements Holder<String> {

	/**
	 * Set only by createView, so UpdateUI on the same holder must come after it.
	 */
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		GlideUtils.display(context, imageView, data);
	}
}
