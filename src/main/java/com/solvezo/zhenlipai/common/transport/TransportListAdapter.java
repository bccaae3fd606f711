/*
 * RecyclerView adapter over a caller-owned list of transport tasks. Each row shows the task's
 * title and state name, plus a progress bar while the task is transferring. Subclasses choose the
 * row layout for each view type, and the type is upload or download according to the task's class.
 * The adapter hands itself to every holder as the click listener, so row taps reach the subclass's
 * onItemClick with the adapter position.
 */
package com.solvezo.zhenlipai.common.transport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.transport.download.DownloadTask;
import com.solvezo.zhenlipai.common.transport.upload.UploadTask;

import java.util.List;

public abstract class TransportListAdapter extends RecyclerView.Adapter<TransportListAdapter.TransportViewHolder>
  implements AdapterView.OnItemClickListener {
  public static final int VIEW_TYPE_UPLOAD = 1;
  public static final int VIEW_TYPE_DOWNLOAD = 2;
  /**
   * The list is held, not copied, so its owner must call the notify methods after changing it.
   */
  private final List<TransportTask> mTasks;

  public TransportListAdapter(List<TransportTask> tasks) {
    mTasks = tasks;
  }

  @Override
  public int getItemCount() {
    return mTasks.size();
  }

  @Override
  public long getItemId(int position) {
    TransportTask task = mTasks.get(position);
    // The key joins feature, user, type, remote id and local id. Its int hash is widened to long
    // before it is multiplied by 31, so it cannot overflow: a hash of 5 gives 155.
    return  ((task.getFeature() + "-" + task.getUserId()
      + "-" + task.getTaskType() + "-" + task.getRemoteId() + "-" + task.getId()).hashCode() * 31L);
  }

  @Override
  public int getItemViewType(int position){
    TransportTask task = mTasks.get(position);
    if(task instanceof UploadTask){
      return VIEW_TYPE_UPLOAD;
    }else if(task instanceof DownloadTask){
      return VIEW_TYPE_DOWNLOAD;
    }
    // Task classes other than UploadTask and DownloadTask fall back to the upload layout.
    return VIEW_TYPE_UPLOAD;
  }

  @NonNull
  @Override
  public TransportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    int layoutId = this.getLayoutRes(viewType);
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new TransportViewHolder(view, this);
  }

  @Override
  public void onBindViewHolder(@NonNull TransportViewHolder holder, int position) {
    TransportTask task = mTasks.get(position);
    holder.bind(task);
  }

  public abstract int getLayoutRes(int viewType);

  public static class TransportViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTextTitle;
    private final TextView mTextState;
    private final ProgressBar mProgressBar;
    public TransportViewHolder(@NonNull View itemView, AdapterView.OnItemClickListener onItemClickListener) {
      super(itemView);
      // Negative positions, such as NO_POSITION while a row is being removed, are ignored; the
      // listener gets a null parent and id -1.
      itemView.setOnClickListener(v -> {
        int position = getAdapterPosition();
        if (position >= 0 && onItemClickListener != null) {
          onItemClickListener.onItemClick(null, itemView, position, -1);
        }
      });

      mTextTitle = itemView.findViewById(R.id.transport_item_title);
      mTextState = itemView.findViewById(R.id.transport_item_state_name);
      mProgressBar = itemView.findViewById(R.id.transport_item_pb);
    }
    void bind(TransportTask task) {
      // Each view is null-checked, so a subclass layout may leave any of them out.
      if (mTextTitle != null) {
        String title = task.getTitle();
        mTextTitle.setText(title);
      }
      if (mTextState != null) {
        String stateTx = TransportTask.getStateName(task.getTaskState());
        mTextState.setText(stateTx);
      }
      if (mProgressBar != null) {
        // progress is only shown while the task is being transferred
        if (task.getTaskState() == 1) {
          long total = task.getTotalLength();
          long current = task.getCurrentProgress();
          // State 1 is the one the download service writes on connection. A total below 1, such as
          // the -1 stored before the length is known, gives an indeterminate bar. Otherwise the
          // percentage is computed in long: 500 of 2000 gives 25, and a current value at or past
          // the total is capped at 100.
          if(total < 1){
            mProgressBar.setIndeterminate(true);
          }else {
            mProgressBar.setIndeterminate(false);
            mProgressBar.setMax(100);
            if(current >= total){
              mProgressBar.setProgress(100);
            }else {
              long pg = (current * 100) / total;
              mProgressBar.setProgress((int) pg);
            }
          }

          mProgressBar.setVisibility(View.VISIBLE);
        } else {
          mProgressBar.setVisibility(View.INVISIBLE);
        }

      }
    }
  }
}
