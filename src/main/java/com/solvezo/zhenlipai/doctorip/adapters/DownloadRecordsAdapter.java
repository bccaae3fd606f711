/*
 * Lists download records with a different row layout for each download status. The record's status
 * code serves directly as the view type, and it picks both the layout and which button listener is
 * attached when the holder is created. Listeners registered through the setters receive the record
 * at the holder's current adapter position, looked up when the event fires and checked against
 * mItems bounds. Binding goes through data binding, reusing a holder's existing binding and
 * setting the record as the downloadRecord variable.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;

import java.util.List;

public class DownloadRecordsAdapter extends BaseRecyclerViewAdapter<DownloadRecord> {
    /**
     * These constants serve as both record status codes and view types: getItemViewType returns
     * the status unchanged, so a status equal to one of them selects its layout, and any other
     * status falls to the fail layout.
     */
    public static final int VIEW_TYPE_WAITING = -3;
    public static final int VIEW_TYPE_PAUSE = -2;
    public static final int VIEW_TYPE_PROCESSING = -1;
    public static final int VIEW_TYPE_UNKNOWN = 1;
    public static final int VIEW_TYPE_SUCCESS = 2;
    public static final int VIEW_TYPE_FAIL = 3;
    public static final int VIEW_TYPE_CANCELED = 4;

    public interface OnEditCheckedListener {
        void onCheckChanged(DownloadRecord record, boolean checked);
    }

    public interface OnRetryClickListener {
        void retry(DownloadRecord record);
    }

    public interface OnPauseClickListener {
        void pause(DownloadRecord record);
    }

    public interface OnRecordLongClickListener {
        boolean onLongClick(View v, DownloadRecord record);
    }

    private OnEditCheckedListener mOnEditCheckedListener;
    private OnRetryClickListener mOnRetryClickListener;
    private OnPauseClickListener mOnPauseClickListener;
    private OnRecordLongClickListener mOnRecordLongClickListener;

    public DownloadRecordsAdapter(List<DownloadRecord> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range report VIEW_TYPE_UNKNOWN, which maps to the fail layout.
        if (position > -1 && position < mItems.size()) {
            DownloadRecord record = mItems.get(position);
            return record.getStatus();
        } else {
            return VIEW_TYPE_UNKNOWN;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record's hashCode, so two records with equal hash codes get the
        // same id.
        return mItems.get(position).hashCode();
    }

    @Override
    protected int getViewLayout(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PROCESSING:
                return R.layout.docip_download_record_item_processing;
            case VIEW_TYPE_PAUSE:
                return R.layout.docip_download_record_item_paused;
            case VIEW_TYPE_SUCCESS:
                return R.layout.docip_download_record_item_finished;
            case VIEW_TYPE_WAITING:
                return R.layout.docip_download_record_item_waiting;
            case VIEW_TYPE_CANCELED:
                return R.layout.docip_download_record_item_canceled;
            // VIEW_TYPE_FAIL, VIEW_TYPE_UNKNOWN and any status not listed above use the fail
            // layout.
            default:
                return R.layout.docip_download_record_item_fail;
        }
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);

        if (viewType == VIEW_TYPE_SUCCESS) {
            // 编辑按钮
            View check = holder.getView(R.id.docip_download_record_check_btn);
            if (check instanceof CompoundButton) {
                CompoundButton checkBox = (CompoundButton) check;
                // A checked-state change made in code while this listener is attached is reported
                // to mOnEditCheckedListener just like a user tap.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    int position = holder.getAdapterPosition();
                    if (position > -1 && position < mItems.size()) {
                        DownloadRecord record = mItems.get(position);
                        if (mOnEditCheckedListener != null) {
                            mOnEditCheckedListener.onCheckChanged(record, isChecked);
                        }
                    }
                });
            }
        } else if (viewType == VIEW_TYPE_FAIL || viewType == VIEW_TYPE_UNKNOWN || viewType == VIEW_TYPE_PAUSE) {
            // 重试下载按钮
            View btnRetry = holder.getView(R.id.docip_download_record_retry_btn);
            if (btnRetry != null) {
                btnRetry.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position > -1 && position < mItems.size()) {
                        DownloadRecord record = mItems.get(position);
                        if (mOnRetryClickListener != null) {
                            mOnRetryClickListener.retry(record);
                        }
                    }
                });
            }
        } else if (viewType == VIEW_TYPE_PROCESSING) {
            // 暂停下载按钮
            View btnPause = holder.getView(R.id.docip_download_record_pause_btn);
            if (btnPause != null) {
                btnPause.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (position > -1 && position < mItems.size()) {
                        DownloadRecord record = mItems.get(position);
                        if (mOnPauseClickListener != null) {
                            mOnPauseClickListener.pause(record);
                        }
                    }
                });
            }
        }

        // Only rows that are not finished get a long-click handler; it returns the listener's
        // result, or false when no listener is set or the position is stale, so the press is not
        // consumed.
        if (viewType != VIEW_TYPE_SUCCESS) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position > -1 && position < mItems.size()) {
                    DownloadRecord record = mItems.get(position);
                    if (mOnRecordLongClickListener != null) {
                        return mOnRecordLongClickListener.onLongClick(v, record);
                    }
                }
                return false;
            });
        }else {
            holder.itemView.setOnLongClickListener(null);
        }

    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, DownloadRecord bean) {
        // getBinding returns the binding already attached to a reused row, so a new binding is
        // created only the first time a holder is bound.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            binding = DataBindingUtil.bind(holder.itemView);
        }
        if (binding != null) {
            binding.setVariable(BR.downloadRecord, bean);
        }
    }

    /**
     * The lambdas read these listener fields at event time, so each setter affects holders that
     * already exist, and null turns that callback off.
     */
    public void setOnEditCheckedListener(OnEditCheckedListener l) {
        this.mOnEditCheckedListener = l;
    }

    public void setOnRetryClickListener(OnRetryClickListener l) {
        this.mOnRetryClickListener = l;
    }

    public void setOnPauseClickListener(OnPauseClickListener l) {
        this.mOnPauseClickListener = l;
    }

    public void setOnRecordLongClickListener(OnRecordLongClickListener l) {
        this.mOnRecordLongClickListener = l;
    }
}
