/*
 * Shows the templates the user has added, as a fixed three-column grid or a single horizontal row,
 * with a trailing add cell. Tapping the add cell launches EditOptionChooseActivity with the
 * "category-id" keys already present, and a returned option is appended to the activity-scoped
 * VideoTemplateViewModel. Tapping a template plays it full screen. Deletion goes through a confirm
 * dialog whose callback removes the item from the view model. The observer then copies the view
 * model's list into mOptions, the list the adapter reads.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoPlayerActivity;
import com.solvezo.zhenlipai.doctorip.dialog.DeleteItemConfirmDialog;
import com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class EditOptionGridFragment extends Hilt_EditOptionGridFragment implements DeleteItemConfirmDialog.DeleteConfirmListener {

    /**
     * Show styles: GRID_FIX gives a three-column grid, and any other value gives a horizontal
     * LinearLayoutManager.
     */
    public static final int SHOW_STYLE_GRID_FIX = 1;
    public static final int SHOW_STYLE_SINGLE_ROW_SCROLL = 2;
    public static final String ARG_SHOW_STYLE = "argShowStyle";
    public static final String ARG_READ_ONLY = "argReadOnly";
    public static final String ARG_MAX_ITEM_COUNT = "argMaxItemCount";
    /**
     * Argument key for whether the adapter shows a title on the add cell.
     */
    public static final String ARG_SHOW_ADD_TITLE = "argSAT";

    public static EditOptionGridFragment createInstance() {
        return createInstance(SHOW_STYLE_GRID_FIX);
    }

    public static EditOptionGridFragment createInstance(int showStyle) {
        return createInstance(showStyle, false);
    }

    /**
     * Editable, with the default cap of 6 items.
     */
    public static EditOptionGridFragment createInstanceTitle(int showStyle, boolean showAddTitle) {
        return createInstance(showStyle, false, 6, showAddTitle);
    }

    public static EditOptionGridFragment createInstance(int showStyle, boolean readOnly) {
        return createInstance(showStyle, readOnly, 6);
    }

    public static EditOptionGridFragment createInstance(int showStyle, boolean readOnly, int maxItemCount) {
        return createInstance(showStyle, readOnly, maxItemCount, false);
    }

    /**
     * Every other factory ends here, so all four arguments are always set.
     */
    public static EditOptionGridFragment createInstance(int showStyle, boolean readOnly, int maxItemCount, boolean showAddTitle) {
        final EditOptionGridFragment fg = new EditOptionGridFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_SHOW_STYLE, showStyle);
        args.putBoolean(ARG_READ_ONLY, readOnly);
        args.putInt(ARG_MAX_ITEM_COUNT, maxItemCount);
        args.putBoolean(ARG_SHOW_ADD_TITLE, showAddTitle);
        fg.setArguments(args);
        return fg;
    }

    /**
     * Tag for the delete dialog; onDeleteCallback acts only on callbacks carrying this tag.
     */
    public static final String DEL_CONFIRM = "del-confirm";
    private static final int MAX_ITEM_COUNT = 6;
    private OptionGridAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever changed in place (clear
     * and addAll) and never reassigned.
     */
    private List<VideoOption> mOptions;
    private boolean mReadOnly = false;
    private int mShowStyle = SHOW_STYLE_GRID_FIX;
    private int mMaxItemCount = MAX_ITEM_COUNT;
    private boolean mShowAddTitle = false;
    private VideoTemplateViewModel mTemplateViewModel;
    /**
     * Registered in onCreate, since result launchers must be registered before the fragment is
     * started.
     */
    private ActivityResultLauncher<Intent> mChooseLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            mReadOnly = args.getBoolean(ARG_READ_ONLY, false);
            mShowStyle = args.getInt(ARG_SHOW_STYLE, SHOW_STYLE_GRID_FIX);
            mMaxItemCount = args.getInt(ARG_MAX_ITEM_COUNT, MAX_ITEM_COUNT);
            mShowAddTitle = args.getBoolean(ARG_SHOW_ADD_TITLE, false);
        }
        mOptions = new ArrayList<>();
        mAdapter = new OptionGridAdapter(mOptions, mShowStyle, mMaxItemCount, mReadOnly, mShowAddTitle);
        // Stable ids are on, so the adapter must return an id per item; its id rule is defined in
        // the adapter.
        mAdapter.setHasStableIds(true);

        mChooseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (null != result && result.getResultCode() == Activity.RESULT_OK) {
                final Intent data = result.getData();
                if (null != data && data.hasExtra(EditOptionChooseActivity.RESULT_VIDEO_OPTION)) {
                    // Reads only the first element, matching the one-item list
                    // EditOptionChooseActivity returns.
                    final ArrayList<VideoOption> results = data.getParcelableArrayListExtra(
                            EditOptionChooseActivity.RESULT_VIDEO_OPTION);
                    if (null != results && !results.isEmpty()) {
                        final VideoOption option = results.get(0);
                        if (null != option) {
                            // Relies on mTemplateViewModel, which is assigned in onCreateView and
                            // not here; the model's observer then refreshes the grid.
                            mTemplateViewModel.appendTemplate(option);
                        }
                    }
                }
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener((pos) -> {
            // Positions at or beyond the template count are the trailing add cell; with 2
            // templates, position 2 opens the chooser.
            if (pos >= mOptions.size()) {
                if (!mReadOnly) {
                    // Stays null when nothing is added yet, so createIntent leaves the extra out.
                    // Keys look like category "A" with id 3 giving "A-3", and duplicates are
                    // dropped.
                    ArrayList<String> ids = null;
                    if (!mOptions.isEmpty()) {
                        ids = new ArrayList<>();
                        for (VideoOption opt: mOptions) {
                            String cid = opt.getCategory() + "-" + opt.getId();
                            if (!ids.contains(cid)) {
                                ids.add(cid);
                            }
                        }
                    }
                    final Intent intent = EditOptionChooseActivity.createIntent(requireActivity(), ids);
                    mChooseLauncher.launch(intent);
                }
            } else {
                // A null URL is ignored; parse or launch failures are swallowed.
                final String videoUrl = mOptions.get(pos).getVideoUrl();
                if (null != videoUrl) {
                    try {
                        Uri videoUri = Uri.parse(videoUrl);
                        VideoPlayerActivity.startPlayer(requireActivity(), videoUri, null);
                    } catch (Exception ignore){}
                }
            }
        });
        // Read-only fragments never get a delete listener.
        if (!mReadOnly) {
            mAdapter.setOnItemDeleteListener((item) -> {
                if (null != item) {
                    final FragmentManager fm = getChildFragmentManager();
                    try {
                        // Dismisses any dialog still showing under the same tag, so two confirm
                        // dialogs never stack.
                        final Fragment fg = fm.findFragmentByTag(DEL_CONFIRM);
                        if (fg instanceof DialogFragment) {
                            ((DialogFragment) fg).dismiss();
                        }
                    } catch (Exception ignore) {}
                    DeleteItemConfirmDialog.createInstance(item, "是否确认删除", "提示")
                            .show(fm, DEL_CONFIRM);
                }
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.docip_edit_opt_grid_fragment, container, false);
        final RecyclerView grid = root.findViewById(R.id.edit_option_grid_view);
        if (null != grid) {
            // Any style other than GRID_FIX falls back to the horizontal row.
            if (mShowStyle == SHOW_STYLE_GRID_FIX) {
                grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            } else {
                grid.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }
            grid.setAdapter(mAdapter);
        }
        // Activity-scoped, so every grid fragment in the same activity shares one template list.
        mTemplateViewModel = new ViewModelProvider(requireActivity()).get(VideoTemplateViewModel.class);
        mTemplateViewModel.getCurrentTemplates().observe(getViewLifecycleOwner(), (temples) -> {
            final int oldSize = mOptions.size();
            int newSize = 0;
            if (null != temples) {
                newSize = temples.size();
            }
            // Clears and refills in place because the adapter holds this same list.
            mOptions.clear();
            if (null != temples) {
                mOptions.addAll(temples);
            }
            mAdapter.notifyDataSetChanged();
            // Scrolls only when the list grew. With 3 templates, position 3 is the add cell after
            // them, which keeps the add cell in view after an append.
            if (null != grid && newSize > 0 && newSize > oldSize) {
                // scroll to the trailing add item
                grid.scrollToPosition(newSize);
            }
        });
        return root;
    }

    @Override
    public void onDeleteCallback(String typeId, String tag, Parcelable model) {
        // Acts only when the type id is "cm", the tag is DEL_CONFIRM and the model is a
        // VideoOption; any other callback is ignored.
        if ("cm".equals(typeId) && DEL_CONFIRM.equals(tag) &&
                model instanceof VideoOption) {
            mTemplateViewModel.removeTemplate((VideoOption) model);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the launcher, swallowing any error, before the superclass teardown.
        if (null != mChooseLauncher) {
            try {
                mChooseLauncher.unregister();
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();
    }
}
