package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel;

/**
 * Binding for message_board_fragment. It has two bindable variables, the list adapter and
 * MessageBoardViewModel.
 */
public abstract class MessageBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView docipReviewMaterialGrid;

  @NonNull
  public final LinearLayout docipReviewPopInputLayout;

  @NonNull
  public final TextView docipReviewPopSubmitBtn;

  /**
   * Adapter for the message list. Setting it alone rebinds only the list, not the
   * view-model-driven views.
   */
  @Bindable
  protected RecyclerView.Adapter mMessageAdapter;

  /**
   * Drives submit button visibility and enabled state, the progress bar, and the two-way review
   * text.
   */
  @Bindable
  protected MessageBoardViewModel mViewModel;

  protected MessageBoardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView docipReviewMaterialGrid, LinearLayout docipReviewPopInputLayout,
      TextView docipReviewPopSubmitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docipReviewMaterialGrid = docipReviewMaterialGrid;
    this.docipReviewPopInputLayout = docipReviewPopInputLayout;
    this.docipReviewPopSubmitBtn = docipReviewPopSubmitBtn;
  }

  public abstract void setMessageAdapter(@Nullable RecyclerView.Adapter messageAdapter);

  @Nullable
  public RecyclerView.Adapter getMessageAdapter() {
    return mMessageAdapter;
  }

  public abstract void setViewModel(@Nullable MessageBoardViewModel viewModel);

  @Nullable
  public MessageBoardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params, as with LayoutInflater.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MessageBoardFragmentBinding>inflateInternal(inflater, R.layout.message_board_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static MessageBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<MessageBoardFragmentBinding>inflateInternal(inflater, R.layout.message_board_fragment, null, false, component);
  }

  @NonNull
  public static MessageBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from message_board_fragment.
    return (MessageBoardFragmentBinding)bind(component, view, R.layout.message_board_fragment);
  }
}
