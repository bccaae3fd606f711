/*
 * Shows one category's templates in a three-column grid and lets the user select one. A
 * fragment-scoped TemplateListViewModel loads the list, fetched in onViewCreated. Its observer
 * disables options whose "category-id" key the view model reports as already selected, then
 * restores this category's selection. Tapping an enabled item writes it to the activity-scoped
 * TemplateChooseViewModel under this category's name, which drives playback and the result in
 * EditOptionChooseActivity.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.TemplateCategory;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class EditVideoListFragment extends Hilt_EditVideoListFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without this key mCategoryName stays null, and then both the selection restore and the
        // taps do nothing.
        if (null != args && args.containsKey(ARG_CAT_NAME)) {
            mCategoryName = args.getString(ARG_CAT_NAME);
        }
        // The adapter keeps this same list, so it is only ever changed in place.
        mVideos = new ArrayList<>();
        mAdapter = new VideoItemAdapter(mVideos);
        mAdapter.setHasStableIds(true);
    }

    /**
     * Copies the given extras into a new bundle and then adds the category title, which overrides
     * any "cat" key from includeArgs.
     */
    public static Fragment createInstance(TemplateCategory category, Bundle includeArgs) {
        final EditVideoListFragment fg = new EditVideoListFragment();
        final Bundle args = new Bundle();
        if (null != includeArgs) {
            args.putAll(includeArgs);
        }
        args.putString(ARG_CAT_NAME, category.getTitle());
        fg.setArguments(args);
        return fg;
    }

    public static final String ARG_CAT_NAME = "cat";

    private TemplateListViewModel mViewModel;
    private VideoItemAdapter mAdapter;
    private ArrayList<VideoOption> mVideos;
    private String mCategoryName;
    private TemplateChooseViewModel mChooseViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.docip_edit_opt_page, container, false);
        // The list view model is per page, while the choice view model is shared across the
        // activity, so each category keeps its own selection.
        mViewModel = new ViewModelProvider(this).get(TemplateListViewModel.class);
        mChooseViewModel = new ViewModelProvider(requireActivity()).get(TemplateChooseViewModel.class);
        final LifecycleOwner owner = getViewLifecycleOwner();
        mViewModel.getTemplateList().observe(owner, (options) -> {
            // Clears first, so a null list leaves the page empty.
            mVideos.clear();
            if (null != options) {
                // disable already selected templates
                final Set<String> existedSelectOpts = mViewModel.getAlreadySelectedOptions();
                if (null != existedSelectOpts && !existedSelectOpts.isEmpty()) {
                    for (VideoOption opt: options) {
                        // Builds the same "category-id" key format that EditOptionGridFragment
                        // sends, such as "A-3".
                        final String key = opt.getCategory() + "-" + opt.getId();
                        opt.setDisabled(existedSelectOpts.contains(key));
                    }
                }
                mVideos.addAll(options);
            }

            // update current select option
            if (null != mCategoryName) {
                // Restores the option last chosen in this category when the list reloads.
                VideoOption selectOption = mChooseViewModel.getCurrentCategorySelected(mCategoryName);
                if (null != selectOption) {
                    updateCurrentSelected(selectOption);
                }
            }

            mAdapter.notifyDataSetChanged();
        });
        final RecyclerView pageList = root.findViewById(R.id.edit_option_list_page);
        if (null != pageList) {
            pageList.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
            pageList.setAdapter(mAdapter);
            mAdapter.setOnRecyclerViewItemClickListener((pos) -> {
                // Ignores out-of-range positions and disabled items, so an option the caller
                // already holds can't be picked twice.
                if (pos >= 0 && pos < mVideos.size() && null != mCategoryName) {
                    final VideoOption model = mVideos.get(pos);
                    if (!model.isDisabled()) {
                        // update select option
                        mChooseViewModel.updateCurrentCategorySelected(mCategoryName, model);
                        updateCurrentSelected(model);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        return root;
    }

    /**
     * Marks items by id only, so in a list with ids 1, 2 and 3, choosing id 2 selects it and
     * clears the other two.
     */
    private void updateCurrentSelected(VideoOption option) {
        if (null == option || null == mVideos || mVideos.isEmpty()) {
            return;
        }
        final int id = option.getId();
        for(VideoOption vod : mVideos) {
            vod.setSelected(vod.getId() == id);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches after the view exists, so the observer set in onCreateView receives the result.
        mViewModel.fetchTemplateList(1, 20);
    }

    private static class VideoItemAdapter extends BaseRecyclerViewAdapter<VideoOption> {

        public VideoItemAdapter(List<VideoOption> videos) {
            super(videos);
        }

        @Override
        protected int getViewLayout(int viewType) {
            return R.layout.docip_edit_opt_video_item;
        }

        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, VideoOption bean) {
            // Binds the item layout and sets the item variable to the option.
            final ViewDataBinding vdb = DataBindingUtil.bind(holder.itemView);
            if (null != vdb) {
                vdb.setVariable(BR.item, bean);
            }
        }

        @Override
        public long getItemId(int position) {
            // The stable id comes from the item's hashCode, so it depends on how VideoOption
            // implements hashCode.
            return getItem(position).hashCode();
        }
    }
}
