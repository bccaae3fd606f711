/*
 * Hosts one ContentShowFragment for a content type and id passed in the intent.
 * showContentActivity launches it only when both values are non-null. onCreate sets an optional
 * title resource and reuses a fragment already registered under its tag; otherwise it builds one
 * from the trimmed extras, then places it in the container.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.activity.home.videomanager.fragments.ContentShowFragment;
import com.solvezo.zhenlipai.doctorip.R;

public class VideoManagerContentShowActivity extends Hilt_VideoManagerContentShowActivity {
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    public static final String EXTRA_CONTENT_ID = "extra_content_id";
    public static final String EXTRA_TITLE_ID = "extra_title_id";
    private static final String FRAGMENT_TAG_CONTENT_SHOW = "content-show-fragment";
    private String mContentType;
    private String mContentId;
    private ContentShowFragment mContentShowFragment;

    public static void showContentActivity(Context context, String contentType, String contentId, int titleId) {
        if (contentType != null && contentId != null) {
            Intent intent = new Intent(context, VideoManagerContentShowActivity.class);
            intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
            intent.putExtra(EXTRA_CONTENT_ID, contentId);
            intent.putExtra(EXTRA_TITLE_ID, titleId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_manager_content_show_activity);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_TITLE_ID)) {
            int titleId = intent.getIntExtra(EXTRA_TITLE_ID, 0);
            // 0 counts as no title, the same value getIntExtra returns by default.
            if (titleId != 0) {
                // An invalid resource id throws; the exception is ignored, so the screen still
                // opens with its default title.
                try {
                    setTitle(titleId);
                } catch (Exception ignore) {}
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the fragment, and reusing it
        // avoids building a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_CONTENT_SHOW);
        if (fragment != null && fragment instanceof ContentShowFragment) {
            mContentShowFragment = (ContentShowFragment) fragment;
        }

        if (intent.hasExtra(EXTRA_CONTENT_TYPE)) {
            String contentType = intent.getStringExtra(EXTRA_CONTENT_TYPE);
            if (contentType != null) {
                // Trimmed, so " abc " and "abc" name the same content; a missing extra leaves the
                // field null.
                mContentType = contentType.trim();
            }
        }
        if (intent.hasExtra(EXTRA_CONTENT_ID)) {
            String contentId = intent.getStringExtra(EXTRA_CONTENT_ID);
            if (contentId != null) {
                mContentId = contentId.trim();
            }
        }

        // A fragment is built from the current extras only when none was found under the tag.
        if (mContentShowFragment == null) {
            mContentShowFragment = ContentShowFragment.createFragment(mContentType, mContentId);
        }

        // The tag used here is the one findFragmentByTag looks up the next time the activity is
        // created.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.video_manager_content_show_container, mContentShowFragment, FRAGMENT_TAG_CONTENT_SHOW);
        transaction.commit();
    }
}
