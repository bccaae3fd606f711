// Stand-in for afinal's FinalBitmap image loader: only what this app calls; hands the loading
// and caching on to Glide.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;

public class FinalBitmap {
    private final Context context;
    private Bitmap loadFailBitmap;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /** Shown when a load fails and the caller gave no failure picture of its own. */
    public FinalBitmap configLoadfailImage(Bitmap bitmap) {
        this.loadFailBitmap = bitmap;
        return this;
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, null, null, null);
    }

    public void display(ImageView imageView, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
        display(imageView, uri, loadingBitmap, loadFailBitmap, null);
    }

    /** uri is a web address or a local file path; cacheKey, when given, names the cached copy. */
    public void display(ImageView imageView, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap,
                        String cacheKey) {
        if (imageView == null) return;
        Bitmap fail = loadFailBitmap != null ? loadFailBitmap : this.loadFailBitmap;
        RequestBuilder<Drawable> request = Glide.with(imageView).load(uri);
        if (loadingBitmap != null) request = request.placeholder(drawable(loadingBitmap));
        if (fail != null) request = request.error(drawable(fail));
        if (cacheKey != null) request = request.signature(new ObjectKey(cacheKey));
        request.into(imageView);
    }

    /** Empties the memory cache now and the disk cache in the background. */
    public void clearCache() {
        Glide.get(context).clearMemory();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    private Drawable drawable(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
