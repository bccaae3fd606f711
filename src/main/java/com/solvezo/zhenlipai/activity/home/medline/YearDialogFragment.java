/*
 * Shows a dialog with two wheels listing years from 1991 to the current year in ascending order,
 * the first for a start year and the second for an end year. The picks default to the earliest and
 * latest year, and each wheel selection overwrites startYear or endYear. Confirming reports both
 * values to the registered DialogListener, if there is one, and then dismisses; cancelling just
 * dismisses.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView cancle;
    private TextView send;
    private LinearLayout ll_cancel, ll_send;
    private RelativeLayout dialogLayout;
    private Context mContext;
    private TextView tv_head;
    private LinearLayout main_lay;

    private WheelView wheel_view1, wheel_view2;

    private DialogListener dialogLisener;

    private List<String> mArrayList = new ArrayList<>();

    /**
     * Hold the wheels' current picks; initInstance seeds them with the list's first and last year,
     * so confirming without scrolling reports the full range.
     */
    private int startYear, endYear;

    public interface DialogListener {
        void commentResult(int startYear, int endYear);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);//对话框无边框，自定义指定style
        // Runs in onCreate, so the year list is filled before onCreateView hands it to the wheels.
        initInstance();
    }

    private void initInstance() {
        int current = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = 1991; i <= current; i++) {
            mArrayList.add(""+i);
        }

        // Parsed back from the ends of the list, so startYear is 1991 and endYear is the current
        // year.
        startYear = Integer.parseInt(mArrayList.get(0));
        endYear = Integer.parseInt(mArrayList.get(mArrayList.size() - 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // Requested here, before the dialog's content is set, since a window feature can't be
        // added afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        view = inflater.inflate(R.layout.choose_year_fragment, container);// 获取fragment布局
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView(view);
        return view;
    }

    private void initView(View view) {
        cancle = (TextView) view.findViewById(R.id.tv_cancle);
        send = (TextView) view.findViewById(R.id.tv_send);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(this);
        ll_send = (LinearLayout) view.findViewById(R.id.ll_send);
        ll_send.setOnClickListener(this);
        tv_head = (TextView) view.findViewById(R.id.tv_head);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);

        wheel_view1 = (WheelView) view.findViewById(R.id.wheel_view1);
        wheel_view1.setItems(mArrayList,0);
        wheel_view1.setOnItemSelectedListener((selectedIndex, item) -> {
            // The picked label is parsed back to an int; the selected index is not used.
            startYear = Integer.parseInt(item);

        });

        wheel_view2 = (WheelView) view.findViewById(R.id.wheel_view2);
        wheel_view2.setItems(mArrayList,mArrayList.size()-1);
        wheel_view2.setOnItemSelectedListener((selectedIndex, item) -> {
            // Same as the first wheel, but it updates the end year.
            endYear = Integer.parseInt(item);
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_cancel) {
            dismiss();

        } else if (i == R.id.ll_send) {
            // The listener is optional; without one the confirm button only closes the dialog.
            if (dialogLisener != null) {
                dialogLisener.commentResult(startYear,endYear);
            }
            dismiss();

        }
    }

    /**
     * 对话框结果监听接口
     *
     * @param medLisener
     */
    public void setDialogLisener(DialogListener medLisener) {
        // Must be set before the confirm button is pressed for its result to be delivered.
        this.dialogLisener = medLisener;
    }
}
