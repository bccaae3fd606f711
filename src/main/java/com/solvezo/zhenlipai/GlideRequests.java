/*
 * Request manager that hands out GlideRequest builders instead of plain RequestBuilder objects.
 * Its as method creates the GlideRequest, and the base manager's as, load, download and asFile
 * entry points build through it. Because of that, each override here only casts the inherited
 * result to the narrower type. Default options set on the manager are stored as GlideOptions, and
 * any other RequestOptions are wrapped first.
 */
package com.solvezo.zhenlipai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

	/**
	 * Ties the manager to a lifecycle so that its requests start, pause and clear with it.
	 * treeNode links it to related child managers.
	 */
	public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
			@NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	/**
	 * Each call returns a new builder holding this manager, the shared Glide instance and the
	 * context. The resource class fixes TranscodeType, so as(Bitmap.class) gives a GlideRequest of
	 * Bitmap.
	 */
	@NonNull
	@CheckResult
	@Override
	public <ResourceType> GlideRequest<ResourceType> as(
			@NonNull Class<ResourceType> resourceClass) {
		return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
	}

	/**
	 * Merges into the manager's defaults, whereas setDefaultRequestOptions below replaces them.
	 * Both are synchronized because the defaults are shared state that builders read.
	 */
	@SuppressWarnings("unchecked")
	@NonNull
	@CheckResult
	@Override
	public synchronized GlideRequests applyDefaultRequestOptions(
			@NonNull RequestOptions requestOptions) {
		return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
	}

	@SuppressWarnings("unchecked")
	@NonNull
	@Override
	public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
		return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
	}

	/**
	 * The listener is kept by the manager and receives events for requests made through it.
	 */
	@SuppressWarnings("unchecked")
	@NonNull
	@Override
	public GlideRequests addDefaultRequestListener(
			@NonNull RequestListener<Object> requestListener) {
		return (GlideRequests) super.addDefaultRequestListener(requestListener);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Bitmap> asBitmap() {
		return (GlideRequest<Bitmap>) super.asBitmap();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<GifDrawable> asGif() {
		return (GlideRequest<GifDrawable>) super.asGif();
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> asDrawable() {
		return (GlideRequest<Drawable>) super.asDrawable();
	}

	/**
	 * Each load overload below begins from asDrawable, which is why each one returns a
	 * GlideRequest of Drawable.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
		return (GlideRequest<Drawable>) super.load(bitmap);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
		return (GlideRequest<Drawable>) super.load(drawable);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable String string) {
		return (GlideRequest<Drawable>) super.load(string);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Uri uri) {
		return (GlideRequest<Drawable>) super.load(uri);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable File file) {
		return (GlideRequest<Drawable>) super.load(file);
	}

	@SuppressWarnings("unchecked")
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(
			@Nullable @DrawableRes @RawRes Integer resourceId) {
		return (GlideRequest<Drawable>) super.load(resourceId);
	}

	@Override
	@CheckResult
	@Deprecated
	public GlideRequest<Drawable> load(@Nullable URL url) {
		return (GlideRequest<Drawable>) super.load(url);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable byte[] model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<Drawable> load(@Nullable Object model) {
		return (GlideRequest<Drawable>) super.load(model);
	}

	/**
	 * Returns a File request with the download-only options and no model yet. download below takes
	 * the model directly.
	 */
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> downloadOnly() {
		return (GlideRequest<File>) super.downloadOnly();
	}

	@SuppressWarnings("unchecked")
	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> download(@Nullable Object model) {
		return (GlideRequest<File>) super.download(model);
	}

	@NonNull
	@CheckResult
	@Override
	public GlideRequest<File> asFile() {
		return (GlideRequest<File>) super.asFile();
	}

	/**
	 * Options that are already GlideOptions are stored as given. Anything else is copied onto a
	 * new GlideOptions through apply, so callers may pass plain RequestOptions.
	 */
	@Override
	protected void setRequestOptions(@NonNull RequestOptions toSet) {
		if (toSet instanceof GlideOptions) {
			super.setRequestOptions(toSet);
		} else {
			super.setRequestOptions(new GlideOptions().apply(toSet));
		}
	}
}
