/*
 * Wraps an image file already on disk into an Image, taking its time from the file's modification
 * time and its pixel size from the image header without decoding pixels.
 */
package com.zhy.zhyutil.tools.selectimage;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.zhy.zhyutil.tools.selectimage.bean.Image;

import java.io.File;

/**
 * 图片文件工具
 */
public class FileUtils {

    /**
     * 把拍照或裁剪得到的文件包装成 Image，尺寸从文件头读取
     */
    public static Image getImage(Activity activity, String path, String name) {
        File file = new File(path);
        Image image = new Image(path, name, file.lastModified());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: decodeFile returns no bitmap but fills outWidth and outHeight, so a
        // large photo costs no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        image.width = options.outWidth;
        image.height = options.outHeight;
        return image;
    }
}
