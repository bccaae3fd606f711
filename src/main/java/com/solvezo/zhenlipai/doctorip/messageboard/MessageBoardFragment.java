/*
 * Shows a chat-style list of review messages and, when allowed, an option grid for choosing
 * materials to send with a new review. The fragment takes its message and template view models
 * from the host activity and observes three streams on the view's lifecycle. The message list
 * refills the adapter's list, the submit results raise toasts, and the template selections are
 * copied into the message view model. The nested adapter maps each message's source to a row
 * layout. It binds a grid of material options whose clicks reach the fragment's listener, which
 * opens the video player.
 */
package com.solvezo.zhenlipai.doctorip.messageboard;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoPlayerActivity;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageBoardFragment extends Hilt_MessageBoardFragment {

    /**
     * Created once in onCreate and handed to the adapter in onViewCreated; the message observer
     * clears and refills it before notifying that adapter.
     */
    private ArrayList<ReviewMessage> mItems;
    private ReviewMessageAdapter mAdapter;
    private ViewDataBinding mBinding;

    private MessageBoardViewModel mViewModel;
    private VideoTemplateViewModel mTemplateViewModel;


    public MessageBoardFragment() {
    }

    /**
     * 新建一个实例
     *
     * @param feature     featuer字段
     * @param contentId   视频或产品的ID等
     * @param canSubmit   是否可以提交
     * @param origMessage 初始的列表，从上个界面把Message值带进来
     * @return 实例
     */
    public static MessageBoardFragment newInstance(String feature, String contentId, boolean canSubmit, ArrayList<ReviewMessage> origMessage) {
        // The argument keys match the keys MessageBoardViewModel reads from its SavedStateHandle;
        // "messages" is left out for a null or empty list, so a reader then gets null.
        MessageBoardFragment fragment = new MessageBoardFragment();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("contentId", contentId);
        args.putBoolean("canSubmit", canSubmit);
        if (origMessage != null && !origMessage.isEmpty()) {
            args.putParcelableArrayList("messages", origMessage);
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allocated here rather than in onViewCreated, so the list belongs to the fragment
        // instance and outlives any single view.
        mItems = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.message_board_fragment,
            container,
            false
        );

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models are scoped to the host activity, so this fragment shares their
        // instances with anything else that obtains them from the same activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        mViewModel = viewModelProvider.get(MessageBoardViewModel.class);
        mTemplateViewModel = viewModelProvider.get(VideoTemplateViewModel.class);

        /*********************************
         * 绑定View，数据，事件等
         ***********************************/

        mAdapter = new ReviewMessageAdapter(mItems);
        // Only real options open the player: null items, add-button entries and options without a
        // video URL are ignored, and any failure to parse or start is swallowed.
        mAdapter.setOnOptionItemClickListener((position, item) -> {
            if (item != null && !item.isAddButton()) {
                String url = item.getVideoUrl();
                if (url != null) {
                    try {
                        Uri videoUri = Uri.parse(url);
                        VideoPlayerActivity.startPlayer(requireActivity(), videoUri, null);
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Ids come from getItemId, which uses each message's hashCode.
        mAdapter.setHasStableIds(true);

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Observing on the view lifecycle stops delivery once the view is destroyed and registers
        // again for a recreated view.
        mViewModel.getMessageLiveData().observe(lifecycleOwner, messages -> {
            mItems.clear();
            if (messages != null && !messages.isEmpty()) {
                mItems.addAll(messages);
                //检查一下，如果最后一项是自己，那么往后面加一个系统通知
                ReviewMessage last = messages.get(messages.size() - 1);
                if ("self".equals(last.getSource())
                    && "normal".equals(last.getStatus())) {
                    ReviewMessage sysNotice = new ReviewMessage();
                    sysNotice.setStatus("normal");
                    sysNotice.setSource("sys");
                    sysNotice.setContent("专属运营已收到您的意见，会及时与您沟通");
                    mItems.add(sysNotice);
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        // Only the "api", "network" and "ui" types show a toast, falling back to the default text
        // when stateMessage is null; "success" and any other type fall to default and show
        // nothing.
        mViewModel.getSubmitInfo().observe(lifecycleOwner, error -> {
            if (error != null && error.errorType != null) {
                switch (error.errorType) {
                    case "api":
                    case "network":
                    case "ui":
                        //用户界面、登录、提交等错误，吐丝
                        String text = error.stateMessage != null
                            ? error.stateMessage
                            : "网络状况不佳，请稍后再试";
                        Toast toast = Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    default:
                        break;
                }
            }
        });

        // Keeps the message view model's options in step with the template selection, so the next
        // submitReview sends whatever was selected last.
        mTemplateViewModel.getCurrentTemplates().observe(lifecycleOwner, options -> {
            mViewModel.updateOptions(options);
        });

        // The lifecycle owner lets LiveData used in the layout update the views; the viewModel and
        // messageAdapter variables are what the layout binds to.
        mBinding.setLifecycleOwner(lifecycleOwner);
        mBinding.setVariable(BR.viewModel, mViewModel);
        mBinding.setVariable(BR.messageAdapter, mAdapter);

        //加载多选的界面

        if (mViewModel.getCanSubmit() && BuildConfig.DOCIP_WITH_EDIT_OPTION) {

            // Reached only when submitting is allowed and the build flag is on. Any exception
            // while creating or committing the grid fragment is swallowed, which leaves the
            // docip_review_material_grid container empty.
            FragmentManager fm = getChildFragmentManager();
            Fragment existent = fm.findFragmentByTag("material_grid");
            if (existent == null) {
                try {
                    EditOptionGridFragment optionFragment = EditOptionGridFragment.createInstanceTitle(2, true);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.docip_review_material_grid, optionFragment);
                    ft.commit();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Chooses a row layout for each message by its source and binds the message plus an optional
     * grid of its material options.
     */
    public static class ReviewMessageAdapter extends BaseRecyclerViewAdapter<ReviewMessage> {

        public static final int VIEW_TYPE_OTHER = 1;
        public static final int VIEW_TYPE_SYS = 2;
        public static final int VIEW_TYPE_SELF = 3;

        public interface OnOptionItemClickListener {
            void onOptionItemClick(int pos, VideoOption item);
        }


        private OnOptionItemClickListener mListener;

        public ReviewMessageAdapter(List<ReviewMessage> mItems) {
            super(mItems);
        }

        @Override
        public int getItemViewType(int position) {
            ReviewMessage item = mItems.get(position);
            String source = item.getSource();
            String status = item.getStatus();

            // A null or empty source counts as a system row; of the other sources, "self" and "ot"
            // get their own types and everything else, "sys" included, is a system row.
            if (source == null || source.isEmpty()) {
                return VIEW_TYPE_SYS;
            }
            switch (source) {
                case "self":
                    return VIEW_TYPE_SELF;
                case "ot":
                    return VIEW_TYPE_OTHER;
                case "sys":
                    return VIEW_TYPE_SYS;
                default:
                    return VIEW_TYPE_SYS;
            }
        }

        @Override
        protected int getViewLayout(int viewType) {
            // Any view type not listed falls back to the system row layout.
            switch (viewType) {
                case VIEW_TYPE_OTHER:
                    return R.layout.docip_mb_item_other;
                case VIEW_TYPE_SELF:
                    return R.layout.docip_mb_item_self_0;
                case VIEW_TYPE_SYS:
                    return R.layout.docip_mb_item_sys;
                default:
                    return R.layout.docip_mb_item_sys;
            }
        }


        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, ReviewMessage bean) {
            View view = holder.itemView;
            // Reuses a binding already attached to the recycled view, or else binds one now; if
            // neither yields a binding, the row stays unbound.
            ViewDataBinding binding = DataBindingUtil.getBinding(view);
            if (binding == null) {
                binding = DataBindingUtil.bind(view);
            }
            if (binding != null) {
                binding.setVariable(BR.item, bean);
                List<VideoOption> materialOptions = bean.getMaterialOptions();
                if (materialOptions != null && !materialOptions.isEmpty()) {
                    //设置多选框的值
                    OptionGridAdapter gridAdapter = new OptionGridAdapter(materialOptions, 2, 6, true);
                    binding.setVariable(BR.gridAdapter, gridAdapter);

                    // mListener is read at click time, so a listener set after binding still gets
                    // the click.
                    gridAdapter.setOnRecyclerViewItemClickListener(pos -> {
                        VideoOption option = gridAdapter.getItem(pos);
                        if (mListener != null) {
                            mListener.onOptionItemClick(pos, option);
                        }
                    });

                } else {
                    // Cleared so that a recycled row does not keep the grid of the message it
                    // showed before.
                    binding.setVariable(BR.gridAdapter, null);
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // The int hash is widened to long to serve as the stable id.
            return mItems.get(position).hashCode();
        }

        public void setOnOptionItemClickListener(OnOptionItemClickListener mListener) {
            this.mListener = mListener;
        }
    }


}
