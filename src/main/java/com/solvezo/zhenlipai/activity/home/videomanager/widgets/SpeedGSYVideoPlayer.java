/*
 * Extends the GSYVideoPlayer standard player with a playback-speed picker that is used only in
 * fullscreen. getLayoutId supplies a layout with the speed views, and initInflate looks them up
 * and wires them. A tap on the label opens the option group, and picking an option closes the
 * group and applies that speed. Entering fullscreen shows the speed layout with the options
 * closed. Leaving fullscreen hides it and resets the speed to 1.0. In fullscreen, the UI-state
 * overrides close the option group whenever the player changes state. Each speed view can be
 * missing from the layout, so each use is guarded.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SpeedGSYVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Container for the speed controls, made visible only in fullscreen.
     */
    protected ViewGroup mSpeedLayout;
    /**
     * List of speed choices, hidden after each pick and on each fullscreen UI-state change.
     */
    protected RadioGroup mSpeedOptionGroup;
    protected TextView mSpeedLabel;

    public SpeedGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SpeedGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedGSYVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The speed features work only if this layout has the vm_speed_* ids; a missing id leaves
        // its field null and its feature skipped.
        return R.layout.video_manager_speed_gsy_player;
    }

    @Override
    protected void initInflate(Context context) {
        // The lookups come after super.initInflate, so they search the layout that getLayoutId
        // supplies.
        super.initInflate(context);
        mSpeedLayout = findViewById(R.id.vm_speed_layout);
        mSpeedOptionGroup = findViewById(R.id.vm_speed_option_group);
        if (mSpeedOptionGroup != null) {
            mSpeedOptionGroup.setOnCheckedChangeListener((group, checkedId) -> {
                try {
                    // Closes the list first, so it closes even when the chosen speed is already in
                    // use.
                    group.setVisibility(GONE);
                    // Each option id maps to one fixed speed, and an unknown id changes nothing.
                    // The equality checks compare against the same float literals that setSpeed
                    // receives, so picking 1.25 while already at 1.25 makes no call.
                    if (checkedId == R.id.vm_speed_option_0_5) {
                        if (getSpeed() != 0.5f) {
                            setSpeed(0.5f, true);
                        }
                    } else if (checkedId == R.id.vm_speed_option_0_75) {
                        if (getSpeed() != 0.75f) {
                            setSpeed(0.75f, true);
                        }
                    } else if (checkedId == R.id.vm_speed_option_1_0) {
                        if (getSpeed() != 1.0f) {
                            setSpeed(1.0f, true);
                        }
                    } else if (checkedId == R.id.vm_speed_option_1_25) {
                        if (getSpeed() != 1.25f) {
                            setSpeed(1.25f, true);
                        }
                    } else if (checkedId == R.id.vm_speed_option_1_5) {
                        if (getSpeed() != 1.5f) {
                            setSpeed(1.5f, true);
                        }
                    } else if (checkedId == R.id.vm_speed_option_2_0) {
                        if (getSpeed() != 2.0f) {
                            setSpeed(2.0f, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        mSpeedLabel = findViewById(R.id.vm_speed_label);
        if (mSpeedLabel != null) {
            mSpeedLabel.setOnClickListener(v -> {
                try {
                    // Guarded because the layout may have a label but no option group.
                    if (mSpeedOptionGroup != null) {
                        mSpeedOptionGroup.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        // The base class handles its own fullscreen switch first, then the speed views are
        // adjusted.
        super.setIfCurrentIsFullscreen(ifCurrentIsFullscreen);
        if (ifCurrentIsFullscreen) {
            try {
                if (mSpeedLayout != null) {
                    mSpeedLayout.setVisibility(VISIBLE);
                    // In fullscreen, the speed layout opens with the option list closed.
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Leaving fullscreen always resets to normal speed, even when the speed is already
                // 1.0, unlike the picker, which skips an unchanged value.
                setSpeed(1.0f, true);
                if (mSpeedLayout != null) {
                    mSpeedLayout.setVisibility(GONE);
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        // Only in fullscreen: each of these UI-state overrides closes an open speed list, so it
        // does not stay on screen over the new state.
        if (isIfCurrentIsFullscreen()) {
            try {
                if (mSpeedOptionGroup != null) {
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        // Same fullscreen-only closing of the speed list as in changeUiToError.
        if (isIfCurrentIsFullscreen()) {
            try {
                if (mSpeedOptionGroup != null) {
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        if (isIfCurrentIsFullscreen()) {
            try {
                if (mSpeedOptionGroup != null) {
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (isIfCurrentIsFullscreen()) {
            try {
                if (mSpeedOptionGroup != null) {
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        if (isIfCurrentIsFullscreen()) {
            try {
                if (mSpeedOptionGroup != null) {
                    mSpeedOptionGroup.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
