/*
 * Dialog fragment that inflates a date picker layout chosen through its arguments, optionally
 * under a custom style. onAttach requires the activity or parent fragment to implement
 * DatePickerDialog.OnDateSetListener and keeps it until detach. onCreate reads the theme and
 * layout arguments before onCreateView inflates the chosen layout.
 */
package com.solvezo.zhenlipai.common.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.corelib.R;

public class CustomDatePickerDialog extends DialogFragment {
    public static final String ARG_DIALOG_THEME="arg_dialog_theme";
    public static final String ARG_DIALOG_LAYOUT="arg_dialog_layout";

    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Default layout, used whenever no layout argument is present.
     */
    private int mLayoutRes=R.layout.core_custom_date_picker_dialog;


    public static CustomDatePickerDialog createDialog(){
        return createDialog(0);
    }

    public static CustomDatePickerDialog createDialog(int theme){
        return createDialog(R.layout.core_custom_date_picker_dialog,theme);
    }

    /**
     * A theme of 0 means no arguments are set at all, so the layout parameter is then ignored and
     * the default layout and style apply; createDialog() is the same as createDialog(0).
     */
    public static CustomDatePickerDialog createDialog(int layout,int theme){
        CustomDatePickerDialog dialog=new CustomDatePickerDialog();
        if (theme!=0){
            Bundle args=new Bundle();
            args.putInt(ARG_DIALOG_LAYOUT,layout);
            args.putInt(ARG_DIALOG_THEME,theme);
            dialog.setArguments(args);
        }
        return  dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment=getParentFragment();
        if (context instanceof DatePickerDialog.OnDateSetListener){
            mDateSetListener=(DatePickerDialog.OnDateSetListener)context;
        }else if (parentFragment instanceof DatePickerDialog.OnDateSetListener){
            mDateSetListener=(DatePickerDialog.OnDateSetListener)parentFragment;
        }else{
            throw new IllegalStateException("Must implement interface");
        }

    }

    @Override
    public void onDetach() {
        mDateSetListener=null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        if (args!=null){
            if (args.containsKey(ARG_DIALOG_THEME)){
                int theme=args.getInt(ARG_DIALOG_THEME);
                // The style changes only for a nonzero theme, matching the factory's use of 0 to
                // mean no theme.
                if (theme!=0){
                    setStyle(STYLE_NO_TITLE,theme);
                }
            }
            if (args.containsKey(ARG_DIALOG_LAYOUT)){
                mLayoutRes=args.getInt(ARG_DIALOG_LAYOUT,R.layout.core_custom_date_picker_dialog);
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayoutRes is settled in onCreate, which runs before this inflation.
        return inflater.inflate(mLayoutRes,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
