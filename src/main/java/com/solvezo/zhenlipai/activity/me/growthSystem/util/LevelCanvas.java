/*
 * Renders a level-up share poster onto a new ARGB_8888 bitmap sized to the background drawable,
 * taking the level text and right name from the RankBean singleton. It draws the background, a
 * fixed logo and a level badge chosen from the number after the dot in the level text. It then
 * stacks text lines, a text logo and a code image, each centred horizontally by measuring its own
 * width. Bitmap, canvas, paints and text fields are all static and are reassigned on every call,
 * so callers share one set of state.
 */
package com.solvezo.zhenlipai.activity.me.growthSystem.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.RankBean;

public class LevelCanvas {

    // 画布上各个区域(背景/方形区/图片/文字)
    private static Bitmap mBitmap;//画布
    private static Canvas mCanvas;//画布

    private static Paint mPicturePaint = new Paint(); //画笔

    private static Paint mTextPaint = new Paint();//画笔

    private static Paint mDataPaint = new Paint();//画笔
    private static Paint mInfoPaint = new Paint();//画笔

    /**
     * Holds the drawable resource id of the badge picked by the switch in drawBitmap.
     */
    private static int id;

    /**
     * Number of pixels by which the badge is lifted above the vertical centre.
     */
    private static int data = 50;
    private static String rankTitle = "";
    private static String permissionContent = "";
    private static String rankcontent = "";
    private static String rankCode = "";
    private static String rankGuide = "";

    /**
     * 绘制等级分享图片
     * @param context
     * @param nickName
     * @return
     */
    public static Bitmap drawBitmap(Context context,String nickName){
        // The background's pixel size fixes the size of the whole poster.
        Bitmap mLevelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rank_bg_04);
        int mWidth  = mLevelBitmap.getWidth();
        int mHeight = mLevelBitmap.getHeight();
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        //画布大小
        mCanvas = new Canvas(mBitmap);
        //背景图片
        mCanvas.drawBitmap(mLevelBitmap, 0, 0, mPicturePaint); // 从 0，0开始画，

        // Text sizes are in pixels, so they do not scale with screen density.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(60);

        mInfoPaint.setColor(Color.BLACK);
        mInfoPaint.setTextSize(50);

        mDataPaint.setColor(Color.BLUE);
        mDataPaint.setTextSize(50);

