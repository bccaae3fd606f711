/*
 * Renders a contract image scaled to the view and overlays parameter values inside named
 * rectangular regions: String values are drawn as text and Bitmap values as images. Regions come
 * from a JSON config, either an asset named in XML attributes or JSON passed in later, and are
 * stored in per-mille units (0 to 1000) of the source image file size. onDraw converts them to
 * view pixels. Each frame is drawn into an off-screen buffer that onSizeChanged creates and saveTo
 * writes as JPEG. Parameters are set through the mutator methods, which trigger a redraw, and only
 * String values survive saveParams/restoreParams, so the signature bitmap is rebuilt from its
 * saved file path.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters are matched to regions by key, so a parameter with no region of the same name is kept
 * but never drawn.
 */
public class ContractImageView extends View {
    /**
     * Parameter key for the signature Bitmap that hasUserSign, hasSign, onSizeChanged and
     * restoreParams inspect.
     */
    public static final String USER_SIGN = "user_sign";
    public static final String USER_SIGN2 = "user_sign2";

    /**
     * Parameter key for a file path (String) from which the signature bitmap is decoded again when
     * the in-memory one is recycled or lost.
     */
    public static final String USER_SIGN_FILE = "user_sign_file";
    public static final String USER_SIGN_FILE2 = "user_sign_file_2";

    /**
     * Background image that onMeasure uses for its aspect ratio; while it is null, onDraw does not
     * copy anything to the screen.
     */
    private Bitmap mContractBitmap;
    /**
     * Off-screen frame the size of the view, replaced on every size change; saveTo writes whatever
     * the last onDraw left in it.
     */
    private Bitmap mBufferedBitmap;
    private Canvas mBufferedCanvas;

    /**
     * Region key to value; onDraw only renders String and Bitmap values, and null values are
     * skipped.
     */
    private Map<String, Object> mParameters;

    /**
     * Pixel size of the source image file that region coordinates and font sizes are expressed in;
     * zero until a config loader sets it.
     */
    private int mContentImageFileWidth;
    private int mContentImageFileHeight;

    /**
     * Region rectangles in per-mille of the source file size, not in pixels.
     */
    private Map<String, RectPoint> mRegionPoints;

    private String mLicType;
    private Rect mBitmapTargetRect; // 存放位图的目标位置
    /**
     * Reused in onDraw as the scaled and centred destination for a Bitmap parameter inside its
     * region.
     */
    private Rect mBitmapDrawRect; // 存放位图的目标位置

    private Paint mRegionDemoPaint;

    private Paint mRegionTextPaint;

    /**
     * Reused in onDraw to hold each region's rectangle in view pixels.
     */
    private Rect mTempRegionRect;
    /**
     * Fallback font size in source-file pixels for regions whose own fontSize is zero or missing.
     */
    private float mDefaultFontSize;


    public ContractImageView(Context context) {
        this(context, null);
    }

