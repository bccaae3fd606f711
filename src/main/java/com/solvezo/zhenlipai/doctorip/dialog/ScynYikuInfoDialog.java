/*
 * Shows the identity and, optionally, bank details held in a YikuInfoResp and asks the user to
 * agree or refuse. onCreate reads the Serializable info and the isKuku flag from the arguments,
 * onCreateView inflates the layout and fills it through initView, and onStart centers the window
 * at four fifths of the screen width. The host, a parent fragment or the context, must implement
 * CloseDialogListener; each button calls it and then dismisses. The dialog cannot be cancelled by
 * back press or outside touch.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature3.YikuInfoResp;

public class ScynYikuInfoDialog extends DialogFragment {
    /**
     * Argument key for the Serializable YikuInfoResp.
     */
    public static final String DOCIP_YIKU_INFO = "sydi";

    public static final String DOCIP_YIKU_TYPE = "contractType";//合同类型
    /**
     * Argument key for the isKuku flag; when it is absent getBoolean yields false, so the bank
     * sections are shown.
     */
    public static final String DOCIP_YIKU_KUKU = "cfck";


    private YikuInfoResp yikuInfoResp;
    private Context mContext;

    private CloseDialogListener mCloseListener;

    private int type;

    /**
     * When true, the bank info and bank image rows are hidden and not filled.
     */
    private boolean isKuku;
    private TextView tv_name;
    private TextView tv_id_number;
    private TextView tv_bank_name;
    private TextView tv_bank_number;
    private TextView tv_phone_number;
    private TextView tv_refuse;
    private TextView tv_agree;

    private ImageView img_front;
    private ImageView img_back;
    private ImageView img_bank;

    private LinearLayout ll_bank_info;
    private LinearLayout ll_bank_imgs;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        Fragment parentFragment = getParentFragment();
        // The parent fragment takes precedence over the context; if neither implements the
        // interface, attaching throws.
        if (parentFragment instanceof CloseDialogListener) {
            mCloseListener = (CloseDialogListener) parentFragment;
        } else if (context instanceof CloseDialogListener) {
            mCloseListener = (CloseDialogListener) context;
        } else {
            throw new IllegalArgumentException("must implement interface");
        }
    }

    @Override
    public void onDetach() {
        mCloseListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

        initInstance();
    }

    private void initInstance() {
        // Arguments must be set before the dialog is created, as getArguments() is dereferenced
        // directly here.
        this.yikuInfoResp = (YikuInfoResp) getArguments().getSerializable(DOCIP_YIKU_INFO);//意库信息
        this.isKuku = getArguments().getBoolean(DOCIP_YIKU_KUKU);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width comes from the whole display: on a 1080 px wide screen, 1080 * 4 / 5 = 864 px;
            // height wraps the content.
            windowParams.width = Resources.getSystem().getDisplayMetrics().widthPixels * 4 / 5;
            window.setAttributes(windowParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.docip_sync_yikuinfo_dialog, container);
        // ADJUST_RESIZE makes the window shrink rather than be covered when the soft keyboard
        // appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(view);
        return view;
    }

    /**
     * Receives the user's choice; implemented by the parent fragment or the host context.
     */
    public interface CloseDialogListener {
        void onAgree();

        void onRefuse();
    }

    private void initView(View view) {
        tv_name = view.findViewById(R.id.tv_name);
        tv_id_number = view.findViewById(R.id.tv_id_number);
        tv_bank_name = view.findViewById(R.id.tv_bank_name);
        tv_bank_number = view.findViewById(R.id.tv_bank_number);
        tv_phone_number = view.findViewById(R.id.tv_phone_number);
        tv_refuse = view.findViewById(R.id.tv_refuse);
        tv_agree = view.findViewById(R.id.tv_agree);

        img_front = view.findViewById(R.id.img_front);
        img_back = view.findViewById(R.id.img_back);
        img_bank = view.findViewById(R.id.img_bank);

        ll_bank_info = view.findViewById(R.id.ll_bank_info);
        ll_bank_imgs = view.findViewById(R.id.ll_bank_imgs);

        // Both bank rows are hidden together, so they always share one visibility.
        if (isKuku) {
            ll_bank_info.setVisibility(View.GONE);
            ll_bank_imgs.setVisibility(View.GONE);
        } else {
            ll_bank_info.setVisibility(View.VISIBLE);
            ll_bank_imgs.setVisibility(View.VISIBLE);
        }
        // With null info the text and image views keep their layout defaults, but both buttons are
        // still wired.
        if (yikuInfoResp != null) {
            tv_name.setText(yikuInfoResp.getBankUsername());
            tv_id_number.setText(yikuInfoResp.getUserAuthenticationCode());
            GlideUtils.display(getContext(), img_front, yikuInfoResp.getIdCardFrontImg());
            GlideUtils.display(getContext(), img_back, yikuInfoResp.getIdCardBackImg());
            // Bank fields are filled only when their rows are visible.
            if (!isKuku) {
                tv_bank_name.setText(yikuInfoResp.getBankName());
                tv_bank_number.setText(yikuInfoResp.getBankAccount());
                tv_phone_number.setText(yikuInfoResp.getMobile());
                GlideUtils.display(getContext(), img_bank, yikuInfoResp.getImages());
            }
        }
        tv_refuse.setOnClickListener(v -> {
            // The listener is non-null here while the dialog is attached, because onAttach throws
            // otherwise; it is called before dismiss.
            mCloseListener.onRefuse();
            dismiss();
        });
        tv_agree.setOnClickListener(v -> {
            mCloseListener.onAgree();
            dismiss();
        });

    }


}
