/*
 * Wraps a SignaturePad with controls to switch the ink between black and a red colour, clear the
 * strokes and save. On save, it takes a Bitmap from the pad and passes it to a listener. That
 * listener is found in onAttach and must be either the parent fragment or the host context.
 * mSaving blocks a second save while one is running and shows a toast instead.
 */
package com.solvezo.formcase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.pdfsignature.SignaturePad;
import com.solvezo.zhenlipai.unimanager.R;

public class FormSignPadFragment extends Fragment {

    private SignaturePad mSignaturePad;
    private boolean mSaving;

    private int mRedColor;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRedColor = Color.parseColor("#DA4C4C");
    }

    public interface OnSignaturePadSaveListener {
        void onSignatureSave(Bitmap signature);
    }

    private OnSignaturePadSaveListener mOnSignaturePadSaveListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the context, so a host fragment that implements
        // the listener wins over the activity. With neither, attaching fails with
        // IllegalStateException.
        Fragment f = getParentFragment();
        if (f instanceof OnSignaturePadSaveListener) {
            mOnSignaturePadSaveListener = (OnSignaturePadSaveListener) f;
        } else if (context instanceof OnSignaturePadSaveListener) {
            mOnSignaturePadSaveListener = (OnSignaturePadSaveListener) context;
        } else {
            throw new IllegalStateException("must impl interface");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference on detach keeps save clicks from reaching a host the fragment no
        // longer belongs to.
        mOnSignaturePadSaveListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.formcase_sign_pad_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSignaturePad = view.findViewById(R.id.docip_signature_pad_area);
        // Every control below uses the pad, so none of them are wired when the pad view is
        // missing.
        if (mSignaturePad == null) {
            return;
        }
        RadioGroup colorChooser = view.findViewById(R.id.docip_signature_pad_color_chooser);
        if (colorChooser != null) {
            // Any other checked id, including -1 when the selection is cleared, leaves the stroke
            // colour unchanged.
            colorChooser.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.docip_signature_pad_color_black_item) {
                    mSignaturePad.setStrokeColor(Color.BLACK);
                } else if (checkedId == R.id.docip_signature_pad_color_red_item) {
                    mSignaturePad.setStrokeColor(mRedColor);
                }
            });
        }
        View clear = view.findViewById(R.id.docip_signature_pad_clear_btn);
        if (clear != null) {
            clear.setOnClickListener(v -> {
                mSignaturePad.clear();
            });
        }
        View ok = view.findViewById(R.id.docip_signature_pad_save_btn);
        if (ok != null) {
            ok.setOnClickListener(v -> {
                // The flag is set before the synchronous save and the listener call. Errors from
                // either are swallowed, so the flag is still reset afterwards.
                if (!mSaving) {
                    mSaving = true;
                    if (mOnSignaturePadSaveListener != null) {
                        try {
                            Bitmap bm = mSignaturePad.save();
                            mOnSignaturePadSaveListener.onSignatureSave(bm);
                        } catch (Throwable e) {
                        }
                        mSaving = false;
                    }
                } else {
                    Toast.makeText(requireActivity(), "生成签名，请稍后", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
