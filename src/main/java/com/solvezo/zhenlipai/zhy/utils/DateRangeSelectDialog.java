/*
 * Shows a dialog with two year wheels over the same list of consecutive years and reports the
 * confirmed start and end years to a listener. The constructor fills the list and sets default
 * positions, and show() inflates the layout, with setData() binding both wheels through the inner
 * Adapter. On OK the chosen indexes are stored back into mStartPosition and mEndPosition, so a
 * later show() on the same object reopens at the last confirmed pair.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.app.Activity;
import android.util.Log;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.solvezo.zhenlipai.R;
import com.zhy.zhyutil.dialog.BaseDialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateRangeSelectDialog {

    /**
     * Years in ascending order, one per wheel index; both wheel adapters read this same list.
     */
    private List<Integer> mDataList=new ArrayList<>();
    private Activity mActivity;
    private OnListener mOnListener;
    private int mStartPosition=0;
    private int mEndPosition=0;

    public DateRangeSelectDialog(Activity activity){
         mActivity=activity;
        // 100 years, starting 50 years before the current one
        int startYear= Integer.parseInt(getTodayYear())-50;
         // With the list starting at current year Y minus 50, index 46 is Y minus 4 and index 50,
         // the end default, is Y itself.
         mStartPosition=0+46;
         mEndPosition=50;
        for(int i=0;i<100;i++){
            mDataList.add(startYear +i);
        }
    }

    public void show(){
        new BaseDialogUtils(mActivity, R.layout.dialog_date_range){

            @Override
            protected boolean convert(Holder holder) {
                WheelView list1=(WheelView) holder.getView(R.id.m_list1);
                WheelView list2=(WheelView) holder.getView(R.id.m_list2);
                setData(list1,list2);
                // A no-op listener makes the parent view clickable, so it consumes taps on it
                // instead of passing them through.
                holder.getView(R.id.m_parent_view).setOnClickListener(v -> {

                });
                holder.getView(R.id.m_cancel).setOnClickListener(v->{
                    dismiss();
                });
                holder.getView(R.id.m_ok).setOnClickListener(v->{
                    // Positions are saved and years reported only when a listener is set; the
                    // dialog is dismissed either way.
                    if(null!=mOnListener){
                        mStartPosition=list1.getCurrentItem();
                        mEndPosition=list2.getCurrentItem();
                        Log.e("haha","start::"+mStartPosition);
                        Log.e("haha","end::"+mEndPosition);
                        mOnListener.onListener( mDataList.get(list1.getCurrentItem()),mDataList.get(list2.getCurrentItem()));
                    }
                    dismiss();
                });

                return true;
            }
        };
    }
    private void setData(final WheelView list1, final WheelView list2){
        Log.e("haha","start::"+mStartPosition);
        Log.e("haha","end::"+mEndPosition);
        list1.setAdapter(new Adapter(mDataList));
        list1.setCurrentItem(mStartPosition);
        list1.setTextSize(15);
        list1.setTextColorCenter(0xff222222);
        list1.setTextColorOut(0xff888888);
        list1.setLineSpacingMultiplier(5);
        list2.setAdapter(new Adapter(mDataList));
        list2.setCurrentItem(mEndPosition);
        list2.setTextSize(15);
        list2.setTextColorCenter(0xff222222);
        list2.setTextColorOut(0xff888888);
        list2.setLineSpacingMultiplier(5);
    }
    public class Adapter implements WheelAdapter{
        private List<Integer> mDataList;
        public Adapter(List<Integer> list){
            mDataList=list;
        }
        @Override
        public int getItemsCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int index) {
            return mDataList.get(index);
        }

        @Override
        public int indexOf(Object o) {
            try {
                // Maps a year back to its index by its offset from the first year, e.g. with the
                // list starting at Y minus 50, year Y gives 50; a null or non-Integer argument
                // throws in the cast and yields -1.
                return (int) o - mDataList.get(0);
            } catch (Exception e) {
                return -1;
            }
        }
    }
    public static String getTodayYear() {
        // Formats with the default time zone, so the year follows the device clock and zone.
        return new SimpleDateFormat("yyyy").format(new Date());
    }
    public interface OnListener{
       void onListener(int startYear, int endYear);
    }

    public DateRangeSelectDialog setOnListener(OnListener onListener){
        mOnListener=onListener;
        return this;
    }
}
