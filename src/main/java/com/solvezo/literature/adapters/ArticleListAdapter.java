/*
 * Lists ArticleItem rows and appends one footer row that shows a loading-state message while more
 * loading is enabled and the list is not empty. Article rows are data-bound to the item, the
 * shared presenter and the favorite-mode flag. In favorite mode a tap toggles the item's favorite
 * selection instead of calling the click listener. The loading-state and more-enabled setters do
 * not notify the adapter, so callers must trigger a refresh themselves. Diffing matches rows by
 * pmid and article id and compares contents with equals.
 */
package com.solvezo.literature.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.ui.result.ResultItemPresenter;
import com.solvezo.zhenlipai.common.adapters.RecyclerOnItemClickListener;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;

public class ArticleListAdapter extends ListAdapter<ArticleItem, RecyclerView.ViewHolder> {
    // View type of the trailing "load more" footer
    private static final int VIEW_TYPE_FOOT = 9832;

    private RecyclerOnItemClickListener<ArticleItem> mOnItemClickListener;
    private ResultItemPresenter mPresenter;
    /**
     * Decides the footer's text the next time the footer row is bound.
     */
    private LoadingState mLoadingState = LoadingState.LOADING_STATE_NORMAL;
    /**
     * While true and the list is not empty, the count includes one extra footer row.
     */
    private boolean mMoreEnabled = true;
    /**
     * Bound as editMode on every article row and switches what a tap does.
     */
    private boolean mInFavoriteMode;

    public ArticleListAdapter() {
        super(new DIFF_CALLBACK());
    }

    /**
     * Rebinds every row so each editMode binding picks up the new value, then returns the mode now
     * in effect.
     */
    public boolean switchFavoriteMode() {
        mInFavoriteMode = !mInFavoriteMode;
        notifyDataSetChanged();
        return mInFavoriteMode;
    }

    public void resetFavoriteMode(boolean inFavoriteMode) {
        mInFavoriteMode = inFavoriteMode;
        notifyDataSetChanged();
    }

    /**
     * For example, 20 articles with more enabled gives 21 rows, with the footer at position 20. An
     * empty list gives 0 rows and no footer.
     */
    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        if (mMoreEnabled && size > 0)
            return size + 1;
        return size;
    }

    /**
     * Article count without the footer row.
     */
    public int getRealCount() {
        return super.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Article rows use the item's hash code as their id; the footer uses its own position, for
        // example 20 after 20 articles.
        if (position < super.getItemCount()) {
            ArticleItem item = getItem(position);
            return item.hashCode();
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int size = super.getItemCount();
        // Every position at or past the last article, and any position when the list is empty, is
        // treated as the footer.
        if (size <= 0 || position >= size)
            return VIEW_TYPE_FOOT;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh;
        // The footer is inflated without data binding. Article rows go through DataBindingUtil so
        // onBindViewHolder can look the binding up again from the view.
        if (viewType == VIEW_TYPE_FOOT) {
            View itemView = inflater.inflate(R.layout.literature_load_more_foot_layout, parent, false);
            vh = new FooterViewHolder(itemView);
        } else {
            View view = DataBindingUtil
                    .inflate(inflater, R.layout.literature_result_item, parent, false)
                    .getRoot();
            ArticleViewHolder viewHolder = new ArticleViewHolder(view);
            vh = viewHolder;
            view.setOnClickListener(v -> {
                // The position is read at click time, so a row that has moved reports its current
                // index. NO_POSITION (-1) is rejected by the check below.
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < getItemCount()) {
                    ArticleItem item = getItem(position);
                    // A click listener must be set even in favorite mode, because this null check
                    // comes before the mode branch.
                    if (item != null && mOnItemClickListener != null) {
                        if (mInFavoriteMode) {
                            // Items with collectFlag 1 are forced to unselected; any other item
                            // flips its selection. The whole list is then rebound to show the
                            // change.
                            if (item.getCollectFlag() == 1) {
                                item.setInFavoriteSel(false);
                            }else
                                item.setInFavoriteSel(!item.isInFavoriteSel());
                            notifyDataSetChanged();
                        } else {
                            mOnItemClickListener.onItemClick(item);
                        }
                    }
                }
            });
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindState(mLoadingState);
        } else {
            ArticleItem item = getItem(position);
            ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
            // Views that have no data binding are left as inflated.
            if (binding != null) {
                binding.setVariable(BR.item, item);
                binding.setVariable(BR.presenter, mPresenter);
                binding.setVariable(BR.editMode, mInFavoriteMode);
            }
        }
    }

    /**
     * Does not notify the adapter; the footer text only changes when the footer row is next bound.
     */
    public void setLoadingState(LoadingState loadingState) {
        mLoadingState = loadingState;
    }

    /**
     * Does not notify the adapter, although it changes the count by adding or removing the footer
     * row.
     */
    public void setMoreEnabled(boolean uiLoadMoreEnable) {
        mMoreEnabled = uiLoadMoreEnable;
    }

    public void setOnItemClickListener(RecyclerOnItemClickListener<ArticleItem> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setPresenter(ResultItemPresenter presenter) {
        mPresenter = presenter;
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextState;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextState = itemView.findViewById(R.id.literature_load_more_state_title);
        }

        /**
         * The normal state and any other unlisted state clear the text.
         */
        void bindState(LoadingState state) {
            if (mTextState != null) {
                switch (state) {
                    case LOADING_STATE_ERROR:
                        mTextState.setText("加载失败，请重试");
                        break;
                    case LOADING_STATE_LOADING:
                        mTextState.setText("加载中...");
                        break;
                    case LOADING_STATE_NO_MORE:
                        mTextState.setText("没有更多内容啦");
                        break;
                    default:
                        mTextState.setText("");
                        break;
                }
            }
        }
    }

    public static class DIFF_CALLBACK extends DiffUtil.ItemCallback<ArticleItem> {
        @Override
        public boolean areItemsTheSame(@NonNull ArticleItem oldItem, @NonNull ArticleItem newItem) {
            // Rows match only when both pmid and article id are non-null and equal. An item with
            // either value null never matches, so it is removed and re-inserted on each update.
            return contentEquals(oldItem.getPmid(), newItem.getPmid())
                    && contentEquals(oldItem.getArticleId(), newItem.getArticleId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ArticleItem oldItem, @NonNull ArticleItem newItem) {
            return oldItem.equals(newItem);
        }

        private static boolean contentEquals(String a, String b) {
            if (a == null || b == null)
                return false;
            return a.equals(b);
        }
    }
}
