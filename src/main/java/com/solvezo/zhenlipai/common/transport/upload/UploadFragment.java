/*
 * Shows one user's upload tasks for one feature as a vertical list. Once the view exists it builds
 * an adapter over a task list owned by this fragment, then observes the view model's upload
 * records with the view's lifecycle. Each new list from the database replaces the contents of that
 * owned list and refreshes the whole adapter.
 */
package com.solvezo.zhenlipai.common.transport.upload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.transport.R;
import com.solvezo.zhenlipai.common.transport.TransportListAdapter;
import com.solvezo.zhenlipai.common.transport.TransportTask;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class UploadFragment extends Hilt_UploadFragment {
    /**
     * The adapter reads this list; only the observer below changes it.
     */
    private final ArrayList<TransportTask> mTasks = new ArrayList<>();
    private TransportListAdapter mAdapter;
    private UploadTaskViewModel mViewModel;

    @NonNull
    public static Fragment newInstance(Bundle args) {
        UploadFragment fragment = new UploadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transport_upload_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        // config adapter
        RecyclerView listView = view.findViewById(R.id.transport_list);
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new TransportListAdapter(mTasks) {
                @Override
                public int getLayoutRes(int viewType) {
                    return R.layout.transport_upload_item;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds check keeps a stale or negative position from throwing.
                    if (position >= 0 && position < mTasks.size()) {
                        TransportTask task = mTasks.get(position);
                        // nothing to do
                    }
                }
            };
            // Stable ids let RecyclerView match rows by getItemId when the whole data set is
            // refreshed.
            mAdapter.setHasStableIds(true);
            listView.setAdapter(mAdapter);
        }

        // config viewmodel
        mViewModel = new ViewModelProvider(this).get(UploadTaskViewModel.class);
        // The view's lifecycle ends the observation when the view is destroyed, so recreating the
        // view does not add a second observer.
        LifecycleOwner owner = getViewLifecycleOwner();
        mViewModel.getUploadRecords().observe(owner, tasks -> {
            // Clearing and refilling keeps the same list object the adapter holds; a null emission
            // leaves it empty.
            mTasks.clear();
            if (tasks != null) {
                mTasks.addAll(tasks);
            }
            mAdapter.notifyDataSetChanged();
        });
    }
}