    public ContractImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContractImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Keeps the view at the contract bitmap's aspect ratio. With no bitmap, the sizes from the
     * specs are used as they are.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);


        int resW = maxWidth;
        int resH = maxHeight;

        if (mContractBitmap != null) {
            int bitmapWidth = mContractBitmap.getWidth();
            int bitmapHeight = mContractBitmap.getHeight();
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // both dimensions are fixed by the parent
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // Width is fixed, so height follows the bitmap ratio with integer truncation, e.g.
                // width 1080 with a 1920x2700 bitmap gives 1080*2700/1920 = 1518.
                resH = maxWidth * bitmapHeight / bitmapWidth;
            } else if (heightMode == MeasureSpec.EXACTLY) {
                resW = maxHeight * bitmapWidth / bitmapHeight;
            } else // AT_MOST or UNSPECIFIED
            {
                // A bitmap that fits in both limits keeps its natural size; otherwise only the
                // longer side is checked and scaled down, e.g. a 2000x1000 bitmap in 1000x1000
                // gives 1000x500.
                if (bitmapWidth <= maxWidth && bitmapHeight <= maxHeight) {
                    resW = bitmapWidth;
                    resH = bitmapHeight;
                } else {
                    if (bitmapWidth > bitmapHeight) {
                        if (bitmapWidth > maxWidth) {
                            resH = maxWidth * bitmapHeight / bitmapWidth;
                            resW = maxWidth;
                        }
                    } else {
                        if (bitmapHeight > maxHeight) {
                            resW = maxHeight * bitmapWidth / bitmapHeight;
                            resH = maxHeight;
                        }
                    }
                }
            }
        }
        setMeasuredDimension(resW, resH);

    }

    /**
     * Recreates the buffer at the new size, then tries to restore a recycled signature bitmap from
     * its cached file.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mBufferedCanvas != null) {
            mBufferedCanvas = null;
        }

        // The old buffer is recycled before a new one is allocated; any exception from recycle is
        // ignored.
        if (mBufferedBitmap != null) {
            try {
                mBufferedBitmap.recycle();
            } catch (Exception e) {
            }
            mBufferedBitmap = null;
        }

        mBufferedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mBufferedCanvas = new Canvas(mBufferedBitmap);

        Bitmap userSignBitmap = null;
        if (mParameters.containsKey(USER_SIGN)) {
            Object val = mParameters.get(USER_SIGN);
            if (val instanceof Bitmap) {
                userSignBitmap = (Bitmap) val;
            }
        }
        // 尝试从文件读取缓存
        if (userSignBitmap != null && userSignBitmap.isRecycled() && mParameters.containsKey(USER_SIGN_FILE)) {
            Object valFile = mParameters.get(USER_SIGN_FILE);
            if (valFile instanceof String) {
                File file = new File((String) valFile);
                if (file.exists()) {

                    try {
                        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bmp != null) {
                            mParameters.put(USER_SIGN, bmp);
                        }
                    } catch (Throwable t) {

                    }
                }
            }
        }
    }


    /**
     * Redraws the whole frame into the buffer and then copies it to the screen. Before the first
     * size change the buffer is null and nothing is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBufferedCanvas != null) {
            // 初始化画布
            mBufferedCanvas.drawColor(Color.WHITE);
            if (mContractBitmap != null) {
                int viewW = getWidth();
                int viewH = getHeight();
                mBitmapTargetRect.set(0, 0, viewW, viewH);
                mBufferedCanvas.drawBitmap(mContractBitmap, null, mBitmapTargetRect, null);

                // HashMap iteration order is unspecified, so when regions overlap, which value
                // ends up on top is not fixed.
                if (!mRegionPoints.isEmpty() && !mParameters.isEmpty()) {
                    Set<String> keys = mParameters.keySet();
                    Iterator<String> iterator = keys.iterator();
                    Object paramObj = null;
                    String key = null;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        paramObj = mParameters.get(key);
                        if (paramObj != null) {
                            RectPoint rectPoint = mRegionPoints.get(key);
                            if (rectPoint != null) {
                                Rect region = rectPoint.getRect();
                                if (region != null) {
                                    int defaultFontSize = rectPoint.getFontSize();
                                    float fontSize = 0;
                                    if (defaultFontSize > 0) {
                                        // Scales the configured font size by the ratio of the view
                                        // height to the source file height. For example, 24 on a
                                        // 2700-high file shown 1350 px high gives 12. This depends
                                        // on mContentImageFileHeight, which the region config
                                        // loaders set.
                                        fontSize = getHeight() * defaultFontSize * 1.0f / mContentImageFileHeight;
                                        if (fontSize > 0) {
                                            // 采用该字体大小
                                            mRegionTextPaint.setTextSize(fontSize);
                                        }
                                    } else {
                                        // When neither a region size nor the default size applies,
                                        // the text paint keeps whatever size it last had: 25 from
                                        // init or the size set for an earlier region.
                                        if (mDefaultFontSize > 0) {
                                            fontSize = getHeight() * mDefaultFontSize / mContentImageFileHeight;
                                            if (fontSize > 0) {
                                                // 采用该字体大小
                                                mRegionTextPaint.setTextSize(fontSize);
                                            }
                                        }
                                    }


                                    mRegionDemoPaint.setColor(Color.RED);
                                    // Per-mille to view pixels, e.g. left 250 in a 1080-wide view
                                    // gives 270.
                                    mTempRegionRect.left = region.left * viewW / 1000;
                                    mTempRegionRect.top = region.top * viewH / 1000;
                                    mTempRegionRect.right = region.right * viewW / 1000;
                                    mTempRegionRect.bottom = region.bottom * viewH / 1000;
                                    // 绘制参数
                                    if (paramObj instanceof String) {
                                        String val = (String) paramObj;
                                        // Clipping to the region cuts off text that runs past its
                                        // edges; restore at the end of the branch undoes the clip
                                        // for the next region.
                                        mBufferedCanvas.save();
                                        mBufferedCanvas.clipRect(mTempRegionRect);

                                        mRegionTextPaint.setColor(Color.BLACK);
                                        Paint.FontMetricsInt metrics = mRegionTextPaint.getFontMetricsInt();
                                        // 计算基线的y
                                        int baseLineY = Math.abs((metrics.bottom - metrics.top) / 2 + metrics.top) + mTempRegionRect.height() / 2;
                                        // Only the exact value "center" centres horizontally; any
                                        // other align value, including the loaders' default
                                        // "left", starts the text at the region's left edge.
                                        if ("center".equals(rectPoint.getAlign())) {
                                            mRegionTextPaint.setTextAlign(Paint.Align.CENTER);
                                            mBufferedCanvas.drawText(val, mTempRegionRect.left + mTempRegionRect.width() / 2.0f, mTempRegionRect.top + baseLineY, mRegionTextPaint);
                                        } else {
                                            mRegionTextPaint.setTextAlign(Paint.Align.LEFT);
                                            mBufferedCanvas.drawText(val, mTempRegionRect.left, mTempRegionRect.top + baseLineY, mRegionTextPaint);
                                        }

                                        mBufferedCanvas.restore();
                                    } else if (paramObj instanceof Bitmap) {
                                        Bitmap bmp = (Bitmap) paramObj;
                                        if (!bmp.isRecycled()) {
                                            int bw = bmp.getWidth();
                                            int bh = bmp.getHeight();

                                            int targetBoundWidth = mTempRegionRect.width();
                                            int targetBoundHeight = mTempRegionRect.height();


                                            // Only oversized bitmaps are scaled, and only down; a
                                            // bitmap smaller than the region keeps its size and is
                                            // centred.
                                            if (bw > targetBoundWidth || bh > targetBoundHeight) {
                                                // 以不变形缩放到包含在目标区域内
                                                int widthHeightmultiRatio = bw * targetBoundHeight;
                                                int heightWidthmultiRatio = bh * targetBoundWidth;
                                                if (widthHeightmultiRatio < heightWidthmultiRatio) {
                                                    // 高度跟随，重算宽度到原比例：
                                                    bw = widthHeightmultiRatio / bh;
                                                    bh = targetBoundHeight;
                                                } else if (widthHeightmultiRatio > heightWidthmultiRatio) {
                                                    // 宽度跟随，重算高度到原比例：
                                                    bh = heightWidthmultiRatio / bw;
                                                    bw = targetBoundWidth;
                                                } else {
                                                    bw = targetBoundWidth;
                                                    bh = targetBoundHeight;
                                                }
                                            }

                                            // inset takes the same amount off both opposite sides,
                                            // so an odd leftover leaves the drawn size one pixel
                                            // larger. For example, a gap of 51 insets 25 on each
                                            // side.
                                            mBitmapDrawRect.set(mTempRegionRect);

                                            int left = 0;
                                            int top = 0;
                                            if (bw < targetBoundWidth) {
                                                // 居中
                                                left = (targetBoundWidth - bw) / 2;
                                            }
                                            if (bh < targetBoundHeight) {
                                                // 居中
                                                top = (targetBoundHeight - bh) / 2;
                                            }

                                            mBitmapDrawRect.inset(left, top);

                                            // The scaled copy goes only into the local variable;
                                            // the Bitmap stored in mParameters is left as it was.
                                            bmp = Bitmap.createScaledBitmap(bmp, mBitmapDrawRect.width(), mBitmapDrawRect.height(), true);

                                            mBufferedCanvas.drawBitmap(bmp, null, mBitmapDrawRect, null);

                                        } else {
                                            // Recycled bitmaps cannot be drawn, so the region is
                                            // left empty and the case is only logged.
                                            Log.e("BMPCheck", "Check BMP ERROR");

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The buffer is stretched over the full view rect; since both have the view's
                // size, it is a one-to-one copy.
                canvas.drawBitmap(mBufferedBitmap, null, mBitmapTargetRect, null);
            }
        }
    }

    /**
     * Creates the empty maps, paints and rects, then reads the XML attributes. The contract image
     * is used only when it is a BitmapDrawable, and the region config loads only if both the asset
     * path and licType are given. Any exception from the attribute reading or loading is
     * swallowed.
     */
    private void init(Context context, AttributeSet attrs) {
        setDrawingCacheEnabled(false);
        mParameters = new HashMap<>();
        mRegionPoints = new HashMap<>();

        mRegionDemoPaint = new Paint();
        mRegionDemoPaint.setAntiAlias(true);


        mRegionTextPaint = new TextPaint();
        // Starting text size, used until a region's scaled font size replaces it.
        mRegionTextPaint.setTextSize(25);
        mBitmapTargetRect = new Rect();
        mTempRegionRect = new Rect();
        mBitmapDrawRect = new Rect();

        try {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContractImageView);
            Drawable contractImage = array.getDrawable(R.styleable.ContractImageView_contactImage);
            if (contractImage instanceof BitmapDrawable) {
                Bitmap pBitmap = ((BitmapDrawable) contractImage).getBitmap();
                mContractBitmap = pBitmap;
            }

            mLicType = array.getNonResourceString(R.styleable.ContractImageView_licType);
            String confAssetPath = array.getNonResourceString(R.styleable.ContractImageView_regionPointConfig);
            if (!TextUtils.isEmpty(confAssetPath)) {
                loadRegionPointConfig(context, confAssetPath, mLicType);
            }

            array.recycle();
        } catch (Exception ex) {
        }
    }

    /**
     * Region key to its "type" value, filled only by loadRegionPointConfigJson;
     * getParameterKeysByType and restoreParams rely on it to find signature regions.
     */
    private final Map<String, String> mPointTypes = new HashMap<>();

    /**
     * Reads a UTF-8 JSON asset and converts each region under the licType entry from file pixels
     * to per-mille. Unlike loadRegionPointConfigJson, it neither clears mRegionPoints nor records
     * region types. Any error aborts the load silently, and regions already added stay in place.
     */
    private void loadRegionPointConfig(Context context, String confAssetPath, String licType) {
        AssetManager assets = context.getAssets();
        InputStream ins = null;
        try {
            ins = assets.open(confAssetPath);
            if (ins != null) {
                byte[] bytes = StreamUtils.readStream(ins);
                if (bytes != null && bytes.length > 0) {
                    String contents = new String(bytes, StandardCharsets.UTF_8);
                    JSONObject object = new JSONObject(contents);
                    // The layout is looked up under the licType key, and a missing entry throws
                    // and leaves no regions. "font-size" is read from the top level, not from the
                    // licType entry. This path sets mContentImageFileWidth/Height from "file-size".
                    if (licType != null) {
                        JSONObject licConf = object.getJSONObject(licType);
                        String contractImageFile;
                        if (licConf != null) {
                            mDefaultFontSize = object.optInt("font-size", 0);
                            contractImageFile = licConf.optString("file");
                            JSONObject sizeObj = licConf.getJSONObject("file-size");
                            int widthOfImageFile = sizeObj.getInt("width");
                            int heightOfImageFile = sizeObj.getInt("height");
                            mContentImageFileWidth = widthOfImageFile;
                            mContentImageFileHeight = heightOfImageFile;
                            JSONObject regionsObj = licConf.optJSONObject("regions");
                            if (regionsObj != null) {
                                Iterator<String> keys = regionsObj.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    JSONObject regionObj = regionsObj.optJSONObject(key);
                                    if (regionObj != null) {
                                        // A region missing x, y, w or h is skipped on its own
                                        // without stopping the loop.
                                        try {
                                            int regionX = regionObj.getInt("x");
                                            int regionY = regionObj.getInt("y");
                                            int regionW = regionObj.getInt("w");
                                            int regionH = regionObj.getInt("h");

                                            int defFontSize = regionObj.optInt("fontSize", 0);
                                            String align = regionObj.optString("align", "left");

                                            // E.g. x 480 and w 960 on a 1920-wide file give left
                                            // 250 and right 750.
                                            int left = regionX * 1000 / widthOfImageFile;
                                            int top = regionY * 1000 / heightOfImageFile;
                                            int right = (regionX + regionW) * 1000 / widthOfImageFile;
                                            int bottom = (regionY + regionH) * 1000 / heightOfImageFile;


                                            Rect region = new Rect(left, top, right, bottom);
                                            RectPoint point = new RectPoint(region, defFontSize);
                                            point.setAlign(align);
                                            mRegionPoints.put(key, point);
                                        } catch (JSONException ignore) {

                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        } finally {
            // Runs on every path, including when open throws and ins is still null.
            StreamUtils.closeStream(ins);
        }
    }

    /**
     * Only the two maps are emptied; the contract bitmap, the buffer and the region types are left
     * as they are.
     */
    public void destroyView() {
        mRegionPoints.clear();
        mParameters.clear();
    }

    /**
     * True only when USER_SIGN holds a Bitmap that is not recycled; a file path alone does not
     * count.
     */
    public boolean hasUserSign() {
        if (mParameters.containsKey(USER_SIGN)) {
            Object valSign = mParameters.get(USER_SIGN);
            if (valSign instanceof Bitmap) {
                return !((Bitmap) valSign).isRecycled();
            }
        }
        return false;
    }

    /**
     * Loads a region layout from an already parsed object and accepts both underscore and hyphen
     * spellings of the size keys. Without them it falls back to font size 24 and a 1920x2700 file.
     * Each region's type is recorded for getParameterKeysByType.
     */
    public void loadRegionPointConfigJson(JSONObject object) {
        if (object != null) {
            try {
                if (object.has("font_size")) {
                    mDefaultFontSize = object.optInt("font_size", 0);
                } else if (object.has("font-size")) {
                    mDefaultFontSize = object.optInt("font-size", 0);
                } else {
                    mDefaultFontSize = 24;
                }
                JSONObject sizeObj;
                if (object.has("file_size")) {
                    sizeObj = object.getJSONObject("file_size");
                } else if (object.has("file-size")) {
                    sizeObj = object.getJSONObject("file-size");
                } else {
                    sizeObj = new JSONObject();
                    sizeObj.put("width", 1920);
                    sizeObj.put("height", 2700);
                }
                // If the width or height cannot be read, the JSONException exits before the clear
                // below, so the previous regions stay loaded.
                mContentImageFileWidth = sizeObj.getInt("width");
                mContentImageFileHeight = sizeObj.getInt("height");
                // Clearing first means keys from an earlier config do not survive a reload;
                // mPointTypes, by contrast, is cleared only when a "regions" object is present.
                mRegionPoints.clear();
                JSONObject regionsObj = object.optJSONObject("regions");
                if (regionsObj != null) {
                    mPointTypes.clear();
                    Iterator<String> keys = regionsObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject regionObj = regionsObj.optJSONObject(key);
                        if (regionObj != null) {
                            try {
                                String type = regionObj.optString("type", "none");
                                // The type is recorded before the coordinates are read, so a
                                // region that is skipped for missing x, y, w or h still has an
                                // entry in mPointTypes.
                                mPointTypes.put(key, type);
                                int regionX = regionObj.getInt("x");
                                int regionY = regionObj.getInt("y");
                                int regionW = regionObj.getInt("w");
                                int regionH = regionObj.getInt("h");

                                int defFontSize = regionObj.optInt("fontSize", 0);
                                String align = regionObj.optString("align", "left");

                                // Same per-mille conversion as the asset loader, but it uses the
                                // file size just stored in the fields.
                                int left = regionX * 1000 / mContentImageFileWidth;
                                int top = regionY * 1000 / mContentImageFileHeight;
                                int right = (regionX + regionW) * 1000 / mContentImageFileWidth;
                                int bottom = (regionY + regionH) * 1000 / mContentImageFileHeight;


                                Rect region = new Rect(left, top, right, bottom);
                                RectPoint point = new RectPoint(region, defFontSize);
                                point.setAlign(align);
                                mRegionPoints.put(key, point);
                            } catch (JSONException ignore) {

                            }
                        }
                    }

                }
            } catch (JSONException ignore) {

            }
        }
    }

    /**
     * Parse errors are swallowed and leave the current regions unchanged; a null string does
     * nothing.
     */
    public void loadRegionPointConfig(String contents) {
        if (contents != null) {
            try {
                JSONObject object = new JSONObject(contents);
                loadRegionPointConfigJson(object);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Writes the buffer as it was last drawn, as a JPEG at quality 80. The parent directory must
     * already exist and be writable, and the view must have been sized. Returns the result of
     * compress, or false on any failed check or IOException.
     */
    public boolean saveTo(File fileToSave) {
        if (fileToSave != null) {
            File parentDir = fileToSave.getParentFile();
            if (parentDir != null && parentDir.exists() && parentDir.canWrite()) {
                if (mBufferedBitmap != null) {
                    if (!fileToSave.exists()) {
                        try {
                            // An IOException from createNewFile is ignored, and the code goes on
                            // to try opening the file anyway.
                            boolean createResult = fileToSave.createNewFile();
                            if (!createResult) {
                                return false;
                            }
                        } catch (IOException e) {

                        }
                    }

                    FileOutputStream fos = null;
                    try {
                        // Opening the stream without append truncates an existing file, so an
                        // earlier save is overwritten.
                        fos = new FileOutputStream(fileToSave);
                        return mBufferedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces every parameter with the given ones; params must not be null, since HashMap.putAll
     * throws on null.
     */
    public void setParameters(Map<String, Object> params) {
        mParameters.clear();
        mParameters.putAll(params);

        invalidate();
    }

    /**
     * Adds or replaces one value; a null value is stored but skipped when drawing.
     */
    public void updateParameter(String key, Object value) {
        mParameters.put(key, value);

        invalidate();
    }

    /**
     * Merges into the current parameters, so keys that are not in params keep their values.
     */
    public void updateParameters(Map<String, Object> params) {
        mParameters.putAll(params);

        invalidate();
    }

    /**
     * Redraws only when a non-null value was actually removed.
     */
    public void removeParameter(String key) {
        Object val = mParameters.remove(key);
        if (val != null) {
            invalidate();
        }
    }

    public void clearParameter() {
        mParameters.clear();

        invalidate();
    }

    /**
     * Requests a new layout because the bitmap's size drives onMeasure; the resulting size change
     * also recreates the buffer.
     */
    public void setContractBitmap(Bitmap contractBitmap) {
        this.mContractBitmap = contractBitmap;

        requestLayout();
    }

    /**
     * Only String values are saved, each under "civ." plus its key. Bitmaps such as the signature
     * are dropped, so restoreParams needs USER_SIGN_FILE to rebuild them.
     */
    public void saveParams(Bundle outState) {
        if (mParameters != null) {
            Set<String> keys = mParameters.keySet();
            String key = null;
            Object valObj = null;
            for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                key = iterator.next();
                valObj = mParameters.get(key);
                if (valObj instanceof String) {
                    outState.putString("civ." + key, (String) valObj);
                }
            }
        }
    }

    /**
     * Puts back every "civ." String entry with the prefix removed, then rebuilds a missing or
     * recycled signature from USER_SIGN_FILE.
     */
    public void restoreParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Set<String> keys = savedInstanceState.keySet();
            String key = null;
            String realKey = null;
            Object valObj = null;

            for (Iterator<String> iterator = keys.iterator(); iterator.hasNext(); ) {
                key = iterator.next();
                if (key.startsWith("civ.")) {
                    valObj = savedInstanceState.get(key);
                    if (valObj instanceof String) {
                        // Removes the four-character "civ." prefix to recover the original
                        // parameter key.
                        realKey = key.substring(4);
                        Log.d("BMPCheck", "restore: " + realKey + "->" + valObj);
                        mParameters.put(realKey, valObj);
                    }
                }
            }

            boolean hasUserSign = false;
            if (mParameters.containsKey(ContractImageView.USER_SIGN)) {
                Object bmpObj = mParameters.get(ContractImageView.USER_SIGN);
                hasUserSign = bmpObj != null && bmpObj instanceof Bitmap && !((Bitmap) bmpObj).isRecycled();
            }


            Object signFileObj = mParameters.get(ContractImageView.USER_SIGN_FILE);
            if (signFileObj instanceof String) {
                File signFile = new File((String) signFileObj);
                if (signFile.exists()) {

                    String absolutePath = signFile.getAbsolutePath();

                    // A live signature bitmap is kept as is; the file is decoded only when none is
                    // present. BitmapFactory.decodeFile can return null, and onDraw skips null
                    // values.
                    if (!hasUserSign) {
                        try {
                            Bitmap signBmp = BitmapFactory.decodeFile(absolutePath);
                            mParameters.put(ContractImageView.USER_SIGN, signBmp);
                            // 存入所有签名控件
                            Set<String> signKeys = getParameterKeysByType("usign");
                            if (signKeys != null && !signKeys.isEmpty()) {
                                for (String signKey : signKeys) {
                                    mParameters.put(signKey, signBmp);
                                }
                            }
                        } catch (Throwable ignore) {

                        }
                    }
                }
            }
        }
    }


    /**
     * Gives the same answer as hasUserSign; mParameters is always set by init, so the null check
     * never matters.
     */
    public boolean hasSign() {
        if (mParameters != null && mParameters.containsKey(USER_SIGN)) {
            Object user_sign = mParameters.get(USER_SIGN);
            if (user_sign instanceof Bitmap) {
                Bitmap userSignBmp = (Bitmap) user_sign;
                return !userSignBmp.isRecycled();
            }
        }
        return false;
    }

    /**
     * Returns a new sorted set that is never null. It is empty when pointType is null or when no
     * region types have been loaded.
     */
    public Set<String> getParameterKeysByType(String pointType) {
        TreeSet<String> keys = new TreeSet<>();
        if (pointType != null && !mPointTypes.isEmpty()) {
            Set<String> allKeys = mPointTypes.keySet();
            for (String key : allKeys) {
                String typeOfKey = mPointTypes.get(key);
                if (pointType.equals(typeOfKey)) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /**
     * Returns the live map, not a copy; changes made through it do not trigger a redraw.
     */
    public Map<String, Object> getParameters() {
        return mParameters;
    }
}
