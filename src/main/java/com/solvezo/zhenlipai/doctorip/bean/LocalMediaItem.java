/*
 * Describes one item picked from the device's MediaStore (image, video or audio) and passes it
 * between components as a Parcelable. reloadThumb fetches a thumbnail through the MediaStore
 * thumbnail APIs, caches it in a weak reference, and sets a failure flag so that later calls skip
 * the lookup. The static helpers query a content Uri for a video thumbnail, a file size or a file
 * path, and they use no instance state. Equality and hashing use only the type string and the Uri,
 * so two items for the same content are equal whatever their selection state.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.lang.ref.WeakReference;

public class LocalMediaItem implements Parcelable {
    /**
     * The three SELECT_TYPE values are the only mediaType strings that reloadThumb acts on. Any
     * other value returns null and leaves thumbError unchanged.
     */
    public static final String SELECT_TYPE_IMAGE = "image";

    public static final String SELECT_TYPE_VIDEO = "video";

    public static final String SELECT_TYPE_AUDIO = "audio";

    /**
     * This is not used by reloadThumb, which parses the row id out of mediaUri instead.
     */
    public long mediaId;

    /**
     * The last path segment must be a numeric id, because reloadThumb and the static helpers pass
     * this to ContentUris.parseId. It must also be non-null for equals and hashCode.
     */
    public Uri mediaUri;

    public String mediaType;

    public String info;

    public String title;

    public String mimeType;

    public long duration = 0;

    public long sizeOfBytes = 0;

    /**
     * selected, thumbError, thumbBitmapRef and selectNum are not written to the parcel. An item
     * rebuilt from a Parcel starts with them at their defaults (false, false, null, 0).
     */
    public boolean selected;

    /**
     * Once this is true, reloadThumb returns null on every later call without querying again.
     * Nothing in this class resets it.
     */
    public boolean thumbError;

    /**
     * The reference is weak so the cached thumbnail can be reclaimed under memory pressure.
     * reloadThumb reloads it when get() returns null.
     */
    public WeakReference<Bitmap> thumbBitmapRef;

    public int orientation;

    public int selectNum;

    public LocalMediaItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods together.
     */
    protected LocalMediaItem(Parcel in) {
        mediaId = in.readLong();
        mediaUri = in.readParcelable(Uri.class.getClassLoader());
        mediaType = in.readString();
        info = in.readString();
        title = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
        sizeOfBytes = in.readLong();
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mediaId);
        dest.writeParcelable(mediaUri, flags);
        dest.writeString(mediaType);
        dest.writeString(info);
        dest.writeString(title);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeLong(sizeOfBytes);
        dest.writeInt(orientation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMediaItem> CREATOR = new Creator<LocalMediaItem>() {
        @Override
        public LocalMediaItem createFromParcel(Parcel in) {
            return new LocalMediaItem(in);
        }

        @Override
        public LocalMediaItem[] newArray(int size) {
            return new LocalMediaItem[size];
        }
    };

    // 获取缩略图，如果获取不到或者抛出异常，设为thumbError=true
    public Bitmap reloadThumb(Context context) {
        // Returns the cached bitmap if the weak reference still holds one; otherwise it loads a
        // fresh thumbnail by type. It returns null when context is null, thumbError is already
        // set, the type is unknown, or loading fails.
        Bitmap ret = null;
        if (context != null && !thumbError) {
            if (thumbBitmapRef != null) {
                ret = thumbBitmapRef.get();
            }
            if (ret == null) {
                if (SELECT_TYPE_VIDEO.equals(mediaType)) {
                    try {
                        ContentResolver resolver = context.getContentResolver();
                        long videoId = ContentUris.parseId(mediaUri);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 has no alpha and uses two bytes per pixel, half of ARGB_8888,
                        // which suits an opaque video frame. MINI_KIND asks for the larger
                        // standard thumbnail size.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        ret = MediaStore.Video.Thumbnails.getThumbnail(
                                        resolver,
                                        videoId,
                                        MediaStore.Video.Thumbnails.MINI_KIND,
                                        options);
                        if (ret == null) {
                            // 获取不到缩略图也当作错误
                            thumbError = true;
                        } else {
                            thumbBitmapRef = new WeakReference<Bitmap>(ret);
                        }
                    } catch (Exception ex) {
                        // Any exception sets thumbError, including parseId failing on a Uri
                        // without a numeric id, so the failing query is not retried.
                        thumbError = true;
                    }
                } else if (SELECT_TYPE_IMAGE.equals(mediaType)) {
                    try {
                        ContentResolver resolver = context.getContentResolver();
                        long imageId = ContentUris.parseId(mediaUri);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // ARGB_4444 keeps an alpha channel at two bytes per pixel. MICRO_KIND
                        // requests the small square image thumbnail.
                        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                        ret = MediaStore.Images.Thumbnails.getThumbnail(
                                        resolver,
                                        imageId,
                                        MediaStore.Images.Thumbnails.MICRO_KIND,
                                        options);
                        if (ret == null) {
                            // 获取不到缩略图也当作错误
                            thumbError = true;
                        } else {
                            thumbBitmapRef = new WeakReference<Bitmap>(ret);
                        }
                    } catch (Exception ex) {
                        thumbError = true;
                    }
                } else if (SELECT_TYPE_AUDIO.equals(mediaType)) {
                    // Audio has no thumbnail source here. It is marked as failed at once so later
                    // calls stop trying.
                    thumbError = true;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        LocalMediaItem other = (LocalMediaItem) o;
        // Only the Uri and the type take part. mediaId, title, selection and the other fields are
        // ignored.
        if (!mediaUri.equals(other.mediaUri) || !mediaType.equals(other.mediaType))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal items produce equal hash
        // codes.
        return mediaType.hashCode() * 31 + mediaUri.hashCode();
    }

    /**
     * Makes the same MINI_KIND, RGB_565 request as reloadThumb, but caches nothing. Any exception
     * is swallowed and null is returned.
     */
    public static Bitmap queryVideoThumb(Context context, Uri videoUri) {
        Bitmap result = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            long videoId = ContentUris.parseId(videoUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            result = MediaStore.Video.Thumbnails.getThumbnail(
                            resolver,
                            videoId,
                            MediaStore.Video.Thumbnails.MINI_KIND,
                            options);
        } catch (Exception e) {
        }
        return result;
    }

    /** 获得视频文件的大小 */
    public static long queryVideoFileSize(Context context, Uri videoUri) {
        // Returns 0 when the query gives no cursor or no rows. If the provider lacks the column,
        // getColumnIndexOrThrow throws IllegalArgumentException to the caller, and the finally
        // block still closes the cursor.
        long totalSize = 0;
        Cursor cursor = null;
        try {
            // MediaStore.Images.Media.SIZE names the "_size" column that the media tables share.
            String filename = MediaStore.Images.Media.SIZE;
            String[] projection = { filename };
            cursor = context.getContentResolver().query(videoUri, projection, null, null, null);
            if(cursor != null) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                if (cursor.moveToNext()) {
                    totalSize = cursor.getLong(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalSize;
    }
    
    /**
     * Reads the "_data" column of the first row, which holds the file-system path MediaStore keeps
     * for the item, and wraps it in a File. Returns null if there is no cursor, no row or a null
     * path. A missing column throws after the cursor is closed.
     */
    public static File queryVideoFile(Context context, Uri videoUri) {
        File result = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            String filename = "_data";
            String[] projection = { filename };
            cursor = context.getContentResolver().query(videoUri, projection, null, null, null);
            if(cursor != null) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                if (cursor.moveToNext()) {
                    String filePath = cursor.getString(index);
                    if (filePath != null) {
                        result = new File(filePath);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    /**
     * Performs the same "_data" lookup as queryVideoFile, applied to an audio Uri.
     */
    public static File queryAudioFile(Context context, Uri audioUri) {
        File result = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            String filename = "_data";
            String[] projection = { filename };
            cursor = context.getContentResolver().query(audioUri, projection, null, null, null);
            if(cursor != null) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                if (cursor.moveToNext()) {
                    String filePath = cursor.getString(index);
                    if (filePath != null) {
                        result = new File(filePath);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
