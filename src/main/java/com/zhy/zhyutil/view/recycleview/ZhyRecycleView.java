/*
 * Extends RecyclerView with a list or grid layout chosen from XML attributes, an optional height
 * cap, and header and footer views that the adapters in this package read to build extra rows.
 * Headers and footers are kept in two public sparse arrays keyed by view type, and the adapter
 * reads those keys and views when it asks for types and creates holders. setLoadMoreListener
 * inflates an optional load-more footer. A tap on that footer or the scroll callback starts a
 * load, and the caller must end it with stopLoad or isMoreData; all of these share the mIsLoading
 * and mIsMoreData flags.
 */
package com.zhy.zhyutil.view.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.zhyutil.R;
import com.zhy.zhyutil.view.recycleview.adapter.RecyclerBaseAdapter;

/**
 * 扩展功能:
 * 1.支持设置list或grid属性,并且支持切换
 * 2.支持headView,footView
 * 3.支持提供一个默认的MoreView
 *
 */
public class ZhyRecycleView extends RecyclerView {
    /**
     * Values of the managerType attribute: 0 picks a linear layout and 1 picks a grid.
     */
    private final int KEY_LIST = 0;
    private final int KEY_GRID = 1;
    /**
     * The current layout kind, KEY_LIST or KEY_GRID. setCurrentPosition and getFristPosition read
     * it to choose their cast.
     */
    private int mManagerType = 0;
    /**
     * The number of columns per row in grid mode. It is also the span that a header or footer
     * takes in the adapters' span lookup.
     */
    private int mGridLineNum = 0;
    private int mOrientation = VERTICAL;
    /**
     * 顶部
     */
    public SparseArrayCompat<View> mHeaderView = new SparseArrayCompat<>();

    /**
     * 底部
     */
    public SparseArrayCompat<View> mFooterView = new SparseArrayCompat<>();

    /**
     * Header view types start at 100000 and footer types at 200000, so the first header is 100000
     * and the second is 100001. These stay apart from the adapters' normal row type of -1.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private Context mContext;

    private LinearLayout mParentView;
    private TextView mMoreText;
    private ProgressBar mPro;

    /**
     * Load-more state. A false mIsMoreData stops any new load, and a true mIsLoading blocks a
     * second trigger until stopLoad or isMoreData clears it.
     */
    private boolean mIsMoreData = true;
    private boolean mIsLoading = false;


    /**
     * The height cap in pixels. A value of 0 or a negative layout value means there is no cap.
     */
    private int mMaxHeight;

    public ZhyRecycleView(Context context) {
        this(context, null);
    }

