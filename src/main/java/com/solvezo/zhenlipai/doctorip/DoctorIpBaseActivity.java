/*
 * Base activity for screens with the common title bar. onCreate sets the subclass layout, runs the
 * init hooks, creates the shared task sets, joins the default EventBus and makes the transport
 * icon call DoctorIpRecordsActivity.showRecordActivity with uploads. initView binds the title-bar
 * views and observes TransportViewModel, so each new transfer state is redrawn through
 * setTransportShow. The transport badge reacts only when a subclass overrides
 * shouldShowTransportIcon to return true. The title, menu and transport helpers skip any title-bar
 * view the layout does not contain.
 */
package com.solvezo.zhenlipai.doctorip;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.database.TransportInfo;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel;
import com.solvezo.zhenlipai.events.EmptyEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DoctorIpBaseActivity extends Hilt_DoctorIpBaseActivity {

    /**
     * Set by field injection through the members injector, so it must not become private.
     */
    @Inject
    DownloadRecordRepository mDownloadRepository;

    /**
     * Returning 0 skips setContentView entirely and leaves the subclass to set its own content; a
     * failing inflate is logged and startup continues without a layout.
     */
    protected abstract int getLayoutRes();

    /**
     * Title-bar views, assigned in initView; any of them is null when the layout lacks that view.
     */
    TextView mTitleBarTitle;
    View mTitleBarBackButton;
    View mTitleBarMenuIcon;
    View mTitleBarMenuHotIcon;
    View mTitleBarMenuLayout;
    ImageView mTitleBarTransportIcon;
    TextView mTitleBarTransportIndicatorText;
    View mTitleBarTransportLayout;

    /**
     * Static, so these sets are shared by every instance of every subclass and outlive single
     * activities; each is created by the first onCreate that finds it null.
     */
    private static Set<String> mDownloadTasks;
    private static Set<String> mDownloadFinishTasks;
    private static Set<String> mUploadTasks;
    private static Set<String> mUploadFinishTasks;

    private TransportViewModel mTransportViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = this.getLayoutRes();
        if (layoutRes != 0) {
            try {
                setContentView(layoutRes);
            } catch (Exception e) {
                Log.e("DoctorIpBaseActivity", "setContentView failed", e);
            }
        }
        // The hooks run after the layout is set, so their view lookups find the title bar;
        // initView must also run before the transport click listener below, which depends on the
        // icon that initView assigns.
        initInstance();
        initWidget();
        initView(savedInstanceState);
        initData();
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
        // The isRegistered guard stops a second register from throwing, and the empty EmptyEvent
        // subscriber gives EventBus the @Subscribe method it needs before it accepts this
        // instance.
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus != null) {
                boolean registered = eventBus.isRegistered(this);
                if (!registered) {
                    eventBus.register(this);
                }
            }
        } catch (Exception e) {
        }

        if(mTitleBarTransportIcon != null) {
            mTitleBarTransportIcon.setOnClickListener(v -> {
                DoctorIpRecordsActivity.showRecordActivity(this, "uploads");
            });
        }
    }

    /**
     * Subclasses that override this must call it, since it binds the title-bar fields and starts
     * the transport observer that the other helpers rely on.
     */
    public void initView(Bundle savedInstanceState){
        mTitleBarTitle =  findViewById(R.id.docip_common_title_text);
        mTitleBarBackButton = findViewById(R.id.docip_common_title_back_icon);
        mTitleBarMenuIcon = findViewById(R.id.docip_common_title_menu_icon);
        mTitleBarMenuHotIcon = findViewById(R.id.docip_common_title_menu_hot_icon);
        mTitleBarMenuLayout = findViewById(R.id.docip_common_title_menu_layout);
        mTitleBarTransportIcon = findViewById(R.id.docip_common_title_transport_icon);
        mTitleBarTransportIndicatorText = findViewById(R.id.docip_common_title_transport_indicator_text);
        mTitleBarTransportLayout = findViewById(R.id.docip_common_title_transport_layout);

        if(mTitleBarBackButton != null) {
            mTitleBarBackButton.setOnClickListener(v -> {
                finish();
            });
        }

        getApplication();
        String.valueOf(userId);

        mTransportViewModel = new ViewModelProvider(this).get(TransportViewModel.class);
        // LiveData delivers the current value on start and each later change while the activity is
        // at least started; a null value falls back to the count form with 0, which shows the idle
        // icon with no number.
        mTransportViewModel.getTransportInfo().observe(this, info -> {
            if(info != null) {
                setTransportShow(true, info);
            }
            else {
                setTransportShow(true, 0);
            }
        });
    }

    /**
     * Unregisters before the superclass teardown, so events stop reaching this instance once
     * destruction begins.
     */
    @Override
    protected void onDestroy() {
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus != null) {
                boolean registered = eventBus.isRegistered(this);
                if (registered) {
                    eventBus.unregister(this);
                }
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // -----------------------------------------------------------
    // -- EventBus region
    // -----------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveEventHolder(EmptyEvent event) {
    }

    // -----------------------------------------------------------
    // -- global methods region
    // -----------------------------------------------------------
    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the window instead when initView has not yet assigned the title view,
        // or when the layout has none.
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * The hot flag matters only when show is true; hiding uses INVISIBLE, so the menu area keeps
     * its space, and the icons change only when the menu layout exists.
     */
    public void setMenuShow(boolean show, boolean hot) {
        if (show) {
            if (mTitleBarMenuLayout != null) {
                mTitleBarMenuLayout.setVisibility(View.VISIBLE);
                if (mTitleBarMenuIcon != null){
                    mTitleBarMenuIcon.setVisibility(View.VISIBLE);
                }
                if (mTitleBarMenuHotIcon != null) {
                    if (hot) {
                        mTitleBarMenuHotIcon.setVisibility(View.VISIBLE);
                    } else {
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

    /**
     * Defaults to false, which turns every setTransportShow overload into a no-op; subclasses that
     * show the transport badge override it.
     */
    protected boolean shouldShowTransportIcon() {
        return false;
    }

    public void setTransportShow(boolean show) {
        // -1 is below 1, so this shows or hides the icon with no badge number.
        setTransportShow(show, -1);
    }

    public void setTransportShow(boolean show, int indicatorNum) {
        if (shouldShowTransportIcon()) {
            Log.e("haha", "setTransportShow::" + indicatorNum);
            if (show) {
                if (mTitleBarTransportLayout != null) {
                    mTitleBarTransportLayout.setVisibility(View.VISIBLE);
                }
                if (mTitleBarTransportIcon != null) {
                    mTitleBarTransportIcon.setVisibility(View.VISIBLE);
                }
                // Clamps the badge: 150 becomes 99, while 0 or any negative hides the number and
                // shows the idle icon.
                if (indicatorNum > 99) {
                    indicatorNum = 99;
                }
                if (indicatorNum < 1) {
                    if (mTitleBarTransportIndicatorText != null) {
                        mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
                    }
                    if(mTitleBarTransportIcon != null) {
                        mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
                    }
                } else {
                    if (mTitleBarTransportIndicatorText != null) {
                        mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                        mTitleBarTransportIndicatorText.setText(String.valueOf(indicatorNum));
                    }
                    if(mTitleBarTransportIcon != null) {
                        Drawable drawable = mTitleBarTransportIcon.getDrawable();
                        if(drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                        else {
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
     * Resets the icon to idle first, then adds up active and paused transfers across uploads and
     * downloads; a null transportInfo leaves the title bar unchanged.
     */
    public void setTransportShow(boolean show, TransportInfo transportInfo) {
        if (shouldShowTransportIcon()) {
            if(transportInfo != null) {
                if (show) {
                    if (mTitleBarTransportLayout != null) {
                        mTitleBarTransportLayout.setVisibility(View.VISIBLE);
                    }
                    if (mTitleBarTransportIcon != null) {
                        mTitleBarTransportIcon.setVisibility(View.VISIBLE);
                    }
                    if(mTitleBarTransportIndicatorText != null) {
                        mTitleBarTransportIndicatorText.setVisibility(View.INVISIBLE);
                    }

                    if(mTitleBarTransportIcon != null) {
                        mTitleBarTransportIcon.setImageResource(R.mipmap.docip_transport_ic_none);
                    }

                    Drawable drawable;
                    // Both sums cover uploads and downloads: for example, 2 uploading and 1
                    // downloading gives 3, shown with the animated icon, and paused counts appear
                    // only when nothing is active.
                    int uploadingCount = transportInfo.getUploadingCount() + transportInfo.getDownloadingCount();
                    int uploadPausedCount = transportInfo.getUploadPausedCount() + transportInfo.getDownloadPausedCount();
                    if(uploadingCount > 0) {
                        if (mTitleBarTransportIndicatorText != null) {
                            mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                            mTitleBarTransportIndicatorText.setText(String.valueOf(uploadingCount));
                        }

                        if (mTitleBarTransportIcon != null) {
                            drawable = mTitleBarTransportIcon.getDrawable();
                            // Replaces the image with the animation drawable unless it already is
                            // one; the cast below is checked again because the loaded drawable's
                            // type comes from the resource.
                            if(!(drawable instanceof AnimationDrawable)) {
                                drawable = getDrawable(R.drawable.docip_dts_anim);
                                mTitleBarTransportIcon.setImageDrawable(drawable);
                            }
                            if(drawable instanceof AnimationDrawable) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                                if(!animationDrawable.isRunning()) {
                                    animationDrawable.start();
                                }
                            }
                        }
                    }
                    else if(uploadPausedCount > 0) {
                        // Paused transfers get a number but keep the idle, unanimated icon set
                        // above.
                        if (mTitleBarTransportIndicatorText != null) {
                            mTitleBarTransportIndicatorText.setVisibility(View.VISIBLE);
                            mTitleBarTransportIndicatorText.setText(String.valueOf(uploadPausedCount));
                        }
                    }
                } else {
                    // Hiding uses INVISIBLE, so the transport area keeps its space.
                    if (mTitleBarTransportLayout != null) {
                        mTitleBarTransportLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Null or empty tips are ignored, so callers can pass a possibly missing message directly.
     */
    public void toast(String tip) {
        if (tip != null && !tip.isEmpty()) {
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
