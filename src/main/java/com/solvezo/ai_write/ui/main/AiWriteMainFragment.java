/*
 * Hosts the main AI-write screen. Once the view exists, it binds to AiWriteMainViewModel, waits
 * for an access token, and then swaps a document list into the child container. It also opens a
 * bottom popup from the add button. The fragment's arguments reach the view model through its
 * SavedStateHandle. The view model publishes either a token or an ErrorInfo, and the fragment
 * responds by replacing the child fragment or by showing a toast. mRoot, mAddBtn and mWindow are
 * shared between the view callbacks and the popup code, and they belong to the current view only.
 */
package com.solvezo.ai_write.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.ai_write.R;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AiWriteMainFragment extends Hilt_AiWriteMainFragment {

    private AiWriteMainViewModel mViewModel;

    private View mRoot;
    private View mAddBtn;
    /**
     * Built lazily on the first add click and then reused; onDestroyView clears it so that a later
     * view builds a new one tied to its own root and buttons.
     */
    private PopupWindow mWindow;

    /**
     * The bundle becomes the fragment's arguments. The view model reads userId, userToken, x-token
     * and projectId from them, and they are also copied into the document list's arguments.
     */
    public static AiWriteMainFragment newInstance(Bundle bundle) {
        AiWriteMainFragment fragment = new AiWriteMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ai_write_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoot = view.findViewById(R.id.ai_write_main);

        // Scoped to the fragment rather than its view, so a recreated view reattaches to the same
        // instance and its token. Creation throws IllegalArgumentException when the arguments hold
        // neither x-token nor both userId and userToken.
        mViewModel = new ViewModelProvider(this).get(AiWriteMainViewModel.class);

        // Observers tied to the view lifecycle are removed when the view is destroyed. They are
        // added again for a new view and receive the latest value on attach.
        LifecycleOwner viewOwner = getViewLifecycleOwner();

        // A null or empty token is ignored. LiveData replays its current value to a new observer,
        // so a recreated view installs a fresh document list again. Example: arguments {projectId:
        // p1} plus token t1 give the child {projectId: p1, x-token: t1}.
        mViewModel.getXToken().observe(viewOwner, token -> {
            if (token != null && !token.isEmpty()) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction trans = fm.beginTransaction();

                Bundle bundle = getArguments();
                // A fresh bundle is filled instead of writing into getArguments(), so the
                // fragment's own arguments never gain the token key.
                Bundle args = new Bundle();
                if (bundle != null) {
                    args.putAll(bundle);
                }
                args.putString("x-token", token);

                AiWriteDocumentListFragment docs = AiWriteDocumentListFragment.newInstance(args);

                trans.replace(R.id.ai_write_main_container, docs);
                // commitNow runs the replacement synchronously, so the child is attached before
                // this observer returns.
                trans.commitNow();
            }
        });
        // Only errors that carry a non-null stateMessage are toasted; the last error is also
        // replayed to the observer of a newly created view.
        mViewModel.getErrorInfo().observe(viewOwner, info -> {
            if (info != null && info.stateMessage != null) {
                Toast.makeText(getContext(), info.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        Toolbar toolbar = view.findViewById(R.id.ai_write_main_toolbar);

        mAddBtn = view.findViewById(R.id.ai_write_main_add_btn);
        // Guarded in case the layout has no add button, in which case the popup is never
        // reachable.
        if (mAddBtn != null) {
            mAddBtn.setOnClickListener(v -> {
                showAddPopupMenu();
            });
        }
    }

    /**
     * Builds the popup once, then shows it at the bottom of mRoot and hides the add button. The
     * dismiss listener brings the button back, so the button stays hidden only while the popup is
     * open.
     */
    private void showAddPopupMenu() {
        Context context = getContext();
        if (mWindow == null) {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();

            // mRoot is passed as parent only so the popup layout's root parameters resolve, and it
            // must be a ViewGroup for this cast; attachToRoot false keeps the content out of
            // mRoot.
            View content = LayoutInflater.from(context).inflate(R.layout.ai_write_add_popup, (ViewGroup) mRoot, false);
            // The width is the full display width in pixels and the height wraps the content; the
            // final true makes the window focusable.
            mWindow = new PopupWindow(content, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            View addOnlineBtn = content.findViewById(R.id.ai_write_add_online_btn);
            if (addOnlineBtn != null) {
                // Each option button only dismisses the popup, which in turn fires the dismiss
                // listener set below.
                addOnlineBtn.setOnClickListener(v -> {
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                });
            }
            View addUploadBtn = content.findViewById(R.id.ai_write_add_upload_btn);
            if (addUploadBtn != null) {
                addUploadBtn.setOnClickListener(v -> {
                    if (mWindow != null) {
                        mWindow.dismiss();
                    }
                });
            }

            // PopupWindow elevation is given in pixels, not dp.
            mWindow.setElevation(2);
            // Restore the add button once the popup closes
            mWindow.setOnDismissListener(() -> {
                if (mAddBtn != null) {
                    mAddBtn.setVisibility(View.VISIBLE);
                }
            });
        }
        if (mWindow != null) {
            // Runs on every call, reusing the same window, so the show-and-hide pairing with the
            // add button repeats for each open.
            mWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
            if (mAddBtn != null) {
                mAddBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // If the popup is showing, dismissing it fires the listener and restores the old add
        // button. Nulling the field makes the next view build a popup tied to its own mRoot.
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        super.onDestroyView();
    }

}
