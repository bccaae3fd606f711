/*
 * A general confirm dialog that fills a title, a message and two buttons from its arguments and
 * reports which button was chosen. All factory overloads lead to the six-argument createDialog,
 * which stores only the texts that are not null. onViewCreated then shows each stored text, or,
 * when hideNull is set, hides the view whose text is missing. Each click passes the fragment tag
 * and the optional extra bundle back through ConfirmDialogListener, then dismisses.
 */
package com.solvezo.zhenlipai.common.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.corelib.R;

public class CommonConfirmDialog extends DialogFragment {
    public static final String ARG_MESSAGE="am";
    public static final String ARG_TITLE="at";
    public static final String ARG_CONFIRM_TEXT="aconf";
    public static final String ARG_CANCEL_TEXT="acanc";
    public static final String ARG_ADDITIONAL_INFO="aainfo";
    public static final String ARG_HIDE_NULL="ahdnu";

    private ConfirmDialogListener mListener;
    /**
     * Read from the arguments in onViewCreated; when true, a view whose text argument is missing
     * is hidden instead of keeping the layout's own text.
     */
    private boolean mHideNull=false;

    /**
     * Both methods get the tag the dialog was shown with and the extra bundle given at creation,
     * or null if none was given, so one host can route results from several dialogs.
     */
    public interface ConfirmDialogListener{
        void onConfirmDialogOk(String tag, Bundle additional);
        void onConfirmDialogCancel(String tag,Bundle additional);
    }

    /**
     * Shorter overloads pass null for each omitted text and false for hideNull; for example,
     * createDialog("Delete?") sets only the message, and the title and buttons keep their layout
     * defaults.
     */
    public static CommonConfirmDialog createDialog(String msg){
        return createDialog(msg,null,null,null);
    }

    public static CommonConfirmDialog createDialog(String msg,String title){
        return createDialog(msg,title,null,null);
    }

    public static CommonConfirmDialog createDialog(String msg,String title,String confirmText){
        return createDialog(msg,title,confirmText,null);
    }

    public static CommonConfirmDialog createDialog(String msg, String title, String confirm, String cancel){
        return createDialog(msg,title,confirm,cancel,false);
    }

    public static CommonConfirmDialog createDialog(String msg, String title, String confirm, String cancel,boolean hideNull){
        return createDialog(msg,title,confirm,cancel,hideNull,null);
    }

    public static CommonConfirmDialog createDialog(String msg, String title, String confirm, String cancel,boolean hideNull,Bundle additionalData){
        CommonConfirmDialog dialog=new CommonConfirmDialog();
        Bundle args=new Bundle();
        // The message key is written even when msg is null, and it then reads back as null, just
        // like a missing key.
        args.putString(ARG_MESSAGE,msg);
        if (title!=null){
            args.putString(ARG_TITLE,title);
        }
        if (confirm!=null){
            args.putString(ARG_CONFIRM_TEXT,confirm);
        }
        if (cancel!=null){
            args.putString(ARG_CANCEL_TEXT,cancel);
        }
        args.putBoolean(ARG_HIDE_NULL,hideNull);
        if (additionalData!=null){
            args.putBundle(ARG_ADDITIONAL_INFO,additionalData);
        }
        dialog.setArguments(args);
        return  dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment=getParentFragment();
        if (parentFragment instanceof ConfirmDialogListener){
            mListener=(ConfirmDialogListener)parentFragment;
        }else if (context instanceof ConfirmDialogListener){
            mListener=(ConfirmDialogListener)context;
        }else{
            throw new IllegalStateException("must implement");
        }
    }

    @Override
    public void onDetach() {
        mListener=null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_confirm_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitle=view.findViewById(R.id.core_confirm_dialog_title);
        TextView tvMessage=view.findViewById(R.id.core_confirm_dialog_message);
        TextView tvConfirm=view.findViewById(R.id.core_confirm_dialog_confirm_btn);
        // Without a listener the click still dismisses; exceptions from the listener or from
        // dismiss are caught, so the click simply ends.
        tvConfirm.setOnClickListener(v -> {
            try {
                if (mListener != null) {
                    Bundle additional=null;
                    // Read from the arguments at click time, so the bundle given at creation comes
                    // back even after the fragment is recreated.
                    Bundle args=getArguments();
                    if (args!=null){
                        additional=args.getBundle(ARG_ADDITIONAL_INFO);
                    }
                    mListener.onConfirmDialogOk(getTag(),additional);
                }
                dismiss();
            }catch (Exception e){}
        });

        TextView tvCancel=view.findViewById(R.id.core_confirm_dialog_cancel_btn);
        // Works like the confirm handler but reports through onConfirmDialogCancel.
        tvCancel.setOnClickListener(v -> {
            try {
                if (mListener != null) {
                    Bundle additional=null;
                    Bundle args=getArguments();
                    if (args!=null){
                        additional=args.getBundle(ARG_ADDITIONAL_INFO);
                    }
                    mListener.onConfirmDialogCancel(getTag(),additional);
                }
                dismiss();
            }catch (Exception e){}
        });
        Bundle args=getArguments();
        if (args!=null){
            mHideNull=args.getBoolean(ARG_HIDE_NULL,false);
            String message=args.getString(ARG_MESSAGE);
            // With hideNull true and only a message given, the title, confirm and cancel views are
            // all hidden, leaving just the message.
            if (message!=null){
                tvMessage.setText(message);
            }else if (mHideNull){
                tvMessage.setVisibility(View.GONE);
            }
            String title=args.getString(ARG_TITLE);
            if (title!=null){
                tvTitle.setText(title);
            }else if (mHideNull){
                tvTitle.setVisibility(View.GONE);
            }
            String confirm=args.getString(ARG_CONFIRM_TEXT);
            if (confirm!=null){
                tvConfirm.setText(confirm);
            }else if (mHideNull){
                tvConfirm.setVisibility(View.GONE);
            }
            String cancel=args.getString(ARG_CANCEL_TEXT);
            if (cancel!=null){
                tvCancel.setText(cancel);
            }else if (mHideNull){
                tvCancel.setVisibility(View.GONE);
            }

        }
    }


}
