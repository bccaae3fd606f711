/*
 * Loads a remote image into a Bitmap with Glide and publishes the bitmap, a loading flag and an
 * error through LiveData that observers can watch. Only non-null strings whose URI scheme starts
 * with "http" start a request. Any other input changes none of the three values and posts no
 * error. Values are set with postValue, so they can be set from any thread, and observers see only
 * the latest posted value.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

public class ImageLoadViewModel extends AndroidViewModel{
    private final MutableLiveData<Bitmap> mImageBitmap = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mImageLoadError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    public ImageLoadViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadImage(String imageUri){
        if(imageUri!=null){
            try{
                Uri uri = Uri.parse(imageUri);
                String scheme = uri.getScheme();
                // startsWith("http") accepts both http and https. A missing scheme, or one such as
                // "file" or "content", is dropped silently.
                if(scheme!=null && scheme.startsWith("http")){
                    // Loading goes true before the request starts and goes back to false on both
                    // the success path and the failure path.
                    mLoading.postValue(true);
                    Glide.with(getApplication()).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mLoading.postValue(false);
                            mImageBitmap.postValue(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            mLoading.postValue(false);
                            mImageLoadError.postValue(new ErrorInfo("loadImage","api","未能加载协议资料，请检查网络"));
                        }
                    });
                }
            }catch(Throwable ignore){
                mLoading.postValue(false);
                mImageLoadError.postValue(new ErrorInfo("loadImage","api","未能加载协议资料，请检查网络"));
            }
        }
    }

    public LiveData<Bitmap> getImageBitmap(){
        return mImageBitmap;
    }

    public LiveData<ErrorInfo> getImageLoadError(){
        return mImageLoadError;
    }

    public LiveData<Boolean> getLoading(){
        return mLoading;
    }
}
