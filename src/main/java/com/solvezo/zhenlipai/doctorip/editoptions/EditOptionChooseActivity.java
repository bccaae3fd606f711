/*
 * Lets the user pick one video template and returns it to the caller. It hosts an
 * EditVideoCategoryFragment and passes its own intent extras down to it. It shares an
 * activity-scoped TemplateChooseViewModel with the list pages, so a selection made on a page
 * reaches the observer here, which plays that video in a VideoPlayerFragment tagged "video_player"
 * if one is attached. The apply button returns the current selection as a one-item parcelable
 * list, or shows a toast when nothing is selected.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.activity.home.videomanager.VideoPlayerFragment;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class EditOptionChooseActivity extends Hilt_EditOptionChooseActivity implements VideoPlayerFragment.OnVideoStartListener {

    /**
     * Key for a list of "category-id" strings naming options the caller already holds; the extras
     * bundle carries it to the category and list fragments.
     */
    public static final String EXTRA_ALREADY_SELECTED_OPTIONS = "eASOs";
    /**
     * Result key; the value is always a list holding exactly one VideoOption.
     */
    public static final String RESULT_VIDEO_OPTION = "rvo";

    /**
     * Leaves the extra out when options is null or empty, so receivers must treat a missing key as
     * "nothing selected yet".
     */
    public static Intent createIntent(Context context, ArrayList<String> options) {
        Intent intent = new Intent(context, EditOptionChooseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (null != options && !options.isEmpty()) {
            intent.putStringArrayListExtra(EXTRA_ALREADY_SELECTED_OPTIONS, options);
        }
        return intent;
    }

    /**
     * Obtained from this activity's ViewModelProvider, so EditVideoListFragment gets the same
     * instance through requireActivity().
     */
    private TemplateChooseViewModel mChooseViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_edit_opt_chooser_activity);
        final TextView title = findViewById(R.id.docip_common_title_text);
        if (null != title) {
            title.setText("选择素材");
        }
        final View backIcon = findViewById(R.id.docip_common_title_back_icon);
        if (null != backIcon) {
            backIcon.setOnClickListener((v) -> finish());
        }
        final Button applyBtn = findViewById(R.id.edit_option_apply_btn);
        if (null != applyBtn) {
            applyBtn.setOnClickListener((v) -> {
                // Reads the shared view model's latest value, so whichever page the user tapped
                // last decides the result.
                final VideoOption current = mChooseViewModel.getCurrentSelected().getValue();
                if (null != current) {
                    final Intent result = new Intent();
                    final ArrayList<VideoOption> opts = new ArrayList<>();
                    opts.add(current);
                    result.putParcelableArrayListExtra(RESULT_VIDEO_OPTION, opts);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    Toast.makeText(this, "请选择素材", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The view model is created after the click listener is set, which is fine because the
        // listener only reads it on a later click.
        final ViewModelProvider vp = new ViewModelProvider(this);
        mChooseViewModel = vp.get(TemplateChooseViewModel.class);
        mChooseViewModel.getCurrentSelected().observe(this, videoOption -> {
           if (null != videoOption) {
               Log.d("DEO", "select option: " + videoOption);
               final String url = videoOption.getVideoUrl();
               if (null != url) {
                   try {
                       final Uri videoUri = Uri.parse(url);
                       final FragmentManager fm = getSupportFragmentManager();
                       // Playback needs a fragment with this tag; without one, a selection is only
                       // logged.
                       final Fragment fg = fm.findFragmentByTag("video_player");
                       if (fg instanceof VideoPlayerFragment) {
                           ((VideoPlayerFragment) fg).startPlayVideo(videoUri, videoOption.getTemplateName(),
                                   videoOption.getCoverUrl());
                       }
                   } catch (Exception ignored) {
                   }
               }
           }
        });

        // Create Fragment
        final FragmentManager fm = getSupportFragmentManager();
        // Skips adding the fragment when the fragment manager already restored it after
        // recreation, so a second copy is never stacked.
        final Fragment fg = fm.findFragmentByTag("video_cat");
        if (null == fg) {
            try {
                // Passes the whole extras bundle, which may be null, so the already-selected list
                // reaches the pages.
                Fragment catFragment = EditVideoCategoryFragment.createInstance(getIntent().getExtras());
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.edit_option_cat_fragment, catFragment, "video_cat");
                transaction.commit();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onStartPrepared(String message) {
        // do nothing
    }

    /**
     * Any failure while showing the toast is swallowed, so a playback error never crashes the
     * screen.
     */
    @Override
    public void onPlayError(String message) {
        try {
            Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
