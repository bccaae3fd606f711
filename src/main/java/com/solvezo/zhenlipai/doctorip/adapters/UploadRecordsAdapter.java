/*
 * Shows upload records in a RecyclerView, picking one layout per upload state and passing taps on
 * each row's controls to optional callback interfaces. getItemViewType returns a record's raw
 * upload state, getViewLayout turns that state into a layout, and onViewHolderCreated attaches
 * listeners once per holder based on the same state. Each listener looks up its record by the
 * holder's adapter position when the event fires, not when the holder is created, so a recycled
 * holder reports the record it currently shows. Each listener also reads the callback field at
 * event time, so callbacks set later through the setters reach rows that already exist.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;

import java.util.List;

public class UploadRecordsAdapter extends BaseRecyclerViewAdapter<UploadRecord> {

    /**
     * Each constant is compared against an upload state value, because getItemViewType uses the
     * record's state itself as the view type.
     */
    private static final int VIEW_TYPE_UNKNOWN = 0;
    private static final int VIEW_TYPE_WAITING = 1;
    private static final int VIEW_TYPE_FINISHED = 2;
    private static final int VIEW_TYPE_FAIL = 3;
    private static final int VIEW_TYPE_CANCELED = 4;

    private static final int VIEW_TYPE_PROCESSING = -1;
    private static final int VIEW_TYPE_PAUSED = -2;

    private OnEditCheckedListener mOnEditCheckedListener;
    private OnPauseClickListener mOnPauseClickListener;
    private OnRecordLongClickListener mOnRecordLongClickListener;

    private OnRetryClickListener mOnRetryClickListener;

    public UploadRecordsAdapter(List<UploadRecord> items) {
        super(items);
    }

    /**
     * A null list or a null record at the position falls back to the waiting type; any other state
     * value is passed through unchanged, even one with no matching constant.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems != null) {
            UploadRecord uploadRecord = mItems.get(position);
            if (uploadRecord != null) {
                return uploadRecord.getUploadState();
            }
        }
        return VIEW_TYPE_WAITING;
    }

    /**
     * Starts from the waiting layout, so the waiting state, the unknown state and any state
     * without a case all get it; for example view type 0 or 7 yields
     * docip_upload_record_item_waiting.
     */
    @Override
    protected int getViewLayout(int viewType) {
        int layout = R.layout.docip_upload_record_item_waiting;
        switch (viewType) {
            case VIEW_TYPE_PROCESSING:
                layout = R.layout.docip_upload_record_item_processing;
                break;
            case VIEW_TYPE_PAUSED:
                layout = R.layout.docip_upload_record_item_paused;
                break;
            case VIEW_TYPE_FINISHED:
                layout = R.layout.docip_upload_record_item_finished;
                break;
            case VIEW_TYPE_FAIL:
                layout = R.layout.docip_upload_record_item_fail;
                break;
            case VIEW_TYPE_CANCELED:
                layout = R.layout.docip_upload_record_item_canceled;
                break;
        }
        return layout;
    }

    /**
     * Finished rows get an edit checkbox; every other row gets a long-click handler, plus a retry
     * button for failed and paused rows or a pause button for processing rows. Each view is looked
     * up by id and skipped if the layout does not have it.
     */
    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        if (viewType == VIEW_TYPE_FINISHED) {
            View checkbtn = holder.getView(R.id.docip_upload_record_check_btn);
            if (checkbtn instanceof CheckBox) {
                ((CheckBox) checkbtn).setOnCheckedChangeListener((compoundButton, b) -> {
                    // getAdapterPosition returns -1 while the holder is not tied to an item, and
                    // the upper bound also covers a list that has shrunk since the last layout, so
                    // mItems.get cannot go out of range.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < mItems.size()) {
                        UploadRecord record = mItems.get(position);
                        if (mOnEditCheckedListener != null) {
                            mOnEditCheckedListener.onCheckChanged(record, b);
                        }
                    }
                });
            }
        } else {
            holder.itemView.setOnLongClickListener(view -> {
                if (mOnRecordLongClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position > -1 && position < mItems.size()) {
                        return mOnRecordLongClickListener.onLongClick(view, mItems.get(position));
                    }
                }
                // Returns false, leaving the long click unconsumed, when no listener is set or the
                // position is stale; otherwise the listener's own result decides.
                return false;
            });
            if (viewType == VIEW_TYPE_FAIL) {
                View retryBtn = holder.getView(R.id.docip_upload_record_retry_btn);
                if (retryBtn != null) {
                    retryBtn.setOnClickListener(v -> {
                        int position = holder.getAdapterPosition();
                        if (position > -1 && position < mItems.size()) {
                            UploadRecord record = mItems.get(position);
                            if (mOnRetryClickListener != null) {
                                mOnRetryClickListener.retry(record);
                            }
                        }
                    });
                }
            } else if (viewType == VIEW_TYPE_PROCESSING) {
                View pauseBtn = holder.getView(R.id.docip_upload_record_pause_btn);
                if (pauseBtn != null) {
                    pauseBtn.setOnClickListener(v -> {
                        int position = holder.getAdapterPosition();
                        if (position > -1 && position < mItems.size()) {
                            UploadRecord record = mItems.get(position);
                            if (mOnPauseClickListener != null) {
                                mOnPauseClickListener.pause(record);
                            }
                        }
                    });
                }
            } else if (viewType == VIEW_TYPE_PAUSED) {
                // Paused rows reuse the retry button id and the retry callback, so resuming a
                // paused upload and retrying a failed one reach the same listener.
                View retryBtn = holder.getView(R.id.docip_upload_record_retry_btn);
                if (retryBtn != null) {
                    retryBtn.setOnClickListener(v -> {
                        int position = holder.getAdapterPosition();
                        if (position > -1 && position < mItems.size()) {
                            UploadRecord record = mItems.get(position);
                            if (mOnRetryClickListener != null) {
                                mOnRetryClickListener.retry(record);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Reuses the binding already attached to the item view and creates one on first bind; if the
     * layout is not a data binding layout, both calls give null and the row stays unbound.
     */
    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, UploadRecord uploadRecord) {
        ViewDataBinding dataBinding = DataBindingUtil.getBinding(holder.itemView);
        if (dataBinding == null) {
            dataBinding = DataBindingUtil.bind(holder.itemView);
        }

        if (dataBinding != null) {
            dataBinding.setVariable(BR.uploadRecord, uploadRecord);
        }
    }

    /**
     * Ignores the payload, so a partial update rebinds the full record just like a normal bind.
     */
    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, UploadRecord t, UploadRecord payload) {
        ViewDataBinding dataBinding = DataBindingUtil.getBinding(holder.itemView);
        if (dataBinding == null) {
            dataBinding = DataBindingUtil.bind(holder.itemView);
        }
        if (dataBinding != null) {
            dataBinding.setVariable(BR.uploadRecord, t);
        }
    }

    /**
     * The id depends only on the task id and video id, so a record keeps the same id while its
     * state and layout change; for example task 12 and video 5 give "ur-12-5".hashCode().
     */
    @Override
    public long getItemId(int position) {
        UploadRecord record = mItems.get(position);
        return ("ur-" + record.getTaskId() + "-" + record.getVideoId()).hashCode();
    }

    public void setOnEditCheckedListener(OnEditCheckedListener onEditCheckedListener) {
        mOnEditCheckedListener = onEditCheckedListener;
    }

    public void setOnPauseClickListener(OnPauseClickListener onPauseClickListener) {
        mOnPauseClickListener = onPauseClickListener;
    }

    public void setOnRecordLongClickListener(OnRecordLongClickListener onRecordLongClickListener) {
        mOnRecordLongClickListener = onRecordLongClickListener;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }


    /**
     * The returned value goes back to the view system as whether the long click was consumed.
     */
    public interface OnRecordLongClickListener {
        boolean onLongClick(View view, UploadRecord uploadRecord);
    }

    public interface OnPauseClickListener {
        void pause(UploadRecord uploadRecord);
    }

    public interface OnRetryClickListener {
        void retry(UploadRecord uploadRecord);
    }

    public interface OnEditCheckedListener {
        void onCheckChanged(UploadRecord uploadRecord, boolean isChecked);
    }
}
