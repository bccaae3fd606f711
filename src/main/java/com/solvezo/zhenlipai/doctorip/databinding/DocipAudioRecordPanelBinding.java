/*
 * Abstract binding for the docip_audio_record_panel layout that holds the AudioRecordViewModel the
 * panel shows. The static inflate and bind methods create or attach a binding for that layout
 * through ViewDataBinding. A concrete subclass implements setViewModel and updates the views.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DocipAudioRecordPanelBinding extends ViewDataBinding {
  @Bindable
  protected com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks; the audio panel
   * passes 2.
   */
  protected DocipAudioRecordPanelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel viewModel);

  @Nullable
  public com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipAudioRecordPanelBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_audio_record_panel, root, attachToRoot, component);
  }

  @NonNull
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipAudioRecordPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DocipAudioRecordPanelBinding>inflateInternal(inflater, com.solvezo.zhenlipai.doctorip.R.layout.docip_audio_record_panel, null, false, component);
  }

  public static DocipAudioRecordPanelBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipAudioRecordPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (DocipAudioRecordPanelBinding)bind(component, view, com.solvezo.zhenlipai.doctorip.R.layout.docip_audio_record_panel);
  }
}
