/*
 * Shows one atlas image with labelled marks as a page of a pager, and loads it only once the page
 * is both visible and its view exists. initData reads the marks for the image's body id from local
 * storage, falls back to the network and stores what it fetches, all on a worker thread, then
 * posts to MyHandler. Message 0 starts the image load and configures the ZoomImageView, message 1
 * shows the failure state, and message 2 reveals the image. Mark taps and a mark-name list open
 * popups, and each load outcome is reported per position through OnBanClickListener.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasModel;
import com.solvezo.zhenlipai.activity.atlas.bean.ImageMark;
import com.solvezo.zhenlipai.activity.atlas.bean.TupuModel;
import com.solvezo.zhenlipai.activity.atlas.listener.OnLoadImageListener;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.ZoomImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AtlasImageFragment extends BaseFragment implements View.OnClickListener {

    private static final String ATLAS_MODEL = "AtlasModel";
    private List<ImageMark> mImageMarks = new ArrayList<ImageMark>();
    private AtlasModel mAtlasModel;
    private ZoomImageView zoomImageView;
    private TextView chName_tv;
    private TextView enName_tv;
    private EditText markDesc_tv;
    /**
     * isVisible and isPrepared together gate initData: the first follows the pager visibility
     * hint, the second turns true once onCreateView has bound the widgets.
     */
    private boolean isVisible;

    private ImageView water_icon_iv;
    private LayoutInflater mInflater;
    private RelativeLayout main_layout;
    private PopupWindow knowledgePopup;// 针对图谱中知识点按钮列表型弹窗
    private LinearLayout markInfoLayout;
    private PopupWindow markInfoPopup;// 针对标记点点击后关于标记点的信息弹窗
    private int screenHeight;
    /**
     * Set by handler message 0 once the marks are available; until then each time the page becomes
     * visible initData is tried again.
     */
    private boolean isInitData;
    private AtlasBusiness atlasBusiness;
    private boolean isPrepared;// 判断view是否初始化完成
    private TextView no_data_tv;
    private ProgressBar atlas_loading_pb;
    private ImageView cover_iv;// 放置于ZoomImageView之上
    private boolean isSuccessLoad;// 是否已经加载成功 默认false

    /**
     * True while a mark popup opened from the knowledge list has panned the image, so dismissing
     * it restores the pan instead of only clearing the selection.
     */
    private boolean isClickTran;

    /**
     * Created with the fragment, so the Handler binds to the Looper of the thread constructing it;
     * the worker thread in initData and the image callbacks post their results here.
     */
    private final MyHandler myHandler = new MyHandler(this);

    /**
     * 实例化Fragment 使用ViewPager 操作Fragment
     */
    public static Fragment newInstance(TupuModel atlasModel) {
        AtlasImageFragment fragment = new AtlasImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ATLAS_MODEL, atlasModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mAtlasModel = args.getParcelable(ATLAS_MODEL);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setIsSuccessLoad(isSuccessLoad);
        // 通知当前位置的图片是否已加载成功
        if (mOnBanClickListener != null && mAtlasModel != null) {
            mOnBanClickListener.onBan(mAtlasModel.getPosition(), isSuccessLoad);
        }

        // setUserVisibleHint can run before onCreateView; initData then returns because isPrepared
        // is false, and onCreateView calls it again. If the marks are loaded but no image load is
        // running, as after a failed load reset isStartLoadImg, loading restarts here without
        // rebuilding the ZoomImageView settings.
        if (isVisibleToUser) {
            isVisible = true;
            if (!isInitData) {
                initData();
            }
            if (isInitData && !isStartLoadImg) {
                isStartLoadImg = true;
                loadBitmapToZoomview();
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated once and reused; mInflater is kept for building the mark popup
        // later.
        if (main_layout == null) {
            main_layout = (RelativeLayout) inflater.inflate(
                    R.layout.atlas_image_layout, null);
            mInflater = inflater;
            atlasBusiness = AtlasBusinessImpl.getInstance(getActivity());// 数据缓存
            initWidget();
            // isPrepared is set before initData so that a page already marked visible starts
            // loading now.
            isPrepared = true;
            initData();
        } else {
            // 移除main_layout从原有的container
            ViewGroup oldParentView = (ViewGroup) main_layout.getParent();
            if (oldParentView != null)
                oldParentView.removeView(main_layout);
        }
        return main_layout;
    }

    @Override
    protected void initWidget() {
        zoomImageView = (ZoomImageView) main_layout
                .findViewById(R.id.atlas_image_iv);

        no_data_tv = (TextView) main_layout.findViewById(R.id.no_data_tv);
        atlas_loading_pb = (ProgressBar) main_layout
                .findViewById(R.id.atlas_loading_pb);

        cover_iv = (ImageView) main_layout.findViewById(R.id.cover_iv);
        cover_iv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不拦截触摸事件
                return false;
            }
        });

        water_icon_iv = (ImageView) main_layout
                .findViewById(R.id.water_icon_iv);
        main_layout.findViewById(R.id.back_tv).setOnClickListener(this);

        water_icon_iv.setImageResource(R.drawable.watermark_icon);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    protected void initData() {

        // Both flags must be true, so the call proceeds from whichever of setUserVisibleHint or
        // onCreateView comes last.
        if (isVisible && isPrepared) {

            // Without a model or image there is nothing to load, so the page stays in its initial
            // state.
            if (mAtlasModel == null || mAtlasModel.getAtlasImage() == null) {
                return;
            }
            atlas_loading_pb.setVisibility(View.VISIBLE);

            // new Thread 不会主动停止
            new Thread(() -> {

                if (atlasBusiness != null) {
                    try {
                        // The local lookup by body id comes first; a null result throws inside the
                        // try and ends as message 1.
                        mImageMarks = atlasBusiness
                                .queryImageMarks(mAtlasModel.getAtlasImage()
                                        .getBodyID());
                        // 从网络请求数据
                        if (mImageMarks.size() == 0) {

                            // Only when storage has no marks are they fetched with userId and
                            // token; each fetched mark is tagged with the body id and inserted so
                            // the next visit finds it locally.
                            mImageMarks = atlasBusiness.getImageMarksByImageId(
                                    userId, token, mAtlasModel.getAtlasImage()
                                            .getBodyID());

                            if (mImageMarks != null && mImageMarks.size() > 0) {
                                for (ImageMark imageMark : mImageMarks) {
                                    imageMark.setBodyId(mAtlasModel
                                            .getAtlasImage().getBodyID());
                                    atlasBusiness.insertImageMark(imageMark);
                                }
                            }
                        }
                        // This runs on a worker thread, so the UI is touched only from the
                        // handler; an exception from either source is reported as message 1.
                        myHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        myHandler.sendEmptyMessage(1);
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    private void loadBitmapToZoomview() {

        ImageLoader imageLoader = ImageLoader.getInstance(getActivity(),
                1, ImageLoader.Type.LIFO);
        // Loads from the cache path derived from the image URL into zoomImageView at a 0.7 scale;
        // both outcomes are forwarded to the handler rather than applied here.
        imageLoader.loadImage(
                ImageLoader.atlasImgCachePath(requireContext(), mAtlasModel.getAtlasImage().getBodyAtlasUrl()),
                mAtlasModel.getAtlasImage().getBodyAtlasUrl(), zoomImageView, 0.7f,//压缩小一点
                new OnLoadImageListener() {

                    @Override
                    public void onSuccess() {

                        // Success is reported as true for this position, and isSuccessLoad is set
                        // before message 2 shows the image.
                        if (mOnBanClickListener != null) {
                            mOnBanClickListener
                                    .onBan(mAtlasModel.getPosition(), true);
                        }

                        setIsSuccessLoad(true);
                        myHandler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onFail() {
                        isStartLoadImg = false;// 允许再次加载图片
                        myHandler.sendEmptyMessage(1);// 失败

                    }
                });
    }

    /**
     * 设置标注内容属性
     */
    private void buildZoomImage() {
        // Runs once after a successful mark load, right after the image load starts; it hands the
        // view the marks, the cached image path and the model's display type, colour and size, and
        // both tap listeners pass -1 so the view's selected mark is left as it is.
        zoomImageView.setmZoomImageType(ZoomImageView.ZoomImageType.TUPU);
        zoomImageView.setIsShowMarkText(mAtlasModel.getAtlasShowType(), true); // 设置显示Mark点标注text文本
        zoomImageView.setmPath(ImageLoader.atlasImgCachePath(requireContext(), mAtlasModel.getAtlasImage().getBodyAtlasUrl()));
        zoomImageView.setImageMarks(mImageMarks);
        // 点击遮罩层弹出标记点详情弹窗
        zoomImageView
                .setOnClickShowTopLayout(imageMark -> showMarkInfoPupop(imageMark, -1));

        // 标记点字体点击事件
        zoomImageView
                .setOnClickTextListener(imageMark -> showMarkInfoPupop(imageMark, -1));

        zoomImageView.setCurrentAtlasTextColor(mAtlasModel
                .getTextColor());// mark文本text颜色

        zoomImageView.setCurrentTextSize(mAtlasModel
                .getTextSize());

        zoomImageView.setTextBgColor(0x99311D00);

        // 设置点击是否有效
        zoomImageView.setMarkClickable(true);
        zoomImageView.setTextClickable(true);
    }

    // 弱引用持有Fragment，避免内存泄漏
    private static class MyHandler extends Handler {
        private final WeakReference<AtlasImageFragment> mFragmentRef;

        public MyHandler(AtlasImageFragment ref) {
            this.mFragmentRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the fragment be collected while messages are pending;
            // messages arriving after that, or after its activity is finishing, are dropped.
            if (mFragmentRef == null) return;
            AtlasImageFragment that = mFragmentRef.get();
            if (that == null) return;
            FragmentActivity activity = that.getActivity();
            if (activity == null || activity.isFinishing()) return;

            switch (msg.what) {
                case 0: // 初始化数据成功
                    that.isInitData = true;
                    that.no_data_tv.setVisibility(View.GONE);

                    // isStartLoadImg keeps a second image load from starting if setUserVisibleHint
                    // already began one.
                    if (!that.isStartLoadImg) {
                        that.isStartLoadImg = true;
                        that.loadBitmapToZoomview();
                        that.buildZoomImage();
                    }

                    break;
                case 1: // 加载失败
                    // Message 1 covers both a failed mark query and a failed image load; in either
                    // case the position is reported false and the no-data text replaces the image.
                    that.setIsSuccessLoad(false);
                    if (that.mOnBanClickListener != null)
                        that.mOnBanClickListener.onBan(that.mAtlasModel.getPosition(), false);//初始化不可以滑动

                    that.atlas_loading_pb.setVisibility(View.GONE);
                    that.zoomImageView.setVisibility(View.GONE);
                    that.no_data_tv.setVisibility(View.VISIBLE);

                    break;

                case 2: // 图片加载成功
                    that.atlas_loading_pb.setVisibility(View.GONE);
                    that.zoomImageView.setVisibility(View.VISIBLE);
                    that.no_data_tv.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * True from the moment an image load starts until it fails; success leaves it set so the load
     * is not repeated.
     */
    private boolean isStartLoadImg;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_tv) {
            getActivity().finish();
        }
    }

    public int getPosition() {
        // -1 means no model was supplied.
        if (mAtlasModel != null)
            return mAtlasModel.getPosition();
        return -1;
    }


    /**
     * ZoomImageView显示内容更改 是否显示mark点的说明文本
     *
     * @param isShowText 布局方式
     */
    public void setZoomShowText(int isShowText) {
        // Stored in the model too, so a later buildZoomImage reads the same display type.
        mAtlasModel.setAtlasShowType(isShowText);
        zoomImageView.setIsShowMarkText(isShowText, false);
    }


    /**
     * Filled by initKnowLedgePopup in the same order as mImageMarks, so a list row index is also a
     * mark index.
     */
    private final List<String> markNames = new ArrayList<String>();


    public void initKnowLedgePopup(final Context context) {
        // Each entry reads chName(enName); a mark with chName A and enName B gives A(B).
        for (int i = 0; i < mImageMarks.size(); i++) {
            // 中文名称(英文名称)
            markNames.add(mImageMarks.get(i).getChName() + "("
                    + mImageMarks.get(i).getEnName() + ")");
        }

        // 知识点名称组成的列表
        ListView knowLedgeListView = new ListView(context);

        knowLedgeListView.setAdapter(new ArrayAdapter<String>(context,
                R.layout.atlas_mark_knowledge_layout, R.id.atlas_knowledge_tv,
                markNames));

        knowLedgeListView.setDivider(context.getApplicationContext()
                .getResources().getDrawable(R.drawable.zl_bg_npl));
        knowLedgeListView.setDividerHeight(1);

        // 知识点弹窗内容
        if (markNames.size() >= 6) {// 6个及以上时限制弹窗高度
            // On a 1920-pixel-high screen the list is capped at 1920*2/5 = 768 pixels; with fewer
            // than six names it wraps its content instead.
            knowledgePopup = new PopupWindow(knowLedgeListView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (screenHeight * 2) / 5);
        } else {
            knowledgePopup = new PopupWindow(knowLedgeListView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Focusable so the list takes touches and key focus while shown.
        knowledgePopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        knowledgePopup.setBackgroundDrawable(dw);
        knowledgePopup.setAnimationStyle(R.style.leafpopupwindow_animation);
        knowLedgeListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // 显示类型为隐藏时只关闭弹窗，否则平移到对应mark点并显示详情

            if (mAtlasModel.getAtlasShowType() == 0) {
                knowledgePopup.dismiss();
            } else {

                // The position is reported false while the list-driven popup is up; the mark
                // popup's dismiss listener reports true again.
                if (mOnBanClickListener != null)
                    mOnBanClickListener
                            .onBan(mAtlasModel.getPosition(), false);

                zoomImageView.translateByMark(i);// 当前不是隐藏显示的时候点击列表条目才执行该平移方法

                showMarkInfoPupop(mImageMarks.get(i), i);

                knowledgePopup.dismiss();
                // Set after the popup is shown; its dismiss listener reads this to restore the pan
                // and then clears it.
                isClickTran = true;
            }
        });
    }

    public void showKnowLedgePopup(Context context) {

        // Built lazily on first show; it uses main_layout as the anchor, so onCreateView must have
        // run.
        if (knowledgePopup == null)
            initKnowLedgePopup(context);
        knowledgePopup.showAtLocation(main_layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取zoomImageView当前显示内容的Bitmap
     *
     * @return 绘制缓存
     */
    public Bitmap getEditBitmap() {
        // The returned bitmap belongs to the view's drawing cache, which destroyEditBitmap
        // releases, so callers should finish with it before that call.
        zoomImageView.setDrawingCacheEnabled(true);
        zoomImageView.buildDrawingCache();
        return zoomImageView.getDrawingCache();
    }

    /**
     * zoomImageView 销毁缓存
     */
    public void destroyEditBitmap() {
        if (zoomImageView.isDrawingCacheEnabled())
            zoomImageView.destroyDrawingCache();
    }

    private void buildMarkInfoPupop() {
        // Uses the inflater kept by onCreateView, so it can only run after the view exists; the
        // popup is built once and showMarkInfoPupop reuses it.
        markInfoLayout = (LinearLayout) mInflater.inflate(
                R.layout.atlas_mark_popup, null);

        chName_tv = (TextView) markInfoLayout.findViewById(R.id.chName_tv);
        enName_tv = (TextView) markInfoLayout.findViewById(R.id.enName_tv);
        markDesc_tv = (EditText) markInfoLayout.findViewById(R.id.markDesc_et);
        markInfoPopup = new PopupWindow(markInfoLayout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        markInfoPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);

        markInfoPopup.setBackgroundDrawable(dw);
        markInfoPopup.setFocusable(true);
        markInfoPopup.setOutsideTouchable(true);
        // On dismiss the position is reported true again, and either the list-driven pan is undone
        // or the selected mark is cleared with -1.
        markInfoPopup.setOnDismissListener(() -> {
            if (mOnBanClickListener != null) {
                mOnBanClickListener
                        .onBan(mAtlasModel.getPosition(), true);
            }

            if (isClickTran) {
                zoomImageView.restoreTraslate();
                isClickTran = false;
            } else {
                zoomImageView.setmarkClickedPosition(-1);// 清除选中的标记点
            }
        });
    }

    /**
     * ZoomImageView mark点标记点击 标记点信息详情弹窗
     *
     * @param imageMark 标注点对象
     */
    private void showMarkInfoPupop(ImageMark imageMark, int position) {
        if (markInfoPopup == null)
            buildMarkInfoPupop();

        // Only list-driven calls pass a real index; view taps pass -1 and leave the view's
        // selection alone.
        if (position != -1) {
            zoomImageView.setmarkClickedPosition(position);
        }

        chName_tv.setText(imageMark.getChName());
        enName_tv.setText(imageMark.getEnName());
        markDesc_tv.setText(imageMark.getMarkDesc());

        markInfoPopup.showAtLocation(main_layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 字体大小切换
     *
     * @param textSizeScale 字体缩放比例
     */
    public void changeTextSize(float textSizeScale) {
        if (mAtlasModel != null) {
            mAtlasModel.setTextSize(textSizeScale);// 保证进入时加载参数
        }
        zoomImageView.changeCurrentTextSize(textSizeScale);
    }

    /**
     * 字体颜色切换
     *
     * @param textColor 新的字体的颜色
     */
    public void changeTextColor(int textColor) {
        if (mAtlasModel != null) {
            mAtlasModel.setTextColor(textColor);// 保证进入时加载参数
        }
        zoomImageView.changeCurrentAtlasTextColor(textColor);
    }

    public boolean isSuccessLoad() {
        return isSuccessLoad;
    }

    public void setIsSuccessLoad(boolean isSuccessLoad) {
        this.isSuccessLoad = isSuccessLoad;
    }

    private OnBanClickListener mOnBanClickListener;

    public void setmOnBanClickListener(OnBanClickListener mOnBanClickListener) {
        this.mOnBanClickListener = mOnBanClickListener;
    }

    /**
     * Receives per-position state: true after a successful image load or when the mark popup
     * closes, false on failure or while a list-driven popup is open.
     */
    public interface OnBanClickListener {
        void onBan(int position, boolean isBan);// 针对加载图片不成功的position 是否可以被滑动
    }
}
