/*
 * Shows download tasks as rows, each with a title and a nested vertical list of the task's
 * DownloadRecord entries driven by a DownloadSubVideoAdapter. A full bind replaces the nested
 * adapter's items with the task's records. A payload bind forwards each DownloadRecord payload to
 * the nested adapter as a single-item change, so only that record's row is refreshed. The nested
 * adapter and its LinearLayoutManager are created lazily, the first time either path finds the
 * nested RecyclerView without an adapter.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.DownloadTask;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;

import java.util.List;

public class DownloadTaskListAdapter extends BaseRecyclerViewAdapter<DownloadTask> {

    public DownloadTaskListAdapter(List<DownloadTask> items) {
        super(items);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.docip_download_task_list_item;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked to choose between a full bind and a record-only bind;
        // once chosen, every non-null payload is applied in turn.
        DownloadRecord record = null;

        // A non-empty payload list must hold DownloadRecord elements, or the cast throws.
        // An empty payload list leads to a full rebind.
        if (!payloads.isEmpty()) {
            record = (DownloadRecord) payloads.get(0);
        }

        if (record == null) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload != null) {
                    onlyBindRecord(holder, position, (DownloadRecord) payload);
                }
            }
        }
    }

    private void onlyBindRecord(BaseRecyclerViewHolder holder, int position, DownloadRecord record) {
        // The record's index is found with indexOf, so equals on DownloadRecord decides which
        // nested row matches the payload.
        List<DownloadRecord> records = mItems.get(position).getRecords();
        int pos = records.indexOf(record);

        RecyclerView subVideosView = (RecyclerView) holder.getView(R.id.docip_download_task_item_sub_videos_layout);
        if (subVideosView != null) {
            DownloadSubVideoAdapter subVideoAdapter = (DownloadSubVideoAdapter) subVideosView.getAdapter();
            // With no nested adapter yet there is nothing to update in place, so the whole record
            // list is loaded instead of a single change.
            if (subVideoAdapter == null) {
                subVideoAdapter = new DownloadSubVideoAdapter();
                subVideosView.setLayoutManager(new LinearLayoutManager(subVideosView.getContext()));
                subVideosView.setAdapter(subVideoAdapter);

                subVideoAdapter.resetItems(records);
                subVideoAdapter.notifyDataSetChanged();
            } else {
                // The record is passed on as the payload so the nested adapter also gets a partial
                // bind rather than a full rebind of that row.
                subVideoAdapter.notifyItemChanged(pos, record);
            }

        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, DownloadTask bean) {
        String title = bean.getTaskTitle();
        holder.setText(R.id.docip_download_task_item_title, title);
        List<DownloadRecord> records = bean.getRecords();

        // Recycled rows keep their nested adapter, so it is reused and only its items are swapped
        // for this task's records.
        RecyclerView subVideosView = (RecyclerView) holder.getView(R.id.docip_download_task_item_sub_videos_layout);
        if (subVideosView != null) {
            DownloadSubVideoAdapter subVideoAdapter = (DownloadSubVideoAdapter) subVideosView.getAdapter();
            if (subVideoAdapter == null) {
                subVideoAdapter = new DownloadSubVideoAdapter();
                subVideosView.setLayoutManager(new LinearLayoutManager(subVideosView.getContext()));
                subVideosView.setAdapter(subVideoAdapter);
            }
            subVideoAdapter.resetItems(records);
            subVideoAdapter.notifyDataSetChanged();
        }
    }


}
