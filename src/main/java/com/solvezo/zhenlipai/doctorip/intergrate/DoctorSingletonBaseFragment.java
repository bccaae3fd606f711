/*
 * Gives screens a shared title bar: it inflates the layout a subclass names, binds the title bar
 * views by id, and keeps a transport badge in that bar in step with counts from a fragment-scoped
 * TransportViewModel. onViewCreated runs the init hooks in a fixed order, then registers the
 * fragment on the default EventBus, and onDestroyView undoes that registration. The
 * setTransportShow overloads draw the badge, and only when a subclass returns true from
 * shouldShowTransportIcon. The repository field is filled through the Hilt base class.
 */
package com.solvezo.zhenlipai.doctorip.intergrate;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础的每个界面基类
 *
 */
public abstract class DoctorSingletonBaseFragment extends Hilt_DoctorSingletonBaseFragment {

    /**
     * Assigned by DoctorSingletonBaseFragment_MembersInjector, which writes the field directly, so
     * it must not become private.
     */
    @Inject DownloadRecordRepository mDownloadRepository;

    /**
     * Title bar views looked up in initView; each stays null when the layout lacks that id, so
     * every use below checks for null first.
     */
    View mTitleBarTransportLayout;
    ImageView mTitleBarTransportIcon;
    TextView mTitleBarTitle;
    View mTitleBarBackButton;
    View mTitleBarMenuLayout;
    View mTitleBarMenuIcon;
    View mTitleBarMenuHotIcon;
    TextView mTitleBarTransportIndicatorText;

    /**
     * Static, so the four sets are shared by every instance and outlive any one fragment; each is
     * created lazily on the first onViewCreated.
     */
    private static Set<String> mDownloadTasks;
    private static Set<String> mDownloadFinishTasks;
    private static Set<String> mUploadTasks;
    private static Set<String> mUploadFinishTasks;

