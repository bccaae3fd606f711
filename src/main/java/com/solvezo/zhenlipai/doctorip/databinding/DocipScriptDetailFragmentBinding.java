/*
 * Abstract binding contract for the docip_script_detail_fragment layout. It holds direct
 * references to the content-count label, the save button and the title field, plus the
 * ScriptDetailViewModel that the layout expressions read. The static inflate and bind methods turn
 * a LayoutInflater or an existing root view into a binding through ViewDataBinding. The concrete
 * subclass supplies setViewModel and the work of pushing view-model values into the views.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;

public abstract class DocipScriptDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView docipScriptDetailContentCount;

  @NonNull
  public final TextView docipScriptDetailSaveBtn;

  @NonNull
  public final EditText docipScriptDetailTitle;

  @Bindable
  protected ScriptDetailViewModel mViewModel;

  /**
   * The subclass looks up the three views before calling this; _localFieldCount is how many
   * observable slots it will track.
   */
  protected DocipScriptDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView docipScriptDetailContentCount, TextView docipScriptDetailSaveBtn,
      EditText docipScriptDetailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipScriptDetailContentCount = docipScriptDetailContentCount;
    this.docipScriptDetailSaveBtn = docipScriptDetailSaveBtn;
    this.docipScriptDetailTitle = docipScriptDetailTitle;
  }

  public abstract void setViewModel(@Nullable ScriptDetailViewModel viewModel);

  @Nullable
  public ScriptDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters. Uses the default DataBindingComponent.
   */
  @NonNull
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DocipScriptDetailFragmentBinding>inflateInternal(inflater, R.layout.docip_script_detail_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocipScriptDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DocipScriptDetailFragmentBinding>inflateInternal(inflater, R.layout.docip_script_detail_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated docip_script_detail_fragment hierarchy.
   */
  public static DocipScriptDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocipScriptDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DocipScriptDetailFragmentBinding)bind(component, view, R.layout.docip_script_detail_fragment);
  }
}
