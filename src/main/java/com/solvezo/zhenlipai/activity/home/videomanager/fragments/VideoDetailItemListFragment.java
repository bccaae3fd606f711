/*
 * Shows a fixed list of video items, passed in through the arguments, as a two-column grid.
 * createInstance copies the items into the argument bundle, onCreate copies them back into a list
 * the adapter shares, and onCreateView builds the grid. A tap on a cell forwards that item to the
 * listener set with setOnVideoClickListener, and refreshPlaying marks which item is playing by
 * matching its URL.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.activity.home.videomanager.adapters.VideoDetailItemAdapter;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailItemListFragment extends VideoManagerBaseFragment implements BaseRecyclerViewAdapter.OnRecyclerViewClickListener {
    public static final String      ARG_VIDEO_ITEMS = "aVidItems";

    private VideoDetailItemAdapter  mAdapter;
    private ArrayList<VideoItem>    mVideoItems;

    /**
     * Taps are ignored while this is null.
     */
    private OnVideoClickListener    mOnVideoClickListener;

    public static VideoDetailItemListFragment createInstance(List<VideoItem> videoItems) {
        // Copied into an ArrayList because the bundle stores parcelable lists only as ArrayList; a
        // null list throws here.
        ArrayList<VideoItem> videoItemArrayList = new ArrayList<>(videoItems);
        VideoDetailItemListFragment itemListFragment = new VideoDetailItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_VIDEO_ITEMS, videoItemArrayList);
        itemListFragment.setArguments(bundle);

        return itemListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created fresh and filled in place, so the adapter that receives this instance sees the
        // same items.
        mVideoItems = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<VideoItem> elements = bundle.getParcelableArrayList(ARG_VIDEO_ITEMS);
            if (elements != null) {
                mVideoItems.addAll(elements);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_detail_item_list_fragment, container, false);

        RecyclerView recyclerView;

        // Handles layouts whose root is the RecyclerView itself as well as ones that contain it.
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
        } else {
            recyclerView = view.findViewById(R.id.video_detail_item_list_view);
        }

        if (recyclerView != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(layoutManager);
            // The decoration's span count of 2 matches the grid's column count.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 60, false));
            mAdapter = new VideoDetailItemAdapter(mVideoItems);
            recyclerView.setAdapter(mAdapter);

            mAdapter.setOnRecyclerViewClickListener(this);
        }

        return view;
    }

    @Override
    public void onRecyclerClick(int position) {
        // Out-of-range positions are ignored, and rows are rebound only when a listener received
        // the click.
        if (position >= 0 && position < mVideoItems.size()) {
            VideoItem item = mVideoItems.get(position);
            if (mOnVideoClickListener != null) {
                mOnVideoClickListener.onVideoClick(item);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onRecyclerLongClick(int position) {
        return false;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    /**
     * Sets each item's playing flag by URL equality: with URLs a, b and c and playingUrl b, only b
     * is marked, and a null playingUrl clears every flag. Does nothing before the view, and so the
     * adapter, exists.
     */
    public void refreshPlaying(String playingUrl) {
        if (mAdapter != null) {
            if (mVideoItems != null) {
                for (VideoItem item : mVideoItems) {
                    item.setPlaying(item.getUrl().equals(playingUrl));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(VideoItem item);
    }
}