        //画logo
        Bitmap mLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_yiku_logo_blue);
        // The logo sits at a fixed offset of 50 px from the left and 60 px from the top of the
        // poster.
        mCanvas.drawBitmap(mLogoBitmap, 50, 60, mPicturePaint);


        //变化等级
        String cur =   RankBean.getInstance().getUpmsg();
        // split takes a regex, so the dot is escaped. A value like "A.7" yields ["A","7"] and up =
        // 7, which selects icon_logo_lv7. Text without a dot makes cur2[1] throw, and a non-number
        // after the dot makes parseInt throw.
        String[] cur2 = cur.split("\\.");
        int up = Integer.parseInt(cur2[1]);
        switch (up){
            case 1:
                id = R.drawable.icon_logo_lv1;
                break;
            case 2:
                id = R.drawable.icon_logo_lv2;
                break;
            case 3:
                id = R.drawable.icon_logo_lv3;
                break;
            case 4:
                id = R.drawable.icon_logo_lv4;
                break;
            case 5:
                id = R.drawable.icon_logo_lv5;
                break;
            case 6:
                id = R.drawable.icon_logo_lv6;
                break;
            case 7:
                id = R.drawable.icon_logo_lv7;
                break;
            case 8:
                id = R.drawable.icon_logo_lv8;
                break;
            case 9:
                id = R.drawable.icon_logo_lv9;
                break;
            case 10:
                id = R.drawable.icon_logo_lv10;
                break;
            case 11:
                id = R.drawable.icon_logo_lv11;
                break;
            case 12:
                id = R.drawable.icon_logo_lv12;
                break;
            case 13:
                id = R.drawable.icon_logo_lv13;
                break;
            case 14:
                id = R.drawable.icon_logo_lv14;
                break;
            case 15:
                id = R.drawable.icon_logo_lv15;
                break;
            case 16:
                id = R.drawable.icon_logo_lv16;
                break;
        }

        Bitmap bmap = BitmapFactory.decodeResource(context.getResources(), id);
        int bitmapwidth = bmap.getWidth();
        int bitmapheight = bmap.getHeight();

        //等级图片
        mCanvas.drawBitmap(bmap, (mWidth - bitmapwidth)/2, (mHeight - bitmapheight)/2-data, mPicturePaint);


        //文本等级
        permissionContent = "———"+RankBean.getInstance().getLegalRightName()+"———";

        // 取得text内容的真实长度
        Rect textRect = new Rect();
        // getTextBounds gives the tight ink box of the text. Its width is used for centring, while
        // the y passed to drawText is the text baseline.
        mTextPaint.getTextBounds(permissionContent, 0, permissionContent.length(), textRect);
        int textWidth = textRect.width();
        int textHeight = textRect.height();

        // The baseline comes from the badge height, not from where the badge was drawn. A 200 px
        // badge and 40 px text give 280.
        int permissionY = bitmapheight+textHeight*2;
        mCanvas.drawText(permissionContent,  (mWidth - textWidth)/2,  permissionY, mTextPaint);


        //画logo
           Bitmap mtextBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_text_logo);
           int textWidth_logo = mtextBitmap.getWidth();
           int textHeight_logo = mtextBitmap.getHeight();
           // The y is half the height minus the logo height minus permissionY. For example, 500 -
           // 60 - 280 = 160. A negative result draws the logo partly above the top edge.
           mCanvas.drawBitmap(mtextBitmap, (mWidth - textWidth_logo)/2, mHeight/2-textHeight_logo-permissionY, mPicturePaint);



        //文本部分
         rankTitle = "我是"+nickName+"，在医库升级到"+RankBean.getInstance().getUpmsg();
        textRect = new Rect();
        mDataPaint.getTextBounds(rankTitle, 0, rankTitle.length(), textRect);
        textWidth = textRect.width();
        textHeight = textRect.height();

        // The title baseline sits below the centre by half the badge height plus the title's own
        // height.
        int titleY = mHeight/2 + bitmapheight/2 + textHeight;
        mCanvas.drawText(rankTitle,  (mWidth - textWidth)/2, titleY, mDataPaint);

        //级别名称文本
        rankcontent = "专享"+ RankBean.getInstance().getLegalRightName()+"特权";
        textRect = new Rect();
        mDataPaint.getTextBounds(rankcontent, 0, rankcontent.length(), textRect);
        textWidth = textRect.width();
        textHeight = textRect.height();

        // Each following element is spaced by twice the height of the line just measured, so
        // longer or taller text pushes everything below it down.
        int contentY = titleY + textHeight*2;
        mCanvas.drawText(rankcontent,  (mWidth - textWidth)/2, contentY , mDataPaint);


        //二维码图片
        Bitmap downloadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_yiku_downloadcode);
        int downloadBitmapWidth = downloadBitmap.getWidth();
        int downloadpBitmapHeight = downloadBitmap.getHeight();
        // This is the top edge of the code image, and it reuses the rankcontent line height for
        // the gap.
        int codeImageY = contentY + textHeight*2;
        mCanvas.drawBitmap(downloadBitmap, (mWidth - downloadBitmapWidth)/2, codeImageY, mPicturePaint);

        //长按二维码文本
        rankCode = "长按识别二维码加入医库 >>";
        textRect = new Rect();
        mTextPaint.getTextBounds(rankCode, 0, rankCode.length(), textRect);
        textWidth = textRect.width();
        textHeight = textRect.height();

        // The baseline sits below the bottom of the code image, with a gap of twice this line's
        // height.
        int codeY = codeImageY + downloadpBitmapHeight + textHeight*2;
        mCanvas.drawText(rankCode,  (mWidth - textWidth)/2, codeY, mTextPaint);

        //提示文本
        rankGuide = "更多权益等你解锁";
         textRect = new Rect();
        mInfoPaint.getTextBounds(rankGuide,0,rankGuide.length(),textRect);
                textWidth = textRect.width();
                textHeight = textRect.height();

                // The last line's baseline is offset from codeY by twice its own measured height.
                mCanvas.drawText(rankGuide, (mWidth - textWidth)/2,codeY + textHeight*2,mInfoPaint);


        mCanvas.save();
        mCanvas.restore();

        return mBitmap;
    }

    public static void setPermissionContent(String s){

        permissionContent = s;
    }
}
