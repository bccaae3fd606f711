/*
 * Shows a list of project entries for one activity id and opens an entry when it is tapped.
 * onCreate reads the launch extras into fields, builds a RecyclerView adapter over mMenuItems, and
 * registers observers on AreaEntryViewModel's loading, menu and title LiveData. It then calls
 * fetchList, whose results refill the list. Tapping the first row or an "inner" item opens
 * EmptyAuthMainActivity. A "json" item opens a web component through FeatureRouter when it has a
 * next URL, and otherwise shows a not-available dialog whose button is handled as a no-op.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.data.ProjectItem;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;
import com.solvezo.zhenlipai.common.dialog.CommonDialogFragment;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class BoLanYiShuEntryActivity extends Hilt_BoLanYiShuEntryActivity implements CommonDialogCallback {
    private AreaEntryViewModel mViewModel;
    private BaseRecyclerViewAdapter<ProjectItem> mAdapter;
    private ContentLoadingProgressBar mProgressBar;

    /**
     * The backing list for the adapter. It is refilled in place by the menus observer instead of
     * being replaced.
     */
    private final List<ProjectItem> mMenuItems = new ArrayList<>();
    private TextView mTextTitle;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DEF_ICON = "firstIcon";
    public static final String EXTRA_ACTIVITY_ID = "activityId";
    public static final String EXTRA_JUMP_URL = "jumpUrl";
    public static final String EXTRA_ARGS = "args";

    private String mFirstIcon;
    private String mActivityId;
    private String mJumpUrl;
    public static final String DLG_TAG_UN_IMPL = "UnImplement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_area_entry_activity);

        View back = findViewById(R.id.article_entry_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }

        mTextTitle = findViewById(R.id.article_entry__title);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TITLE)) {
            String titleValue = intent.getStringExtra(EXTRA_TITLE);
            // The title is only overridden when the extra contains this fixed phrase. A title
            // later delivered by getEntryTitle() replaces it either way.
            if (titleValue != null && mTextTitle != null &&  titleValue.contains("智慧洞察")) {
                mTextTitle.setText("智慧洞察");
            }
        }

        if (intent.hasExtra(EXTRA_DEF_ICON)) {
            mFirstIcon = intent.getStringExtra(EXTRA_DEF_ICON);
        }

        // This may stay null if the extra is missing, and fetchList then receives null.
        if (intent.hasExtra(EXTRA_ACTIVITY_ID)) {
            mActivityId = intent.getStringExtra(EXTRA_ACTIVITY_ID);
        }

        if (intent.hasExtra(EXTRA_JUMP_URL)) {
            mJumpUrl = intent.getStringExtra(EXTRA_JUMP_URL);
        }

        mProgressBar = findViewById(R.id.article_entry_pb);

        RecyclerView list = findViewById(R.id.article_entry_list);
        if (list != null) {
            mAdapter = new BaseRecyclerViewAdapter<ProjectItem>(mMenuItems) {
                @Override
                protected void setBindViewHolder(BaseRecyclerViewHolder holder, ProjectItem bean) {
                    holder.setText(R.id.article_area_entry_title, bean.getTitle());
                    holder.setText(R.id.article_area_entry_sub_title, bean.getSubTitle());

                    String url = bean.getIcon();
                    View view = holder.getView(R.id.article_area_entry_icon);
                    if (view != null && view instanceof ImageView) {
                        ImageView iv = (ImageView) view;
                        // A null or empty icon URL skips Glide and sets the default drawable
                        // directly. Otherwise Glide loads the URL, with the same drawable as the
                        // placeholder.
                        if (url != null && !url.isEmpty()) {
                            Glide.with(BoLanYiShuEntryActivity.this).load(url)
                                    .placeholder(R.drawable.def_grid_zz_list)
                                    .centerCrop().into(iv);
                        } else {
                            iv.setImageResource(R.drawable.def_grid_zz_list);
                        }
                    }
                }

                @Override
                protected int getViewLayout(int viewType) {
                    return R.layout.article_area_entry_item;
                }
            };

            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                ProjectItem bean = mMenuItems.get(position);
                String type = bean.getType();
                // Position 0 always takes this branch whatever its type. For example, a first row
                // typed "json" still opens EmptyAuthMainActivity, while a "json" row at position 2
                // goes to the web branch.
                if (type.equals("inner") || position == 0) {
                    Intent innerIntent = new Intent(BoLanYiShuEntryActivity.this, EmptyAuthMainActivity.class);
                    // All extras of this activity's own launch intent are copied first. The keys
                    // put afterwards therefore replace any same-named values from the launch
                    // intent.
                    innerIntent.putExtras(getIntent());

                    innerIntent.putExtra("efes", mJumpUrl);

                    innerIntent.putExtra("efrT", "/literature/analyze/list");
                    innerIntent.putExtra("efff", true);
                    innerIntent.putExtra("efwj", true);
                    startActivity(innerIntent);
                }
                else if (type.equals("json")) {
                    String jumpingUrl = bean.getNextUrl();

                    // Both a null and an empty next URL count as not implemented and show the
                    // dialog tagged DLG_TAG_UN_IMPL, which onCommonDialogButton receives.
                    if (jumpingUrl == null || jumpingUrl.isEmpty()) {
                        CommonDialogFragment dialog = CommonDialogFragment.createDialog("功能暂未开通", null, "确认", true);
                        dialog.show(getSupportFragmentManager(), DLG_TAG_UN_IMPL);
                    } else {
                        String combineUrl = jumpingUrl;
                        try {
                            Uri nextUri =  Uri.parse(jumpingUrl);
                            Uri.Builder builder = nextUri.buildUpon();
                            builder.appendQueryParameter("uid", String.valueOf(userId));
                            builder.appendQueryParameter("token", String.valueOf(token));
                            Uri combined = builder.build();
                            combineUrl = combined.toString();
                        } catch (Exception ignored) {

                        }

                        try {
                            // This intent is never started. It only collects the "url" and
                            // "extra_with_cache" extras into the bundle passed to FeatureRouter
                            // along with the parsed URI.
                            Intent webIntent = new Intent();
                            webIntent.putExtra("url", combineUrl);
                            webIntent.putExtra("extra_with_cache", false);

                            String specPath = "/web/x5/simple";
                            Uri uriPath = Uri.parse(combineUrl);
                            FeatureRouter.getInstance().startFeatureComponent(this, specPath, webIntent.getExtras(), uriPath, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } catch (Exception e) {
                            // A failure to launch is only logged, so the tap then has no visible
                            // effect.
                            Log.e("BoLanYiShuEntryActivity", "startFeatureComponent failed", e);
                        }
                    }
                }
            });

            list.setAdapter(mAdapter);
            list.setLayoutManager(new LinearLayoutManager(this));
        }

        mViewModel = new ViewModelProvider(this).get(AreaEntryViewModel.class);

        // A null or false value hides the progress bar, and only true shows it.
        mViewModel.getLoading().observe(this, aBoolean -> {
            if (mProgressBar != null) {
                if (aBoolean != null && aBoolean) {
                    mProgressBar.show();
                } else {
                    mProgressBar.hide();
                }
            }
        });

        // A null list is ignored and keeps the current rows. An empty list clears the rows and
        // still notifies the adapter, so the screen empties.
        mViewModel.getMenus().observe(this, menuItemNewList -> {
            if (menuItemNewList != null) {
                mMenuItems.clear();
                if (!menuItemNewList.isEmpty()) {
                    mMenuItems.addAll(menuItemNewList);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mViewModel.getEntryTitle().observe(this, title -> {
            if (title != null && mTextTitle != null) {
                mTextTitle.setText(title);
            }
        });

        // The fetch starts only after every observer is registered, so the loading, menu and title
        // updates it posts reach the views wired above.
        mViewModel.fetchList(mActivityId);
    }

    @Override
    public boolean onCommonDialogButton(String tag, int whichButton, Object userObject) {
        boolean handle = false;
        switch (tag) {
            case DLG_TAG_UN_IMPL: {
            }
            break;
        }

        return handle;
    }
}
