package com.solvezo.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.solvezo.corelib.R;

import java.io.File;

public class GlideUtils {
	/**
	 * This has an empty body and clears nothing.
	 */
	public static void cleanCache(Context context) {
	}

	public static void showImage(ImageView icon, final String url) {
		showImage(icon, url, R.drawable.default_zz_list);
	}

	public static void showImage(ImageView icon, final String url, final int defaultImageId) {
		showImage(icon, url, defaultImageId, null);
	}

	public static void showImage(ImageView icon, final String url, final int defaultImageId, BitmapTransformation transformation) {
		// Null, the empty string and the literal text "null" are ignored, and so is a value that
		// is blank after trimming.
		if (url != null && !url.isEmpty() && !url.equals("null")) {
			String _url = url.trim();
			if (_url.length() > 0) {
                boolean isHttp = _url.contains("://");
                boolean isFile = false;
                if (!isHttp) {
                    if (_url.startsWith("/")) {
                        // The path counts as a file only if it exists on disk when this call runs.
                        isFile = new File(_url).exists();
                    }
                    if (!isFile)
                        _url = "http://" + _url;
                }

                // dontAnimate turns off the transition when the image replaces the placeholder.
                RequestOptions options = new RequestOptions()
						.placeholder(defaultImageId)
						.dontAnimate();
				if (transformation != null) {
					options = options.transform(transformation);
				}
                // An existing local path is loaded as a File. Every other value is loaded as a URL
                // string.
                if (isFile) {
                    Glide.with(icon).load(new File(_url)).apply(options).into(icon);
                    return;
                }
				Glide.with(icon).load(_url).apply(options).into(icon);
			}
		}
	}

	/**
	 * Uses the same URL rules as showImage, but sets no placeholder or options.
	 */
	public static void showImageNoDef(ImageView icon, final String url) {
		if (url != null && !url.isEmpty() && !url.equals("null")) {
			String _url = url.trim();
			if (_url.length() > 0) {
                if (!_url.contains("://")) {
                    if (!(_url.startsWith("/") && new File(_url).exists())) {
                        _url = "http://" + _url;
                    }
                }
				Glide.with(icon).load(_url).into(icon);
			}
		}
	}

	public static void display(Context context, ImageView holder, String url) {
		if (url == null) {
			return;
		}
		try {
            if (!url.contains("://")) {
                if (!(url.startsWith("/") && new File(url).exists())) {
                    url = "http://" + url;
                }
            }
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.default_zz_list);
			Glide.with(context).load(url).apply(options).into(holder);
		} catch (Exception e) {
		}
	}

	/**
	 * Works like display(context, holder, url), but the caller chooses the placeholder.
	 */
	public static void displayForum(Context context, ImageView holder, String url, int placeholderImageId) {
		if (url == null) {
			return;
		}
		try {
            if (!url.contains("://")) {
                if (!(url.startsWith("/") && new File(url).exists())) {
                    url = "http://" + url;
                }
            }
			RequestOptions options = new RequestOptions()
					.placeholder(placeholderImageId);
			Glide.with(context).load(url).apply(options).into(holder);
		} catch (Exception e) {
		}
	}

	private static CharSequence urlkey = "http://";
	private static CharSequence wwwkey = "www";

	public static void display(Context context, ImageView holder, String url, int placeholderImageId, int errorImageId) {
		if (url == null) {
			return;
		}
		try {
			if (url.contains(wwwkey) && !url.contains("://")) {
				url = "http://" + url;
			}
			RequestOptions options = new RequestOptions()
					.placeholder(placeholderImageId)
					.error(errorImageId);
			Glide.with(context).load(url).apply(options).into(holder);
		} catch (Exception e) {
		}
	}


	public static void display(Context context, ImageView holder, String url, int placeholderImageId) {
		// TextUtils.isEmpty rejects both null and the empty string.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
            if (!url.contains("://")) {
                if (!(url.startsWith("/") && new File(url).exists())) {
                    url = "http://" + url;
                }
            }
			RequestOptions options = new RequestOptions()
					.error(placeholderImageId);
			Glide.with(context).load(url).apply(options).into(holder);
		} catch (Exception e) {
		}
	}

	public static void display(Context context, ImageView holder, int resId) {
		try {
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.default_zz_list);
			// Loads a drawable resource id rather than a URL.
			Glide.with(context).load(resId).apply(options).into(holder);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Despite its name, url is a resource id. centerCrop is applied only when isCenterCrop is
	 * true.
	 */
	public static void display(Context context, ImageView holder, int url, boolean isCenterCrop) {
		try {
			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.default_zz_list);
			if (isCenterCrop) {
				options = options.centerCrop();
			}
			Glide.with(context).load(url).apply(options).into(holder);
		} catch (Exception e) {
		}
	}
}
