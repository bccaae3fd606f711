/*
 * Renders a shareable achievement poster onto a bitmap from the current RankBean data. The
 * background and star image depend on the star level, and the poster also carries a fixed top
 * logo, the achievement icon, the name and message, a download code image and two caption lines.
 * Each element is centred horizontally and stacked relative to the middle of the background. The
 * finished bitmap is written as PNG to share_pic.png in an images directory, replacing any earlier
 * file, and then returned. Every field is static, so the canvas, bitmap, paints, icon table and
 * last chosen star and background carry over between calls.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.RankBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RankCanvas {
    private static Canvas mCanvas;
    private static Bitmap mBitmap;
    private static Paint mPicturePaint = new Paint();
    private static Paint mTextPaint = new Paint();
    private static Paint mDataPaint = new Paint();
    /**
     * Subtracted from the y of every element after the top logo, which lifts the whole centred
     * block by 120 pixels.
     */
    private static int data = 120;
    private static int starId = R.drawable.icon_star_one_big;
    private static int bgId = R.drawable.icon_rank_bg_01;
    /**
     * Loaded from resources on the first call and reused on every later call.
     */
    private static int[] bigIds;
    private static int logoId;

    public static Bitmap drawBitmap(Context context, String nickName) {
        // Any other star value keeps starId and bgId from the previous call, or star one's on the
        // first call.
        switch (RankBean.getInstance().getStar()) {
            case 1:
                starId = R.drawable.icon_star_one_big;
                bgId = R.drawable.icon_rank_bg_01;
                break;
            case 2:
                starId = R.drawable.icon_star_two_big;
                bgId = R.drawable.icon_rank_bg_02;
                break;
            case 3:
                starId = R.drawable.icon_star_three_big;
                bgId = R.drawable.icon_rank_bg_03;
                break;
        }
        Resources res = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, bgId);
        int bgWidth = bitmap.getWidth();
        int bgHeight = bitmap.getHeight();
        // The output takes the background's size, so every position below is computed from bgWidth
        // and bgHeight.
        mBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(bitmap, 0, 0, mPicturePaint);

        // 头部logo
        Bitmap logo = BitmapFactory.decodeResource(res, R.drawable.icon_yiku_logo);
        // Drawn at a fixed x 50, y 60 and, unlike every later element, not shifted by data.
        mCanvas.drawBitmap(logo, 50, 60, mPicturePaint);

        //星星
        Bitmap starBitmap = BitmapFactory.decodeResource(res, starId);
        int starWidth = starBitmap.getWidth();
        int starHeight = starBitmap.getHeight();
        // The star's top sits two star heights plus data above the middle; for example, bgHeight
        // 1600 and starHeight 50 give y = 800 - 100 - 120 = 580.
        mCanvas.drawBitmap(starBitmap, (bgWidth - starWidth) / 2, bgHeight / 2 - starHeight * 2 - data, mPicturePaint);

        // 成就icon
        if (bigIds == null) {
            TypedArray bigid = res.obtainTypedArray(R.array.achievement_icon_h_big);
            int length1 = bigid.length();
            bigIds = new int[length1];
            for (int i1 = 0; i1 < length1; i1++) {
                bigIds[i1] = bigid.getResourceId(i1, R.drawable.icon_zsyh_big);
            }
            bigid.recycle();
        }
        // achieveid is 1-based, and 0 or out-of-range values keep the default icon.
        int achieveid = RankBean.getInstance().getAchieveid() - 1;
        logoId = R.drawable.icon_zsyh_big;
        if (achieveid >= 0 && achieveid < bigIds.length)
            logoId = bigIds[achieveid];

        Bitmap logoBitmap = BitmapFactory.decodeResource(res, logoId);
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        // Placed directly above the star: its top is the star's top minus its own height, so the
        // example above with a 200-pixel icon gives y = 380.
        mCanvas.drawBitmap(logoBitmap, (bgWidth - logoWidth) / 2, bgHeight / 2 - starHeight * 2 - logoHeight - data, mPicturePaint);

        // 成就
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(50);

        mDataPaint.setColor(Color.YELLOW);
        mDataPaint.setTextSize(100);
        String rename = RankBean.getInstance().getAchieve();
        Rect renameRect = new Rect();
        // drawText takes a baseline y, so the measured bounds are used both to centre the text and
        // to space it from the middle.
        mDataPaint.getTextBounds(rename, 0, rename.length(), renameRect);
        int rankWidth = renameRect.width();
        int rankHeight = renameRect.height();
        // The name's baseline lies one name height below the middle, less data.
        mCanvas.drawText(rename, (bgWidth - rankWidth) / 2, bgHeight / 2 + rankHeight - data, mDataPaint);

        String content = RankBean.getInstance().getMsg();
        Rect contentRect = new Rect();
        mTextPaint.getTextBounds(content, 0, content.length(), contentRect);
        int contentWidth = contentRect.width();
        int contentHeight = contentRect.height();
        // The message baseline lies two message heights below the name baseline.
        mCanvas.drawText(content, (bgWidth - contentWidth) / 2, bgHeight / 2 + rankHeight + contentHeight * 2 - data, mTextPaint);

        // 二维码
        Bitmap codeBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_yiku_downloadcode);
        int codeWidth = codeBitmap.getWidth();
        int codeHeight = codeBitmap.getHeight();
        // The code image's top comes a further two message heights below the message baseline.
        mCanvas.drawBitmap(codeBitmap, (bgWidth - codeWidth) / 2, bgHeight / 2 + rankHeight + contentHeight * 2 + contentHeight * 2 - data, mPicturePaint);

        String quCode = "长按识别二维码加入医库 >>";
        Rect contentWidth1 = new Rect();
        mTextPaint.getTextBounds(quCode, 0, quCode.length(), contentWidth1);
        int lineWidth = contentWidth1.width();
        int lineHeight = contentWidth1.height();
        mCanvas.drawText(quCode, (bgWidth - lineWidth) / 2, bgHeight / 2 + rankHeight + contentHeight * 2 + contentHeight * 2 + codeHeight + lineHeight * 2 - data, mTextPaint);

        String ss = "我是" + nickName + "，在医库获得" + RankBean.getInstance().getAchieve() + "成就";
        Rect rect = new Rect();
        mTextPaint.getTextBounds(ss, 0, ss.length(), rect);
        int width = rect.width();
        int height = rect.height();
        int startX = (bgWidth - width) / 2;
        // Each caption's baseline adds twice its own height to the previous offset; startY is kept
        // without data so the next line can build on it.
        int startY = bgHeight / 2 + rankHeight + contentHeight * 2 + contentHeight * 2 + codeHeight + lineHeight * 2 + height * 2;
        mCanvas.drawText(ss, startX, startY - data, mTextPaint);

        String xx = "快来和我PK解锁你的专属成就勋章";
        Rect rect1 = new Rect();
        mTextPaint.getTextBounds(xx, 0, xx.length(), rect1);
        int width1 = rect1.width();
        int height1 = rect1.height();
        int startX1 = (bgWidth - width1) / 2;
        int startY1 = startY + height1 * 2;
        mCanvas.drawText(xx, startX1, startY1 - data, mTextPaint);

        mCanvas.save();
        mCanvas.restore();

        // getExternalFilesDir returns null when shared storage is unavailable, and in that case
        // the internal files directory is used instead.
        File mkdir = context.getExternalFilesDir("images");
        if (mkdir == null) {
            mkdir = context.getFilesDir();
        }
        if (!mkdir.exists()) {
            mkdir.mkdirs();
        }
        File file = new File(mkdir, "share_pic.png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 50 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
        } catch (IOException e) {

        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {

                }

            }
        }

        // The bitmap is returned even if writing the file failed.
        return mBitmap;
    }
}
