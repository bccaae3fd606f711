/*
 * Hosts a floating teleprompter inside a FrameLayout: it inflates a text panel, a settings panel
 * and a choose-script button, and ties them to one SharedPreferences file so that text size,
 * scroll speed, text color and background color survive restarts. Construction reads the font
 * bounds and an initial height from XML attributes, inflates the layout, then restores each saved
 * setting by calling the same setter the sliders and color pad use. Each setter writes its
 * preference and pushes the value into the text panel. Callbacks from the text panel toggle the
 * settings panel, rotate the panel in 90-degree steps, and pull a partly hidden panel back inside
 * this container after a move or rotation. Outward events go to one TelePrompterListener, and the
 * host drives scrolling through startScroll and pauseScroll.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.List;

public class TelePrompter extends FrameLayout {

    /**
     * Private preferences file that holds every persisted setting below. Each key is written by
     * its matching setter whenever a value changes, and that includes restoring at start-up.
     */
    private static final String SP_NAME = "tele_prompter_configs";

    private static final String SP_KEY_TEXT_SIZE = "text_size";

    private static final String SP_KEY_TEXT_COLOR = "text_color";

    private static final String SP_KEY_BACKGROUND_COLOR = "bg_color";

    private static final String SP_KEY_SPEED = "speed";

    private View mSettingLayout;

    /**
     * Font bounds in pixels from the min_fontSize and max_fontSize attributes. They stay 0 when
     * the view is built without attributes, and then every slider progress maps to size 0.
     */
    private float mMinFontSize;

    private float mMaxFontSize;

    /**
     * Height in pixels from init_height. It is applied to the text panel only when greater than 0,
     * so the -1 default and the 0 left by attribute-less construction both keep the layout's own
     * height.
     */
    private float mInitHeight;

    /**
     * Gap in pixels that limitRound keeps between a repositioned panel and the container edge.
     */
    private static final int MARGIN_LIMIT = 20;

    private TextPrompter mTextPrompter;

    private View mColorBlockText;

    private View mColorBlockBackground;

    /**
     * Palette shown in the color pad. Click positions index straight into this list, so it must
     * stay in the same order as the adapter data.
     */
    private ArrayList<ColorBlock> mColors;

    private SharedPreferences mPreferences;

    /**
     * Single receiver for hide, rotate and choose-script events. Every call site checks it for
     * null, so events are dropped until setTelePrompterListener is called.
     */
    private TelePrompterListener mTelePrompterListener;

    private View mChooseButton;

    /**
     * Radio group whose checked button decides whether a palette click recolors the text or the
     * background.
     */
    private RadioGroup mColorTypeGroup;

    /**
     * Reused by limitRound for the child's visible rectangle in window coordinates, so no Rect is
     * allocated on each move.
     */
    private Rect mGlobalRect = new Rect();

    public TelePrompter(Context context) {
        this(context, null);
    }

    public TelePrompter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs once however the view is created. The two shorter
     * constructors pass null attributes and style 0.
     */
    public TelePrompter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Layout inflated into this view. It must contain the text panel id, because initTextPrompter
     * dereferences that view without a null check. The settings panel, sliders, color pad and
     * choose button are each null-checked.
     */
    public int getTelePrompterLayout() {
        return R.layout.docip_record_teleprompter_layout;
    }

    /**
     * Null content is ignored and the current script stays in place.
     */
    public void setContent(String content) {
        if (content != null) {
            if (mTextPrompter != null) {
                mTextPrompter.setContent(content);
            }
        }
    }

    /**
     * Flips only the text panel between VISIBLE and INVISIBLE and leaves the choose button
     * unchanged, unlike show and hide. INVISIBLE keeps the panel's layout space, so its position
     * survives.
     */
    public void toggleTextPrompter() {
        if (mTextPrompter == null) {
            return;
        }

        int visibility = mTextPrompter.getVisibility();
        if (visibility == View.VISIBLE) {
            mTextPrompter.setVisibility(View.INVISIBLE);
        } else {
            mTextPrompter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the panel and hides the choose button, so one of the two is visible at a time.
     * hideTextPrompter does the reverse.
     */
    public void showTextPrompter() {
        if (mTextPrompter != null) {
            mTextPrompter.setVisibility(View.VISIBLE);
        }
        if (mChooseButton != null) {
            mChooseButton.setVisibility(View.INVISIBLE);
        }
    }

    public void hideTextPrompter() {
        if (mTextPrompter != null) {
            mTextPrompter.setVisibility(View.INVISIBLE);
        }
        if (mChooseButton != null) {
            mChooseButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideSettingLayout() {
        if (mSettingLayout != null) {
            mSettingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order matters. Preferences must exist before any setter runs. Attributes must be read before
     * initTextPrompter uses mInitHeight and before initSettings computes font sizes. The layout
     * must be inflated before any findViewById. The text panel must be found before initSettings
     * so that restored values reach it.
     */
    private void init(Context context, AttributeSet attrs) {
        // Lets the inner sliders and buttons take focus first; this container takes focus only if
        // none of them do.
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        initWithAttributes(context, attrs);

        inflate(context, getTelePrompterLayout(), this);
        initTextPrompter(context, attrs);
        initSettings(context, attrs);
        initChooser(context, attrs);
    }

    /**
     * Never intercepts, so children such as the text panel and the sliders see touches first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Receives only touches that no child consumed, so a press on empty space closes the settings
     * panel. The event still goes on to FrameLayout's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            hideSettingLayout();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The button only forwards to onChooseScript. Picking a script and passing it to setContent is
     * left to the listener.
     */
    private void initChooser(Context context, AttributeSet attrs) {
        View chooserButton = findViewById(R.id.docip_teleprompter_choose_button);
        mChooseButton = chooserButton;
        if (chooserButton != null) {
            chooserButton.setOnClickListener(v -> {
                if (mTelePrompterListener != null) {
                    mTelePrompterListener.onChooseScript();
                }
            });
        }
    }

    /**
     * Routes the panel's four callbacks. The settings button toggles the settings panel, the hide
     * button reports true to the host, the rotate button advances by 90 degrees, and a finished
     * drag pulls the panel back inside bounds.
     */
    private void initTextPrompter(Context context, AttributeSet attrs) {
        if (context != null) {
            mTextPrompter = findViewById(R.id.docip_teleprompter_text_layout);
            mTextPrompter.setTextPrompterListener(new TextPrompter.TextPrompterListener() {
                @Override
                public void onSettingClick() {
                    toggleSettingLayout();
                }

                @Override
                public void onHideClick() {
                    if (mTelePrompterListener != null) {
                        mTelePrompterListener.onPrompterHide(true);
                    }
                }

                @Override
                public void onRotateClick() {
                    rotateToNext();
                }

                @Override
                public void onMoveFinished(View view) {
                    if (view != null) {
                        limitRound(view);
                    }
                }
            });

            // Overrides the inflated height before the first layout pass; the width keeps its
            // layout value.
            if (mInitHeight > 0) {
                ViewGroup.LayoutParams layoutParams = mTextPrompter.getLayoutParams();
                layoutParams.height = (int) mInitHeight;
                mTextPrompter.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Runs only when attributes are given. An instance built in code keeps 0 for both font bounds
     * and for the initial height.
     */
    private void initWithAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TelePrompter);
            mMinFontSize = typedArray.getDimension(R.styleable.TelePrompter_min_fontSize, 20);
            // The minimum is clamped to 20 px. A maximum not above the minimum becomes min + 100,
            // so min 60 with max 50 gives a range of 60 to 160.
            if (mMinFontSize < 20) {
                mMinFontSize = 20;
            }
            mMaxFontSize = typedArray.getDimension(R.styleable.TelePrompter_max_fontSize, 50);
            if (mMaxFontSize <= mMinFontSize) {
                mMaxFontSize = mMinFontSize + 100;
            }
            // Defaults to -1 so that an unset attribute fails the > 0 check in initTextPrompter.
            mInitHeight = typedArray.getDimension(R.styleable.TelePrompter_init_height, -1);
            typedArray.recycle();
        }
    }

    /**
     * Restores the four saved settings, each through the same setter its control uses later, so a
     * restored value and a user change take one path. Defaults are progress 50 for both size and
     * speed, opaque white text and an opaque black background.
     */
    private void initSettings(Context context, AttributeSet attrs) {
        View settingLayout = findViewById(R.id.docip_teleprompter_settings_layout);
        mSettingLayout = settingLayout;

        int progress = mPreferences.getInt(SP_KEY_TEXT_SIZE, 50);

        // The pad only calls setters when it is clicked, so building it before the swatches are
        // found has no effect on restoring.
        initColorChooserPad(context);
        SeekBar textSizeSeekBar = findViewById(R.id.docip_teleprompter_settings_font_size_slider);
        if (textSizeSeekBar != null) {
            // Progress is set before the listener is attached, and setTextPrompterSize is then
            // called directly, so the saved size is applied once at start-up.
            textSizeSeekBar.setProgress(progress);
            setTextPrompterSize(textSizeSeekBar, progress);
            textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Programmatic progress changes are ignored. Only user drags save and apply a
                    // new size, once per progress step.
                    if (fromUser) {
                        setTextPrompterSize(seekBar, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        int speed = mPreferences.getInt(SP_KEY_SPEED, 50);
        SeekBar speedSeekBar = findViewById(R.id.docip_teleprompter_settings_speed_slider);
        if (speedSeekBar != null) {
            speedSeekBar.setProgress(speed);
            // Follows the same pattern as the size bar: set progress, apply once, then react only
            // to user drags.
            setScrollSpeed(speed);
            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setScrollSpeed(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // The swatches are found before the colors are restored below, so they show the saved
        // colors at once.
        mColorBlockText = findViewById(R.id.docip_teleprompter_settings_text_color_block);
        mColorBlockBackground = findViewById(R.id.docip_teleprompter_settings_background_color_block);

        int textColor = mPreferences.getInt(SP_KEY_TEXT_COLOR, 0xFFFFFFFF);
        int backgroundColor = mPreferences.getInt(SP_KEY_BACKGROUND_COLOR, 0XFF000000);

        // Restoring writes the same values back to preferences, because each setter persists
        // whatever it applies.
        setTextPrompterTextColor(textColor);
        setTextPrompterBackgroundColor(backgroundColor);
    }

    /**
     * Saves the color, then paints both the text panel background and the background swatch in the
     * settings panel. apply() writes asynchronously, so the new value is readable at once but may
     * reach disk later.
     */
    private void setTextPrompterBackgroundColor(int color) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt(SP_KEY_BACKGROUND_COLOR, color);
        edit.apply();

        if (mTextPrompter != null) {
            mTextPrompter.setPrompterBackgroundColor(color);
        }

        if (mColorBlockBackground != null) {
            mColorBlockBackground.setBackgroundColor(color);
        }
    }

    /**
     * Stores and forwards the raw slider progress. TextPrompter decides how that progress maps to
     * scroll pace.
     */
    private void setScrollSpeed(int speed) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt(SP_KEY_SPEED, speed);
        edit.apply();

        if (mTextPrompter != null) {
            mTextPrompter.setSpeed(speed);
        }
    }

    /**
     * Maps slider progress linearly onto the font range. The preference keeps the raw progress so
     * that it can be put back on the slider.
     */
    private void setTextPrompterSize(SeekBar seekBar, int progress) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt(SP_KEY_TEXT_SIZE, progress);
        edit.apply();

        int max = seekBar.getMax();
        // The range is truncated to whole pixels and then scaled in float. With min 20, max 50 and
        // a bar maximum of 100, progress 50 gives 20 + 30 * 50 / 100 = 35.
        float targetSize = mMinFontSize + (float) (int) (mMaxFontSize - mMinFontSize) * progress / max;
        Log.d("TelePrompter", "setTextSize: " + targetSize);
        if (mTextPrompter != null) {
            mTextPrompter.setPrompterTextSize(targetSize);
        }
    }

    /**
     * Driven by the panel's settings button. A touch on empty container space hides the layout
     * through onTouchEvent.
     */
    private void toggleSettingLayout() {
        if (mSettingLayout == null) {
            return;
        }

        int visibility = mSettingLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            mSettingLayout.setVisibility(View.INVISIBLE);
        } else {
            mSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up a horizontal palette of eight fixed colors. The target they recolor is read from the
     * radio group at click time, not stored.
     */
    private void initColorChooserPad(Context context) {
        mColorTypeGroup = findViewById(R.id.docip_teleprompter_settings_color_title_layout);

        RecyclerView recyclerView = findViewById(R.id.docip_teleprompter_settings_color_pad);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            mColors = new ArrayList<>();
            mColors.add(new ColorBlock(0xFFFFFFFF));
            mColors.add(new ColorBlock(Color.GRAY));
            mColors.add(new ColorBlock(Color.BLACK));
            mColors.add(new ColorBlock(Color.RED));
            mColors.add(new ColorBlock(Color.MAGENTA));
            mColors.add(new ColorBlock(Color.CYAN));
            mColors.add(new ColorBlock(Color.BLUE));
            mColors.add(new ColorBlock(Color.YELLOW));

            ColorAdapter adapter = new ColorAdapter(mColors);
            adapter.setOnRecyclerViewItemClickListener(position -> {
                ColorBlock colorBlock = mColors.get(position);
                if (mTextPrompter != null && mColorTypeGroup != null) {
                    // When no radio button is checked the id is -1, which matches neither branch,
                    // so the click does nothing.
                    int checkedRadioButtonId = mColorTypeGroup.getCheckedRadioButtonId();
                    int color = colorBlock.getColor();
                    if (checkedRadioButtonId == R.id.docip_teleprompter_settings_text_color_btn) {
                        setTextPrompterTextColor(color);
                    } else if (checkedRadioButtonId == R.id.docip_teleprompter_settings_background_color_btn) {
                        setTextPrompterBackgroundColor(color);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Saves the color, then sets the panel's text color and paints the text swatch, mirroring the
     * background setter.
     */
    private void setTextPrompterTextColor(int color) {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt(SP_KEY_TEXT_COLOR, color);
        edit.apply();

        if (mTextPrompter != null) {
            mTextPrompter.setPrompterTextColor(color);
        }
        if (mColorBlockText != null) {
            mColorBlockText.setBackgroundColor(color);
        }
    }

    /**
     * Adds 90 degrees and wraps at 360, so repeated clicks cycle through 0, 90, 180, 270 and back
     * to 0. A rotation set elsewhere to an angle off these steps keeps its offset, so 45 becomes
     * 135.
     */
    private void rotateToNext() {
        if (mTextPrompter == null) {
            return;
        }

        float rotation = 90 + mTextPrompter.getRotation();
        rotation %= 360;

        mTextPrompter.setRotation(rotation);
        // Rotating about the center can push the swapped sides past the container, so the panel is
        // pulled back in before the host is told.
        limitRound(mTextPrompter);

        if (mTelePrompterListener != null) {
            // Converts degrees into a twelfths-of-a-turn index. The steps above yield 0, 3, 6 or
            // 9; for example 180 gives 12 * 180 / 360 = 6.
            int floor = (int) ((12 * rotation) / 360);
            mTelePrompterListener.onPrompterRotate(floor);
        }
    }

    /**
     * Pulls a partly hidden child back inside this container. It compares the child's full area
     * with the area of its visible rectangle and does nothing when they match. Otherwise each side
     * is handled separately: a side larger than the container shrinks to fit with MARGIN_LIMIT at
     * both ends, and a side that fits but is clipped shifts by the hidden amount plus
     * MARGIN_LIMIT. At 90 and 270 degrees the width is checked against the container height and
     * the height against its width.
     */
    private void limitRound(View child) {
        int width = getWidth();
        int height = getHeight();
        child.getX();
        child.getY();

        int targetWidth = child.getWidth();
        int targetHeight = child.getHeight();

        int targetArea = targetWidth * targetHeight;

        int w = 0, h = 0, i = 0;
        // getGlobalVisibleRect returns false when no part of the child is visible, and the child
        // is then left untouched.
        if (child.getGlobalVisibleRect(mGlobalRect)) {
            w = mGlobalRect.width();
            h = mGlobalRect.height();
            i = w * h;

            // Equal areas mean nothing is clipped; a 400 x 200 child fully on screen gives 80000
            // both ways.
            if (i == targetArea) {
                return;
            }

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // Only margin-based params can carry the new position. Any other params type leaves
            // the child as it is.
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) layoutParams;

                int left = child.getLeft();
                int top = child.getTop();

                float rotation = child.getRotation();
                // Only exact quarter turns match a case. Any other angle, including a negative one
                // such as -90, falls to default, and only the final requestLayout runs.
                int floor = (int) (rotation % 360);
                switch (floor) {
                    case 0: {
                        if (targetWidth > width) {
                            targetWidth = width - 2 * MARGIN_LIMIT;
                            left = MARGIN_LIMIT;
                        } else if (w < targetWidth) {
                            // A visible rect starting at window x 0 is read as clipping on the
                            // left, so the child moves right; any other start is read as clipping
                            // on the right. With the container at window x 0, left -100, width 400
                            // and 300 visible gives -100 + 100 + 20 = 20. Left 700 in a 1000 px
                            // container gives 700 - 100 - 20 = 580, ending at 980.
                            if (mGlobalRect.left == 0) {
                                left = left + (targetWidth - w) + MARGIN_LIMIT;
                            } else {
                                left = left - (targetWidth - w) - MARGIN_LIMIT;
                            }
                        }
                        if (targetHeight > height) {
                            targetHeight = height - 2 * MARGIN_LIMIT;
                            top = MARGIN_LIMIT;
                        } else if (h < targetHeight) {
                            if (mGlobalRect.top == 0) {
                                top = top + (targetHeight - h) + MARGIN_LIMIT;
                            } else {
                                top = top - (targetHeight - h) - MARGIN_LIMIT;
                            }
                        }

                        params.leftMargin = left;
                        params.topMargin = top;
                        params.width = targetWidth;
                        params.height = targetHeight;
                        // Moves the child at once to the corrected bounds instead of waiting for a
                        // layout pass.
                        child.layout(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
                        break;
                    }
                    case 90: {
                        // At 90 degrees the child's width lies vertically on screen, so it is
                        // checked against the container height and corrected through top. Its
                        // height is checked against the container width and corrected through
                        // left.
                        if (targetWidth > height) {
                            targetWidth = height - 2 * MARGIN_LIMIT;
                            top = MARGIN_LIMIT;
                        } else if (h < targetWidth) {
                            if (mGlobalRect.top == 0) {
                                top = top + (targetWidth - h) + MARGIN_LIMIT;
                            } else {
                                top = top - (targetWidth - h) - MARGIN_LIMIT;
                            }
                        }
                        if (targetHeight > width) {
                            targetHeight = width - 2 * MARGIN_LIMIT;
                            left = MARGIN_LIMIT;
                        } else if (w < targetHeight) {
                            if (mGlobalRect.left == 0) {
                                left = left + (targetHeight - w) + MARGIN_LIMIT;
                            } else {
                                left = left - (targetHeight - w) - MARGIN_LIMIT;
                            }
                        }

                        params.leftMargin = left;
                        params.topMargin = top;
                        params.width = targetWidth;
                        params.height = targetHeight;
                        child.layout(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
                        break;
                    }
                    case 180: {
                        // Uses the same horizontal handling as 0 degrees, since a half turn leaves
                        // the on-screen width unchanged.
                        if (targetWidth > width) {
                            targetWidth = width - 2 * MARGIN_LIMIT;
                            left = MARGIN_LIMIT;
                        } else if (w < targetWidth) {
                            if (mGlobalRect.left == 0) {
                                left = left + (targetWidth - w) + MARGIN_LIMIT;
                            } else {
                                left = left - (targetWidth - w) - MARGIN_LIMIT;
                            }
                        }
                        // An overflowing height is shrunk to the container height minus
                        // MARGIN_LIMIT on each edge. Otherwise height is replaced by
                        // the child's own height.
                        if (targetHeight > height) {
                            height = height - 2 * MARGIN_LIMIT;
                            top = MARGIN_LIMIT;
                        } else {
                            if (h < targetHeight) {
                                if (mGlobalRect.top == 0) {
                                    top = top + (targetHeight - h) + MARGIN_LIMIT;
                                } else {
                                    top = top - (targetHeight - h) - MARGIN_LIMIT;
                                }
                            }
                            height = targetHeight;
                        }

                        params.leftMargin = left;
                        params.topMargin = top;
                        params.width = targetWidth;
                        params.height = height;
                        child.layout(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
                        break;
                    }
                    case 270: {
                        // At 270 degrees, height and width are reused as the applied width and
                        // height. A side that fits keeps the child's own value. An overflowing
                        // side takes the container's opposite dimension minus MARGIN_LIMIT on each
                        // edge.
                        if (targetWidth > height) {
                            height = height - 2 * MARGIN_LIMIT;
                            top = MARGIN_LIMIT;
                        } else {
                            if (h < targetWidth) {
                                if (mGlobalRect.top == 0) {
                                    top = top + (targetWidth - h) + MARGIN_LIMIT;
                                } else {
                                    top = top - (targetWidth - h) - MARGIN_LIMIT;
                                }
                            }
                            height = targetWidth;
                        }
                        if (targetHeight > width) {
                            width = width - 2 * MARGIN_LIMIT;
                            left = MARGIN_LIMIT;
                        } else {
                            if (w < targetHeight) {
                                if (mGlobalRect.left == 0) {
                                    left = left + (targetHeight - w) + MARGIN_LIMIT;
                                } else {
                                    left = left - (targetHeight - w) - MARGIN_LIMIT;
                                }
                            }
                            width = targetHeight;
                        }

                        params.leftMargin = left;
                        params.topMargin = top;
                        params.width = height;
                        params.height = width;
                        child.layout(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Runs for every rotation, including unhandled ones, so the next pass lays the
                // child out from its params.
                child.requestLayout();
            }
        }
    }

    /**
     * Scrolling is delegated to the panel. Both this call and pauseScroll do nothing until the
     * text panel has been found.
     */
    public void startScroll() {
        if (mTextPrompter != null) {
            mTextPrompter.startScroll();
        }
    }

    /**
     * Pausing maps onto the panel's stopScroll.
     */
    public void pauseScroll() {
        if (mTextPrompter != null) {
            mTextPrompter.stopScroll();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops event delivery.
     */
    public void setTelePrompterListener(TelePrompterListener telePrompterListener) {
        this.mTelePrompterListener = telePrompterListener;
    }

    /**
     * Events for the hosting screen. onPrompterHide is only ever called with true, from the
     * panel's hide button, and onPrompterRotate is called from rotateToNext after each quarter
     * turn.
     */
    public interface TelePrompterListener {
        /**
         * 提词器被隐藏
         * @param hide 是否隐藏
         */
        void onPrompterHide(boolean hide);

        /**
         * 提词器旋转
         * @param rotation 0 - 11
         */
        void onPrompterRotate(int rotation);

        /**
         * 选择脚本
         */
        void onChooseScript();
    }

    /**
     * Binds each palette entry by painting the item view's background with its color. The
     * position-based click callback used in initColorChooserPad is registered through the base
     * adapter.
     */
    public static class ColorAdapter extends BaseRecyclerViewAdapter<ColorBlock> {

        public ColorAdapter(List<ColorBlock> colors) {
            super(colors);
        }

        @Override
        protected int getViewLayout(int viewType) {
            return R.layout.docip_teleprompter_color_block_item;
        }

        @Override
        protected void setBindViewHolder(BaseRecyclerViewHolder holder, ColorBlock bean) {
            // The item view is looked up by id, and binding is skipped if the item layout lacks
            // it.
            View colorBlock = holder.getView(R.id.docip_teleprompter_settings_color_block_item);
            if (colorBlock != null) {
                colorBlock.setBackgroundColor(bean.getColor());
            }
        }
    }

    /**
     * Immutable holder for one ARGB color in the palette.
     */
    public static class ColorBlock {
        private final int mColor;

        public ColorBlock(int color) {
            this.mColor = color;
        }

        public int getColor() {
            return mColor;
        }
    }
}