    private TransportViewModel mTransportViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes sure the arguments hold a string "userId": new arguments are created when none
        // exist, and existing ones gain the key in place only when it is absent, so an id set by
        // the caller is never overwritten.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            args.putString("userId", String.valueOf(userId));
            setArguments(args);
        } else {
            if (!args.containsKey("userId")) {
                args.putString("userId", String.valueOf(userId));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in this order, and initView binds the title bar fields that the click
        // listener at the end relies on; a subclass that overrides initView without calling super
        // leaves the transport icon null and without a listener.
        initInstance();
        initWidget();
        initView(savedInstanceState);
        initData();
        // The static sets are created here, after the hooks, so the hooks see them as null on the
        // very first view.
        if (mDownloadTasks == null) {
            mDownloadTasks = new HashSet<>();
        }
        if (mDownloadFinishTasks == null) {
            mDownloadFinishTasks = new HashSet<>();
        }
        if (mUploadTasks == null) {
            mUploadTasks = new HashSet<>();
        }
        if (mUploadFinishTasks == null) {
            mUploadFinishTasks = new HashSet<>();
        }
        // register throws when this class and its superclasses declare no @Subscribe methods, so
        // the exception is swallowed to let fragments without handlers still start; isRegistered
        // stops a second onViewCreated from registering twice.
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception ignore) { }

        // Opens the records activity with "uploads"; requireActivity is evaluated when the icon is
        // clicked, not when the listener is set.
        if (mTitleBarTransportIcon != null) {
            mTitleBarTransportIcon.setOnClickListener(v -> {
                DoctorIpRecordsActivity.showRecordActivity(requireActivity(), "uploads");
            });
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Balances the registration in onViewCreated, so the bus stops holding and delivering
        // events to this fragment once its view is gone.
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Layout inflated by onCreateView; the title bar features only work when it contains the
     * docip_common_title ids.
     */
    protected abstract int getLayoutRes();

    /**
     * Returning false makes every setTransportShow overload do nothing; subclasses return true to
     * show the badge.
     */
    protected boolean shouldShowTransportIcon() { return false; }

    /**
     * Called from onViewCreated, where getView already returns the inflated view; if it were null,
     * nothing is bound and no observer is registered.
     */
    public void initView(Bundle savedInstanceState) {
        View itemView = getView();
        if (itemView != null) {
            mTitleBarTitle = itemView.findViewById(R.id.docip_common_title_text);
            mTitleBarBackButton = itemView.findViewById(R.id.docip_common_title_back_icon);
            mTitleBarMenuIcon = itemView.findViewById(R.id.docip_common_title_menu_icon);
            mTitleBarMenuHotIcon = itemView.findViewById(R.id.docip_common_title_menu_hot_icon);
            mTitleBarMenuLayout = itemView.findViewById(R.id.docip_common_title_menu_layout);
            mTitleBarTransportIcon = itemView.findViewById(R.id.docip_common_title_transport_icon);
            mTitleBarTransportIndicatorText = itemView.findViewById(R.id.docip_common_title_transport_indicator_text);
            mTitleBarTransportLayout = itemView.findViewById(R.id.docip_common_title_transport_layout);
            if (mTitleBarBackButton != null) {
                mTitleBarBackButton.setOnClickListener(v -> {

                });
            }
            requireActivity().getApplication();
            String.valueOf(userId);
            // ViewModelProvider(this) scopes the view model to the fragment, so it survives view
            // recreation, while observing with getViewLifecycleOwner drops the observer when the
            // view is destroyed and adds a fresh one on the next initView.
            mTransportViewModel = new ViewModelProvider(this).get(TransportViewModel.class);
            mTransportViewModel.getTransportInfo().observe(getViewLifecycleOwner(), transportInfo -> {
                if (transportInfo != null) {
                    setTransportShow(true, transportInfo);
                } else {
                    // A null value is treated as a count of 0, so the badge stays visible with the
                    // idle icon and no number.
                    setTransportShow(true, 0);
                }
            });
        }
    }

    /**
     * When hiding, only the menu layout changes, so the icon and hot dot keep their earlier
     * visibility for the next show.
     */
    public void setMenuShow(boolean menuShow, boolean hotTip) {
        if (menuShow) {
            if (mTitleBarMenuLayout != null) {
                mTitleBarMenuLayout.setVisibility(View.VISIBLE);
                if (mTitleBarMenuIcon != null) {
                    mTitleBarMenuIcon.setVisibility(View.VISIBLE);
                }
                if (mTitleBarMenuHotIcon != null) {
                    if (hotTip) {
                        mTitleBarMenuHotIcon.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the hot dot's space in the layout.
                        mTitleBarMenuHotIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            if (mTitleBarMenuLayout != null) {
                mTitleBarMenuLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setTransportShow(boolean transportShow) {
        // -1 is below 1, so showing this way gives the idle icon with no number.
        setTransportShow(transportShow, -1);
    }

    /**
     * Counts are capped at 99 for display, so 150 shows "99"; any value below 1 hides the number
     * and sets the idle icon. A positive count sets the animated drawable unless an
     * AnimationDrawable is already showing, in which case that one is started.
     */
    public void setTransportShow(boolean transportShow, int noCompleteNum) {
        if (shouldShowTransportIcon()) {
            Log.e("haha", "setTransportShow::" + noCompleteNum);
            if (transportShow) {
                if (mTitleBarTransportLayout != null) {
                    mTitleBarTransportLayout.setVisibility(View.VISIBLE);
                }
                if (mTitleBarTransportIcon != null) {
                    mTitleBarTransportIcon.setVisibility(View.VISIBLE);
                }
                if (noCompleteNum > 99) {
                    noCompleteNum = 99;
                }
                if (noCompleteNum < 1) {
                    if (mTitleBarTransportIndicatorText != null) {
                        mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
                    }
                    if (mTitleBarTransportIcon != null) {
                        mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
                    }
                } else {
                    if (mTitleBarTransportIndicatorText != null) {
                        mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                        mTitleBarTransportIndicatorText.setText(String.valueOf(noCompleteNum));
                    }
                    if (mTitleBarTransportIcon != null) {
                        Drawable drawable = mTitleBarTransportIcon.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                            animationDrawable.start();
                        } else {
                            mTitleBarTransportIcon.setImageResource(R.drawable.docip_dts_anim);
                        }
                    }
                }
            } else {
                if (mTitleBarTransportLayout != null) {
                    mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Reads running and paused totals from transportInfo; a null info leaves the bar as it is,
     * unlike the int overload.
     */
    public void setTransportShow(boolean transportShow, TransportInfo transportInfo) {
        if (!shouldShowTransportIcon()) {
            return;
        }
        if (transportInfo == null) {
            return;
        }
        if (transportShow) {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.VISIBLE);
            }
            if (mTitleBarTransportIcon != null) {
                mTitleBarTransportIcon.setVisibility(View.VISIBLE);
            }
            // Resets to the idle state first, so an earlier number or animation is cleared when
            // both totals are zero.
            if (mTitleBarTransportIndicatorText != null) {
                mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
            }
            if (mTitleBarTransportIcon != null) {
                mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
            }
            // Running transfers take precedence: with 2 uploading and 1 downloading the badge
            // reads 3 and animates, and only when none run is a paused total such as 1 + 1 = 2
            // shown, with the static icon. There is no 99 cap here.
            int totalRunning = transportInfo.getUploadingCount() + transportInfo.getDownloadingCount();
            int totalPausing = transportInfo.getUploadPausedCount() + transportInfo.getDownloadPausedCount();
            if (totalRunning > 0) {
                if (mTitleBarTransportIndicatorText != null) {
                    mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                    mTitleBarTransportIndicatorText.setText(String.valueOf(totalRunning));
                }
                if (mTitleBarTransportIcon != null) {
                    Drawable drawable = mTitleBarTransportIcon.getDrawable();
                    // Loads the animated drawable when the icon is not already one; the second
                    // instanceof check covers a null result or a resource that is not an
                    // AnimationDrawable.
                    if (!(drawable instanceof AnimationDrawable)) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.docip_dts_anim, null);
                        mTitleBarTransportIcon.setImageDrawable(drawable);
                    }
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                }
            } else if (totalPausing > 0) {
                if (mTitleBarTransportIndicatorText != null) {
                    mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                    mTitleBarTransportIndicatorText.setText(String.valueOf(totalPausing));
                }
            }
        } else {
            if (mTitleBarTransportLayout != null) {
                mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null or empty messages are skipped; requireActivity throws IllegalStateException when the
     * fragment is not attached to an activity.
     */
    public void toast(String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