    public ZhyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZhyRecycleView);
        mManagerType = array.getInteger(R.styleable.ZhyRecycleView_managerType, KEY_LIST);
        mGridLineNum = array.getInteger(R.styleable.ZhyRecycleView_gridLineNum, 0);
        mOrientation = array.getInteger(R.styleable.ZhyRecycleView_zhy_orientation, VERTICAL);
        // getLayoutDimension also accepts match_parent and wrap_content. Those come back negative,
        // so they do not cap the height in onMeasure.
        mMaxHeight= array.getLayoutDimension(R.styleable.ZhyRecycleView_maxHeight, mMaxHeight);

        setOverScrollMode(OVER_SCROLL_NEVER);
        // Any managerType other than 0 or 1 leaves the layout manager unset here.
        switch (mManagerType) {
            case KEY_LIST:
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(mOrientation);
                setLayoutManager(linearLayoutManager);

                break;
            case KEY_GRID:
                // Grid mode needs gridLineNum, because a grid with zero spans cannot be built.
                if (mGridLineNum == 0) {
                    throw new RuntimeException("请设置每行显示数量---->gridLineNum");
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, mGridLineNum);
                gridLayoutManager.setOrientation(mOrientation);
                setLayoutManager(gridLayoutManager);

                break;
        }
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the height spec becomes AT_MOST mMaxHeight, so the view wraps its content
        // but never grows past the cap. For example, a cap of 600 gives at most 600 px, whatever
        // the parent offers.
        int newSpec=heightSpec;
        if (mMaxHeight>0){
            newSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newSpec);
    }

    /**
     * 添加头部
     */
    public void addHeaderView(View view) {
        // The key uses the count before the insert, so keys rise in the order views are added and
        // keyAt(i) in the adapter returns the i-th header.
        mHeaderView.put(BASE_ITEM_TYPE_HEADER + mHeaderView.size(), view);
    }

    /**
     * 添加脚布
     */
    public void addFooterView(View view) {
        // Same scheme as headers: the n-th footer added gets the key 200000 + n.
        mFooterView.put(BASE_ITEM_TYPE_FOOTER + mFooterView.size(), view);
    }

    public int getHeaderCount() {
        return mHeaderView.size();
    }

    public int getFooterCount() {
        return mFooterView.size();
    }

    /**
     * 设置成流
     */
    public void convertGrid(RecyclerBaseAdapter recyclerBaseAdapter, int gridLineNum) {
        // A count of zero columns is refused before the layout manager is replaced.
        if (gridLineNum == 0) {
            throw new RuntimeException("请设置每行显示数量---->gridLineNum");
        }
        conver(recyclerBaseAdapter, gridLineNum, KEY_GRID);
    }

    /**
     * 设置成列表
     */
    public void convertList(RecyclerBaseAdapter recyclerBaseAdapter) {
        conver(recyclerBaseAdapter, 0, KEY_LIST);
    }

    /**
     * 提供设置Adapter的切换,和样式方法
     *
     * @param recyclerBaseAdapter
     * @param spanCount           每行几个
     * @param manangerType        manangerType
     */
    private void conver(RecyclerBaseAdapter recyclerBaseAdapter, int spanCount, int manangerType) {

        // This starts at 0, so an empty adapter scrolls to the top; otherwise the first visible
        // row is kept across the switch. The cast works for both kinds because GridLayoutManager
        // extends LinearLayoutManager.
        int postion = 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        if (recyclerBaseAdapter.getItemCount() > 0) {
            postion = linearLayoutManager.findFirstVisibleItemPosition();
        }
        switch (manangerType) {
            case 0:
                setLayoutManager(new LinearLayoutManager(mContext));
                break;
            case 1:
                setLayoutManager(new GridLayoutManager(mContext, spanCount));
                break;
        }
        mManagerType = manangerType;
        // The adapter is set again after the new layout manager so that its
        // onAttachedToRecyclerView can install the grid span lookup for headers and footers.
        setAdapter(recyclerBaseAdapter);
        scrollToPosition(postion);
    }




    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        addLoadMoreView(loadMoreListener);
    }

    private void addLoadMoreView(LoadMoreListener loadMoreListener) {
        // The footer is inflated with no parent. Its text, progress bar and container are kept so
        // that moreStart, stopLoad and isMoreData can change them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.loadmore_default_footer, null, false);
        mMoreText = (TextView) view.findViewById(R.id.m_more_text);
        mPro = (ProgressBar) view.findViewById(R.id.m_pro);
        mParentView = (LinearLayout) view.findViewById(R.id.m_parent_view);

        // The footer takes the next footer key, so it comes after any footers added earlier.
        addFooterView(view);

        mMoreText.setOnClickListener(v -> {
            // Clicks are ignored after isMoreData(false) and while a load runs.
            if (!mIsMoreData || mIsLoading) {
                return;
            }
            moreStart();
            loadMoreListener.onLoadMoreListener();
        });
        //加载更多监听器
        addOnScrollListener(new LoadScrollMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                if (!mIsMoreData || mIsLoading) {
                    return;
                }
                moreStart();
                loadMoreListener.onLoadMoreListener();
            }
        });
    }

    /**
     * 设置当前位置
     */
    public void setCurrentPosition(int currentposition) {
        // The plain scroll is followed by scrollToPositionWithOffset(position, 0), which lines the
        // row up with the top edge.
        scrollToPosition(currentposition);
        if (mManagerType == KEY_LIST) {
            ((LinearLayoutManager) getLayoutManager()).setStackFromEnd(true);
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(currentposition, 0);
        } else {
            ((GridLayoutManager) getLayoutManager()).setStackFromEnd(false);
            ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(currentposition, 0);
        }

    }

    /**
     * 获取第一个位置
     */
    public int getFristPosition() {
        // This returns the adapter position, which counts headers, or RecyclerView.NO_POSITION
        // when nothing is visible.
        if (mManagerType == KEY_LIST) {

            return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }
        return ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    private void moreStart() {
        // Marks a load as running and shows the spinner. It is reached only through the two
        // guarded triggers.
        mIsLoading = true;
        mPro.setVisibility(View.VISIBLE);
        mMoreText.setText("正在加载中...");
    }

    /**
     * 停止加载
     */

    public void stopLoad() {
        // A null container means setLoadMoreListener was never called, so there is no footer to
        // reset.
        if (mParentView == null) {
            return;
        }
        mIsLoading = false;
        mPro.setVisibility(View.GONE);
        mMoreText.setText("点击加载更多");
    }

    /**
     * 是否有数据了
     */
    public void isMoreData(boolean isMoreData) {
        if (mParentView == null) {
            return;
        }
        // This also clears the loading flag, so a new load can start when more data remains.
        // Passing false hides the footer's container, but the footer row itself stays in the
        // adapter.
        mIsMoreData = isMoreData;
        mIsLoading = false;
        mPro.setVisibility(View.GONE);
        mMoreText.setText("点击加载更多");
        mParentView.setVisibility(isMoreData ? View.VISIBLE : View.GONE);
    }

    public int getSpanCount() {
        // The adapters' span lookup uses this value as the full-row span for headers and footers.
        return mGridLineNum;
    }
}
