/*
 * Shows the downloads of one feature for one user as a list. The view model's LiveData feeds a
 * single ArrayList that the adapter was built around. Each emission empties and refills that list
 * in place and tells the adapter to redraw everything. The arguments passed to newInstance are
 * expected to carry the feature and user id keys that DownloadTaskViewModel requires.
 */
package com.solvezo.zhenlipai.common.transport.download;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.transport.R;
import com.solvezo.zhenlipai.common.transport.TransportListAdapter;
import com.solvezo.zhenlipai.common.transport.TransportTask;

import java.util.ArrayList;

public class DownloadFragment extends Hilt_DownloadFragment {

    /**
     * Owned by the fragment and shared with the adapter, so it must be changed in place and never
     * replaced.
     */
    private final ArrayList<TransportTask> mTasks = new ArrayList<>();
    private TransportListAdapter mAdapter;
    private DownloadTaskViewModel mViewModel;

    public static Fragment newInstance(Bundle arguments) {
        DownloadFragment fragment = new DownloadFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.transport_download_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.transport_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new TransportListAdapter(mTasks) {
                @Override
                public int getLayoutRes(int viewType) {
                    return R.layout.transport_download_item;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against a position outside the current list before indexing into it.
                    if (position >= 0 && position < mTasks.size()) {
                        TransportTask task = mTasks.get(position);
                    }
                }
            };
            mAdapter.setHasStableIds(true);
            recyclerView.setAdapter(mAdapter);
        }
        // Scoped to this fragment, so the same view model and its query survive the view being
        // recreated.
        mViewModel = new ViewModelProvider(this).get(DownloadTaskViewModel.class);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and is not registered twice when the view is recreated.
        mViewModel.getDownloadRecords().observe(viewLifecycleOwner, tasks -> {
            mTasks.clear();
            // A null emission leaves the list empty instead of failing.
            if (tasks != null) {
                mTasks.addAll(tasks);
            }
            mAdapter.notifyDataSetChanged();
        });
    }
}
