/*
 * Shows two sets of year, month and day wheels for picking a start and an end date, and reports
 * the chosen numbers to a host. The factory packs the format and optional yyyy-MM-dd strings into
 * the arguments, and onCreate reads them back. onViewCreated binds the six wheels, hides the ones
 * the format doesn't use and wires the buttons. It then calls initDateList, which fills the wheels
 * and positions the two year wheels. The host Activity or parent Fragment must implement
 * DateRangeCallback, or attaching fails.
 */
package com.solvezo.zhenlipai.common.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.solvezo.corelib.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class DateRangeDialog extends Fragment {

    /**
     * The three format values choose which wheels onViewCreated leaves visible; any other value
     * leaves the visibility from the layout unchanged.
     */
    public static final int DATE_FORMAT_YEAR                = 1;    // 日期格式选择：年
    public static final int DATE_FORMAT_YEAR_MONTH          = 2;    // 日期格式选择：年月
    public static final int DATE_FORMAT_YEAR_MONTH_DATE     = 3;    // 日期格式选择：年月日

    public static final String ARG_DATE_FORMAT = "arg_date_format"; // 日期格式参数
    public static final String ARG_START_DATE = "ASD";     // 默认开始日期参数：yyyy-MM-dd
    public static final String ARG_END_DATE = "AED";         // 默认结束日期参数：yyyy-MM-dd

    public static DateRangeDialog createDateRangeDialog(int dateFormat) {
        return createDateRangeDialog(dateFormat, null, null);
    }

    /**
     * Null dates are left out of the bundle, so onCreate reads them back as null and the year
     * wheels start at the current year.
     */
    public static DateRangeDialog createDateRangeDialog(int dateFormat, String startDate, String endDate) {
        DateRangeDialog dialog = new DateRangeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_DATE_FORMAT, dateFormat);
        if (null != startDate) {
            bundle.putString(ARG_START_DATE, startDate);
        }
        if (null != endDate) {
            bundle.putString(ARG_END_DATE, endDate);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    /** 日期模式，默认选择年 */
    private int mDateFormat = DATE_FORMAT_YEAR;

    /** 近期日期起点，格式：yyyy-MM-dd */
    private String mStartContent = null;

    /** 近期日期终点，格式：yyyy-MM-dd */
    private String mEndContent = null;

    private View mRoot;

    /** 开始年列表 */
    private WheelView mStartYear;

    /** 开始月列表 */
    private WheelView mStartMonth;

    /** 开始日期列表 */
    private WheelView mStartDate;

    /** 结束年列表 */
    private WheelView mEndYear;

    /** 结束月列表 */
    private WheelView mEndMonth;

    /** 结束日期列表 */
    private WheelView mEndDate;

    /** 回调接口 */
    private DateRangeCallback mCallback;

    public DateRangeDialog() { }

    /**
     * 指定窗口回调接口，可以是宿主Activity实现，也可以是上一层Fragment实现。
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The host Activity is checked before the parent Fragment, so if both implement the
        // interface the Activity receives the events.
        if (context instanceof DateRangeCallback) {
            mCallback = (DateRangeCallback) context;
        } else if (parent instanceof DateRangeCallback) {
            mCallback = (DateRangeCallback) parent;
        } else {
            throw new IllegalStateException("Must implement interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that button clicks arriving after detachment reach no host; both click
        // handlers check for null.
        mCallback = null;
    }

    /**
     * 读取动态生成对象参数值
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(null != arguments) {
            // Without arguments, or without this key, the dialog shows years only.
            mDateFormat = arguments.getInt(ARG_DATE_FORMAT, DATE_FORMAT_YEAR);
            mStartContent = arguments.getString(ARG_START_DATE, null);
            mEndContent = arguments.getString(ARG_END_DATE, null);
        }
    }

    /**
     * 加载布局文件
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.core_date_range_dialog, container, false);
        return mRoot;
    }

    /**
     * 加载显示事件，数据等
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化滚轮控件
        mStartYear = mRoot.findViewById(R.id.core_date_range_start_year);
        mStartYear.setCyclic(false);
        mStartMonth = mRoot.findViewById(R.id.core_date_range_start_month);
        mStartMonth.setCyclic(false);
        mStartDate = mRoot.findViewById(R.id.core_date_range_start_date);
        mStartDate.setCyclic(false);
        mEndYear = mRoot.findViewById(R.id.core_date_range_end_year);
        mEndYear.setCyclic(false);
        mEndMonth = mRoot.findViewById(R.id.core_date_range_end_month);
        mEndMonth.setCyclic(false);
        mEndDate = mRoot.findViewById(R.id.core_date_range_end_date);
        mEndDate.setCyclic(false);

        // 初始化日期格式化设置
        switch (mDateFormat) {
            case DATE_FORMAT_YEAR_MONTH_DATE:
                mStartYear.setVisibility(View.VISIBLE);
                mEndYear.setVisibility(View.VISIBLE);
                mStartMonth.setVisibility(View.VISIBLE);
                mStartDate.setVisibility(View.VISIBLE);
                mEndMonth.setVisibility(View.VISIBLE);
                mEndDate.setVisibility(View.VISIBLE);
                break;
            case DATE_FORMAT_YEAR_MONTH:
                mStartYear.setVisibility(View.VISIBLE);
                mEndYear.setVisibility(View.VISIBLE);
                mStartMonth.setVisibility(View.VISIBLE);
                mStartDate.setVisibility(View.GONE);
                mEndMonth.setVisibility(View.VISIBLE);
                mEndDate.setVisibility(View.GONE);
                break;
            case DATE_FORMAT_YEAR:
                mStartYear.setVisibility(View.VISIBLE);
                mEndYear.setVisibility(View.VISIBLE);
                mStartMonth.setVisibility(View.GONE);
                mStartDate.setVisibility(View.GONE);
                mEndMonth.setVisibility(View.GONE);
                mEndDate.setVisibility(View.GONE);
                break;
        }

        // 启动回调接口通道
        View view_btn_cancel = mRoot.findViewById(R.id.core_date_range_btn_cancel);
        // Both buttons are optional in the layout; a missing one just gets no listener.
        if (null != view_btn_cancel) {
            view_btn_cancel.setOnClickListener(v -> {
                if (null != mCallback) {
                    mCallback.onDateRangeCanceled();
                }
            });
        }
        View view_btn_confirm = mRoot.findViewById(R.id.core_date_range_btn_confirm);
        if (null != view_btn_confirm) {
            view_btn_confirm.setOnClickListener(v -> {
                // All six wheels are read whatever their visibility, and each one gives -1 when it
                // has no numeric item.
                int sy = getNumber(mStartYear);
                int sm = getNumber(mStartMonth);
                int sd = getNumber(mStartDate);
                int ey = getNumber(mEndYear);
                int em = getNumber(mEndMonth);
                int ed = getNumber(mEndDate);
                if (null != mCallback) {
                    mCallback.onDateRangeSelected(sy, sm, sd, ey, em, ed);
                }
            });
        }

        // Must run after the wheels are bound above, because it only fills wheels that are
        // non-null.
        initDateList();
    }

    /**
     * 在传入日期和默认日期两个位置初始化日期列表的数据
     */
    private void initDateList() {
        String[] startVal = null;
        String[] endVal = null;
        // The current year is the upper bound of both year wheels and the base of the index
        // calculation below.
        int year = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);

        // Each date string is split on "-", so index 0 is the year part of yyyy-MM-dd.
        if (null != mStartContent) {
            startVal = mStartContent.split("-");
        }
        if (null != mEndContent) {
            endVal = mEndContent.split("-");
        }

        if (null != mStartYear) {
            int start = 1980;
            int end = year;
            NumericWheelAdapter anw = new NumericWheelAdapter(start, end);
            mStartYear.setAdapter(anw);
            mStartYear.setOnItemSelectedListener(new ChangeListener(1, mStartYear, mStartMonth, mStartDate));
            // The starting index is the last item, which is the current year; with no start date
            // the wheel opens there.
            int itemIndex = anw.getItemsCount() - 1;
            if (null != startVal && startVal.length > 0) {
                String xStart = startVal[0];
                if (null != xStart) {
                    xStart = xStart.trim();
                    try {
                        // The offset from the current year moves the index back. For example, in
                        // 2024 the wheel holds 1980 to 2024 (45 items, last index 44).
                        // "2020-05-01" gives xLen 4 and index 40, which is 1980 + 40 = 2020. A
                        // year that can't be parsed leaves the index at the current year.
                        int xLen = year - Integer.parseInt(xStart);
                        itemIndex -= xLen;
                    } catch (NumberFormatException e) { }
                }
            }
            // Clamps years outside the range. For example, in 2024 "1970" gives index -10, which
            // becomes 0 (1980), and a year after 2024 becomes the last index.
            mStartYear.setCurrentItem(Math.max(0, Math.min(itemIndex, anw.getItemsCount() - 1)));
        }

        if (null != mEndYear) {
            int start = 1980;
            int end = year;
            NumericWheelAdapter anw = new NumericWheelAdapter(start, end);
            mEndYear.setAdapter(anw);
            // Each year wheel's listener gets the wheels of its own side, start or end, with field
            // 1 marking the year as the value that changed.
            mEndYear.setOnItemSelectedListener(new ChangeListener(1, mEndYear, mEndMonth, mEndDate));
            int itemIndex = anw.getItemsCount() - 1;
            if (null != endVal && endVal.length > 0) {
                String xEnd = endVal[0];
                if (null != xEnd) {
                    xEnd = xEnd.trim();
                    try {
                        int xLen = year - Integer.parseInt(xEnd);
                        itemIndex -= xLen;
                    } catch (NumberFormatException e) { }
                }
            }
            mEndYear.setCurrentItem(Math.max(0, Math.min(itemIndex, anw.getItemsCount() - 1)));
        }

        if (null != mStartMonth) {
            int start = 1;
            int end = 12;
            // Month and day wheels get fixed ranges of 1–12 and 1–31, whatever the selected year
            // and month.
            mStartMonth.setAdapter(new NumericWheelAdapter(start, end));
            mStartMonth.setOnItemSelectedListener(new ChangeListener(2, mStartYear, mStartMonth, mStartDate));
        }

        if (null != mEndMonth) {
            int start = 1;
            int end = 12;
            mEndMonth.setAdapter(new NumericWheelAdapter(start, end));
            mEndMonth.setOnItemSelectedListener(new ChangeListener(2, mEndYear, mEndMonth, mEndDate));
        }

        if (null != mStartDate) {
            int start = 1;
            int end = 31;
            mStartDate.setAdapter(new NumericWheelAdapter(start, end));
            mStartDate.setOnItemSelectedListener(new ChangeListener(3, mStartYear, mStartMonth, mStartDate));
        }

        if (null != mEndDate) {
            int start = 1;
            int end = 31;
            mEndDate.setAdapter(new NumericWheelAdapter(start, end));
            mEndDate.setOnItemSelectedListener(new ChangeListener(3, mEndYear, mEndMonth, mEndDate));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * WheelView控件监听类，监听WheelView内容改变事件，读取相关联WheelView的当前数值
     */
    private static class ChangeListener implements OnItemSelectedListener {

        /**
         * The wheels are held weakly, so get() can return null; every read then falls back to -1.
         */
        private WeakReference<WheelView> mYearViewRef, mMonthViewRef, mDateViewRef;

        private int mField;

        public ChangeListener(int field, WheelView wyv, WheelView wmv, WheelView wdv) {
            mField = field;
            mYearViewRef = new WeakReference<WheelView>(wyv);
            mMonthViewRef = new WeakReference<WheelView>(wmv);
            mDateViewRef = new WeakReference<WheelView>(wdv);
        }

        @Override
        public void onItemSelected(int index) {
            int year = -1;
            int month = -1;
            int date = -1;

            WheelView dView = mDateViewRef.get();
            if (null != dView && dView.getVisibility() == View.VISIBLE) {
                switch (mField) {
                    case 1: // YEAR
                        year = getNumber(mYearViewRef, index);
                        month = getNumber(mMonthViewRef);
                        date = getNumber(mDateViewRef);
                        break;
                    case 2: // MONTH
                        year = getNumber(mYearViewRef);
                        month = getNumber(mMonthViewRef, index);
                        date = getNumber(mDateViewRef);
                        break;
                    case 3: // DATE
                        year = getNumber(mYearViewRef);
                        month = getNumber(mMonthViewRef);
                        date = getNumber(mDateViewRef, index);
                        break;
                }
            }
        }

        /**
         * Gives the number at the wheel's current item, or -1 if the wheel has been collected, has
         * no NumericWheelAdapter or gives an item that isn't an Integer.
         */
        private int getNumber(WeakReference<WheelView> vRef) {
            int ret = -1;
            WheelView wv = vRef.get();
            if (null != wv) {
                WheelAdapter adapter = wv.getAdapter();
                if (null != adapter && adapter instanceof NumericWheelAdapter) {
                    Object item = adapter.getItem(wv.getCurrentItem());
                    if (null != item && item instanceof Integer) {
                        ret = (int)item;
                    }
                }
            }
            return ret;
        }

        /**
         * Same as the overload above, but reads the item at the given index instead of the wheel's
         * current item.
         */
        private int getNumber(WeakReference<WheelView> vRef, int index) {
            int ret = -1;
            WheelView wv = vRef.get();
            if (null != wv) {
                WheelAdapter adapter = wv.getAdapter();
                if (null != adapter && adapter instanceof NumericWheelAdapter) {
                    Object item = adapter.getItem(index);
                    if (null != item && item instanceof Integer) {
                        ret = (int)item;
                    }
                }
            }
            return ret;
        }

    }


    /**
     * Reads the confirm values with the same -1 fallbacks as the listener's reads, but takes the
     * wheel directly instead of through a weak reference.
     */
    private static int getNumber(WheelView wv) {
        int ret = -1;
        if (null != wv) {
            WheelAdapter adapter = wv.getAdapter();
            if (null != adapter && adapter instanceof NumericWheelAdapter) {
                NumericWheelAdapter nadapter = (NumericWheelAdapter)adapter;
                Object item = adapter.getItem(wv.getCurrentItem());
                if (null != item && item instanceof Integer) {
                    ret = (int)item;
                }
            }
        }
        return ret;
    }

    /**
     * Implemented by the host Activity or parent Fragment. onDateRangeSelected receives start and
     * end year, month and day in that order, each -1 when its wheel gives no number.
     */
    public interface DateRangeCallback {
        void onDateRangeCanceled();
        void onDateRangeSelected(int sy, int sm, int sd, int ey, int em, int ed);
    }
}
