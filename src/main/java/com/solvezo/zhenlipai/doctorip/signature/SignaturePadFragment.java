/*
 * Hosts a SignaturePad view with a black/red colour chooser, a clear button and a save button.
 * Saving turns the pad into a Bitmap and hands it to an OnSignaturePadSaveListener. The listener
 * is the parent fragment if that fragment implements the interface, otherwise the host context;
 * attaching to neither throws. A saving flag blocks a second save while one is running and shows a
 * wait toast instead.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvezo.pdfsignature.SignaturePad;
import com.solvezo.zhenlipai.doctorip.R;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SignaturePadFragment extends Hilt_SignaturePadFragment {

    private SignaturePad mSignaturePad;
    private OnSignaturePadSaveListener mOnSignaturePadSaveListener;
    /**
     * Parsed once in onCreate from the hex string and reused on each switch to red.
     */
    private int mRedColor;
    /**
     * True only while save and the listener callback are running on the click.
     */
    private boolean mSaving;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRedColor = Color.parseColor("#DA4C4C");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment is preferred over the activity, so a nested pad reports to its parent
        // fragment.
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof OnSignaturePadSaveListener) {
            mOnSignaturePadSaveListener = (OnSignaturePadSaveListener)parentFragment;
        } else if (context instanceof OnSignaturePadSaveListener) {
            mOnSignaturePadSaveListener = (OnSignaturePadSaveListener)context;
        } else {
            throw new IllegalStateException("must impl interface");
        }

    }

    @Override
    public void onDetach() {
        // Cleared so a pending click cannot call back into a host that is gone.
        mOnSignaturePadSaveListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_signature_pad_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSignaturePad = view.findViewById(R.id.docip_signature_pad_area);
        // When the pad view is missing, none of the buttons are wired.
        if(mSignaturePad != null) {
            RadioGroup group = view.findViewById(R.id.docip_signature_pad_color_chooser);
            if(group != null) {
                group.setOnCheckedChangeListener((group1, checkedId) -> {
                    if(checkedId == R.id.docip_signature_pad_color_black_item) {
                        mSignaturePad.setStrokeColor(Color.BLACK);
                    } else if(checkedId == R.id.docip_signature_pad_color_red_item) {
                        mSignaturePad.setStrokeColor(mRedColor);
                    }
                });
            }
            View clearBtn = view.findViewById(R.id.docip_signature_pad_clear_btn);
            if(clearBtn != null) {
                clearBtn.setOnClickListener(v -> mSignaturePad.clear());
            }
            View saveBtn = view.findViewById(R.id.docip_signature_pad_save_btn);
            if(saveBtn != null) {
                saveBtn.setOnClickListener(v -> {
                    if (mSaving) {
                        Toast.makeText(requireActivity(), "生成签名，请稍后", Toast.LENGTH_SHORT).show();
                    } else {
                        mSaving = true;
                        if(mOnSignaturePadSaveListener != null) {
                            try {
                                // The save and the callback run synchronously on the click. Any
                                // Throwable from either is swallowed, so the flag below is still
                                // reset.
                                Bitmap bitmap = mSignaturePad.save();
                                mOnSignaturePadSaveListener.onSignatureSave(bitmap);
                            } catch (Throwable t) {
                            }
                            mSaving = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * The implementer receives the bitmap produced by SignaturePad.save.
     */
    public interface OnSignaturePadSaveListener{
        void onSignatureSave(Bitmap bitmap);
    }
}
