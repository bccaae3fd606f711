/*
 * Shows subscribable tags as checkable chips arranged by a ConstraintLayout Flow. The view model
 * runs a chain: all tags arrive, then requireUserTags runs, user tags arrive, then refreshUiTags
 * runs, and uiTags updates. Each uiTags update rebuilds every chip. Checking a chip updates the
 * view model's subscribed ids through one shared listener, confirm submits them, and the dialog
 * closes when the view model posts dismiss. onStart sizes the window to 95% of the display width
 * and 80% of its height.
 */
package com.solvezo.literature.ui.subscribe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.client.resp.TagItem;
import com.solvezo.literature.ui.FlowClear;

public class SubscribeDialog extends DialogFragment {

    private SubscribeViewModel mViewModel;
    private ViewGroup mTagsContainer;
    private Flow mFlow;
    private View mRoot;
    /**
     * A single listener shared by every chip; it finds the chip's TagItem through a view tag
     * rather than holding per-chip state.
     */
    private TagCheckedChangeListener mTagCheckedChangeListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        mViewModel = new ViewModelProvider(this, factory).get(SubscribeViewModel.class);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.literature_subscribe_dialog, container, false);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(BR.viewModel, mViewModel);
        mTagCheckedChangeListener = new TagCheckedChangeListener(mViewModel);
        mTagsContainer = mRoot.findViewById(R.id.literature_subscribe_tags_layout);
        mFlow = mRoot.findViewById(R.id.literature_subscribe_tags_flow);
        // These two observers chain the loads: all tags arriving triggers the user-tag load, and
        // user tags arriving triggers the merge that fills uiTags.
        mViewModel.getAllTags().observe(this,
                tagItems -> mViewModel.requireUserTags());
        mViewModel.getUserTags().observe(this,
                tagItems -> mViewModel.refreshUiTags());
        // Old chips are cleared before rebuilding. Each chip is added to the container and also
        // referenced by the Flow, which only positions views that are children of the same
        // ConstraintLayout. Null entries are skipped.
        mViewModel.getUiTags().observe(this, tagItems -> {
            if (tagItems != null) {
                FlowClear.clearFlow(mTagsContainer);
                for (TagItem tag : tagItems) {
                    if (tag != null) {
                        View tagView = createTagView(tag);
                        mTagsContainer.addView(tagView);
                        mFlow.addView(tagView);
                    }
                }
            }
        });
        mViewModel.getSubmitting().observe(this, aBoolean -> {
        });
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null && errorInfo.stateMessage != null) {
                Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // The view model posts dismiss only after a subscribe response with code 200.
        mViewModel.getDismiss().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                dismiss();
            }
        });

        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        Point point = getScreenSize();
        WindowManager.LayoutParams params =  window.getAttributes();
        // For example, a 1080 by 2340 pixel display gives a window 1026 pixels wide and 1872
        // pixels high.
        params.height = (int)(point.y * 0.8);
        params.width = (int)(point.x * 0.95);
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancelButton = view.findViewById(R.id.literature_subscribe_button_close);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> dismiss());
        }
        View confirmButton = view.findViewById(R.id.literature_subscribe_button_confirm);
        if (confirmButton != null) {
            // Submits the ids collected in the view model; the result comes back through the error
            // and dismiss observers.
            confirmButton.setOnClickListener(v -> mViewModel.submitSubscribes());
        }
        mViewModel.updateShown();
    }

    /**
     * The button drawable is removed so the chip shows only text and background, with colors
     * following the checked state. The generated id lets the Flow reference the view. setChecked
     * runs before the listener is attached, so restoring the initial state does not call
     * updateSubscribedTag.
     */
    private View createTagView(TagItem tag) {
        Context context = requireActivity();
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(View.generateViewId());
        checkBox.setButtonDrawable(null);
        checkBox.setTextColor(AppCompatResources.getColorStateList(context, R.color.literature_statistic_option_text_color));
        checkBox.setBackground(AppCompatResources.getDrawable(context, R.drawable.literature_subscribe_option_bg));
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        checkBox.setText(tag.getTagName());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setChecked(tag.isSubscribe());
        checkBox.setTag(R.id.literature_subscribe_check_tag, tag);
        checkBox.setOnCheckedChangeListener(mTagCheckedChangeListener);
        return checkBox;
    }

    /**
     * Reads pixel sizes from the resources' display metrics, not from the current window.
     */
    private Point getScreenSize() {
        Point point = new Point();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        point.set(metrics.widthPixels, metrics.heightPixels);
        return point;
    }


    /**
     * Static, so it holds only the view model and no reference to the dialog.
     */
    private static class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private SubscribeViewModel mViewModel;

        public TagCheckedChangeListener(SubscribeViewModel viewModel) {
            mViewModel = viewModel;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object object = buttonView.getTag(R.id.literature_subscribe_check_tag);
            // Views without a TagItem tag are ignored; a tag with a null id is dropped by
            // updateSubscribedTag.
            if (object != null && (object instanceof TagItem)) {
                TagItem tag = (TagItem) object;
                mViewModel.updateSubscribedTag(tag.getId(), isChecked);
            }
        }
    }


    public interface OnDialogButtonListener {
        void onDialogCancel();
        void onDialogConfirm();
    }


}
