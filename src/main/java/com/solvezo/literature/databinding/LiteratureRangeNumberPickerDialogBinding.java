package com.solvezo.literature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvezo.literature.ui.dialog.RangeNumberViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class LiteratureRangeNumberPickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final NumberPicker literatureRangeNumberPickerDialogEndPicker;

  @NonNull
  public final NumberPicker literatureRangeNumberPickerDialogStartPicker;

  @Bindable
  protected RangeNumberViewModel mViewModel;

  protected LiteratureRangeNumberPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberPicker literatureRangeNumberPickerDialogEndPicker, NumberPicker literatureRangeNumberPickerDialogStartPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.literatureRangeNumberPickerDialogEndPicker = literatureRangeNumberPickerDialogEndPicker;
    this.literatureRangeNumberPickerDialogStartPicker = literatureRangeNumberPickerDialogStartPicker;
  }

  public abstract void setViewModel(@Nullable RangeNumberViewModel viewModel);

  @Nullable
  public RangeNumberViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiteratureRangeNumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_range_number_picker_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureRangeNumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiteratureRangeNumberPickerDialogBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_range_number_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LiteratureRangeNumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.literature_range_number_picker_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LiteratureRangeNumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiteratureRangeNumberPickerDialogBinding>inflateInternal(inflater, com.solvezo.literature.R.layout.literature_range_number_picker_dialog, null, false, component);
  }

  public static LiteratureRangeNumberPickerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LiteratureRangeNumberPickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiteratureRangeNumberPickerDialogBinding)bind(component, view, com.solvezo.literature.R.layout.literature_range_number_picker_dialog);
  }
}
