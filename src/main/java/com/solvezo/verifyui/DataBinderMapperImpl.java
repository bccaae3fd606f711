/*
 * Maps this module's two data-binding layouts to their binding classes for the AndroidX
 * data-binding runtime. A layout resource id is first turned into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then match the expected tag before the
 * binding is built. Two holder classes translate tags back to layout ids and BR ids to variable
 * names. collectDependencies lists the mappers of the other modules this one builds on.
 */
package com.solvezo.verifyui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.verifyui.databinding.IdcardUploadVerifyActivityBindingImpl;
import com.solvezo.verifyui.databinding.VerifyUiBankActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_IDCARDUPLOADVERIFYACTIVITY = 1;

    private static final int LAYOUT_VERIFYUIBANKACTIVITY = 2;

    /**
     * SparseIntArray returns 0 for an unknown key, and the lookups treat 0 as a layout that is not
     * from this module.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.idcard_upload_verify_activity, LAYOUT_IDCARDUPLOADVERIFYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_ui_bank_activity, LAYOUT_VERIFYUIBANKACTIVITY);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layout ids from other modules give 0, so the method falls through and returns null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A bound root must carry its layout tag; a missing tag throws instead of falling
                // back to null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_IDCARDUPLOADVERIFYACTIVITY: {
                    // Only the exact tag string is accepted; a known layout with any other tag
                    // throws IllegalArgumentException.
                    if ("layout/idcard_upload_verify_activity_0".equals(tag)) {
                        return new IdcardUploadVerifyActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for idcard_upload_verify_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_VERIFYUIBANKACTIVITY: {
                    if ("layout/verify_ui_bank_activity_0".equals(tag)) {
                        return new VerifyUiBankActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for verify_ui_bank_activity is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // After checking the first view's tag, this variant returns null for every layout here and
        // builds no binding from a view array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags give 0, the same "not found" value as a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray returns null for any id other than the two registered.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solvezo.corelib.DataBinderMapperImpl());
        result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
        result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder is initialized only on first access, so the table is built the first time an
     * id is converted; "viewModel" names the variable the bank activity sets on its binding.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/idcard_upload_verify_activity_0", com.solvezo.verifyui.R.layout.idcard_upload_verify_activity);
            sKeys.put("layout/verify_ui_bank_activity_0", com.solvezo.verifyui.R.layout.verify_ui_bank_activity);
        }
    }
}
