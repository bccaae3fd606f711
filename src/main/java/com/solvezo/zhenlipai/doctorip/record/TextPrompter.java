/*
 * A floating teleprompter panel that shows a script in a scroll view, scrolls it automatically,
 * and lets the user drag and resize it. After inflation the child views are found by id, and a
 * handler drives the scrolling: each start message runs one scroll step. That step either starts a
 * short Scroller animation from the current offset or copies the Scroller's position into the
 * scroll view, then posts itself again after a fixed delay until a stop message removes it. Touch
 * listeners on the move and scale handles rewrite the panel's margin layout params and report the
 * panel to the listener on release.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.R;

import java.lang.ref.WeakReference;

public class TextPrompter extends LinearLayout {
    /**
     * Base step in pixels for each Scroller animation; setSpeed adds to it.
     */
    private static final int INIT_SCROLL_SPEED = 2;
    private static final int WHAT_STOP_SCROLL = 0;
    private static final int WHAT_START_SCROLL = 1;
    private int mScrollStep = INIT_SCROLL_SPEED;
    /**
     * Delay in milliseconds between consecutive scroll steps posted by scrollStep.
     */
    private int mScrollStepTime = 100;
    private ScrollView mScrollView;
    /**
     * Created in initChildren, so it is null until inflation finishes; startScroll and stopScroll
     * do nothing before then.
     */
    private Handler mScrollHandler;
    /**
     * Created in init with a linear interpolator, so each short animation moves at constant speed.
     */
    private Scroller mScroller;
    private TextView mTextContent;
    private TextPrompterListener mTextPrompterListener;

    public TextPrompter(Context context) {
        this(context, null);
    }

    public TextPrompter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPrompter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here rather than in the constructor because they exist only once
        // the layout XML has been inflated.
        initChildren(getContext());
    }

    /**
     * Must be called after inflation, since the text view and scroll view are used without a null
     * check; a null argument leaves everything unchanged. A running scroll loop is not stopped and
     * carries on from the top.
     */
    public void setContent(String textContent) {
        if (textContent != null) {
            // The blank lines add empty space above the first and below the last script line.
            String content = "\n\n" + textContent + "\n\n";
            mTextContent.setText(content);
            // Stopping the Scroller here makes the next scrollStep start a fresh animation from
            // the top instead of restoring the old offset through scrollTo.
            mScroller.forceFinished(true);
            mScrollView.scrollTo(0, 0);
        }
    }

    public void setPrompterTextSize(float textSize) {
        if (mTextContent != null) {
            // The size is taken in raw pixels, not scaled sp.
            mTextContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setPrompterTextColor(int colorInt) {
        if (mTextContent != null) {
            mTextContent.setTextColor(colorInt);
        }
    }

    public int getPrompterTextColor() {
        if (mTextContent != null) {
            return mTextContent.getCurrentTextColor();
        }
        // White is returned before inflation, when there is no text view.
        return Color.WHITE;
    }

    public void setPrompterBackgroundColor(int colorInt) {
        // Keeps the RGB of the given colour and forces alpha to 127 (255 / 2 in integer division),
        // so the panel is half transparent; 0xFF336699 becomes 0x7F336699.
        int bgColor = Color.argb(255 / 2,
                Color.red(colorInt),
                Color.green(colorInt),
                Color.blue(colorInt));
        setBackgroundColor(bgColor);
    }

    /**
     * Reads the colour back only when the background is a plain ColorDrawable, which
     * setBackgroundColor produces; any other background, or none, yields black. The returned value
     * includes the halved alpha.
     */
    public int getPrompterBackgroundColor() {
        Drawable background = getBackground();
        if (background != null && background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            return colorDrawable.getColor();
        }
        return Color.BLACK;
    }

    /**
     * Clears any queued start or stop message before posting a single start, so repeated calls
     * leave one loop running rather than stacking several.
     */
    public void startScroll() {
        if (mScrollHandler != null) {
            mScrollHandler.removeMessages(WHAT_START_SCROLL);
            mScrollHandler.removeMessages(WHAT_STOP_SCROLL);
            mScrollHandler.sendEmptyMessage(WHAT_START_SCROLL);
        }
    }

    /**
     * The stop message removes the pending start; the current Scroller animation is not cancelled,
     * but the scroll view stops following it once the loop ends.
     */
    public void stopScroll() {
        if (mScrollHandler != null) {
            mScrollHandler.removeMessages(WHAT_START_SCROLL);
            mScrollHandler.removeMessages(WHAT_STOP_SCROLL);
            mScrollHandler.sendEmptyMessage(WHAT_STOP_SCROLL);
        }
    }

    /**
     * One tick of the scroll loop. An idle Scroller starts a new animation of mScrollStep pixels
     * down from the view's current offset; a running one has its position copied into the view.
     * With step 2 at offset 40, one tick starts 40 to 42, the following ticks move the view toward
     * 42, and after it ends the next tick starts again from wherever the view is. ScrollView
     * clamps scrollTo, so at the bottom the view stays put while ticks continue.
     */
    private void scrollStep() {
        IBinder windowToken = getWindowToken();
        // Without a window token the view is detached, so the loop ends here without rescheduling;
        // startScroll must be called again after it is attached.
        if (windowToken == null){
            return;
        }
        try {
            if (!mScroller.computeScrollOffset()) {
                int startX = mScrollView.getScrollX();
                int startY = mScrollView.getScrollY();
                mScroller.startScroll(startX, startY, 0, mScrollStep);
            } else {
                int currX = mScroller.getCurrX();
                int currY = mScroller.getCurrY();
                mScrollView.scrollTo(currX, currY);
            }
            // Rescheduling keeps the loop alive; an exception above skips this line and so also
            // ends the loop.
            mScrollHandler.sendEmptyMessageDelayed(WHAT_START_SCROLL, mScrollStepTime);
        } catch (Exception ignored){ }
    }

    private void init(Context context, AttributeSet attrs) {
        Interpolator mInterpolator = new LinearInterpolator();
        mScroller = new Scroller(context, mInterpolator);
    }

    /**
     * Each button listener is attached only when its view exists in the inflated layout, and a
     * click does nothing while no TextPrompterListener is set.
     */
    private void initChildren(Context context) {

        mScrollView = findViewById(R.id.docip_teleprompter_text_layout_text_scroll);
        // The handler holds the panel weakly, so queued scroll messages do not keep the panel
        // reachable.
        mScrollHandler = new ScrollHandler(this);
        mTextContent = findViewById(R.id.docip_teleprompter_text_layout_text_content);
        View tvEyeBtn = findViewById(R.id.docip_teleprompter_text_layout_eye_btn);
        if (tvEyeBtn != null) {
            tvEyeBtn.setOnClickListener(v -> {
                if (mTextPrompterListener != null) {
                    mTextPrompterListener.onHideClick();
                }
            });
        }

        View tvSettingsBtn = findViewById(R.id.docip_teleprompter_text_layout_settings_btn);
        if (tvSettingsBtn != null) {
            tvSettingsBtn.setOnClickListener(v -> {
                if (mTextPrompterListener != null) {
                    mTextPrompterListener.onSettingClick();
                }
            });
        }

        View tvRotateBtn = findViewById(R.id.docip_teleprompter_text_layout_rotate_btn);
        if (tvRotateBtn != null) {
            tvRotateBtn.setOnClickListener(v -> {
                if (mTextPrompterListener != null) {
                    mTextPrompterListener.onRotateClick();
                }
            });
        }

        View moveLayout = findViewById(R.id.docip_teleprompter_text_layout_move_btn);
        if (moveLayout != null) {
            // The listener moves the whole panel, not the handle it is attached to.
            moveLayout.setOnTouchListener(new DragMoveListener(this));
        }

        View scaleLayout = findViewById(R.id.docip_teleprompter_text_layout_scale_btn);
        if (scaleLayout != null) {
            scaleLayout.setOnTouchListener(new DragScaleListener(this));
        }
    }

    /**
     * Called by both drag listeners on release; it changes no margins itself and only reports the
     * panel to the listener.
     */
    private void normalizeMargin() {
        if (mTextPrompterListener != null) {
            mTextPrompterListener.onMoveFinished(this);
        }
    }

    public void setSpeed(int value) {
        // Step is 2 + value / 10, truncated to int: 0 gives 2, 25 gives 4 (from 4.5), 100 gives
        // 12, and -20 gives 0. The new step takes effect when the next animation starts.
        this.mScrollStep = (int) (INIT_SCROLL_SPEED + 0.1 * value);
    }

    public void setTextPrompterListener(TextPrompterListener textPrompterListener) {
        mTextPrompterListener = textPrompterListener;
    }

    /**
     * Callbacks for the panel's buttons and for the end of a drag or resize; onMoveFinished
     * receives the panel itself.
     */
    interface TextPrompterListener{
        void onHideClick();
        void onSettingClick();
        void onRotateClick();
        void onMoveFinished(View draggedView);
    }

    /**
     * Bound to the looper of the thread that created it in initChildren; start messages run one
     * step each and stop messages end the loop.
     */
    private static class ScrollHandler extends Handler {
        private final WeakReference<TextPrompter> mTextPrompterRef;

        public ScrollHandler(TextPrompter textPrompter) {
            this.mTextPrompterRef = new WeakReference<>(textPrompter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STOP_SCROLL:
                    // Removing the pending delayed start message is what ends the loop, since
                    // nothing else calls scrollStep.
                    removeMessages(WHAT_START_SCROLL);
                    break;
                case WHAT_START_SCROLL:
                    try {
                        TextPrompter textPrompter = mTextPrompterRef.get();
                        // Once the panel has been collected the tick is dropped and the loop ends.
                        if (textPrompter != null) {
                            textPrompter.scrollStep();
                        }
                    } catch (Exception ignored){ }
                    break;
            }
        }
    }

    /**
     * Adds each move's finger delta to the panel's left and top margins. Raw screen coordinates
     * are used because the handle moves with the panel, so view-local coordinates would shift
     * under the finger.
     */
    private static class DragMoveListener implements OnTouchListener {
        private float mStartX;
        private float mStartY;
        private float mLastX;
        private float mLastY;
        private final WeakReference<TextPrompter> mMoveTargetViewRef;

        public DragMoveListener(TextPrompter moveTargetView) {
            this.mMoveTargetViewRef = new WeakReference<>(moveTargetView);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View touchView, MotionEvent event) {
            int action = event.getAction();
            float touchX = event.getRawX();
            float touchY = event.getRawY();
            if (action == MotionEvent.ACTION_DOWN) {
                mStartX = touchX;
                mStartY = touchY;
                mLastX = touchX;
                mLastY = touchY;
                return true;// 消费按下事件，以接收后续事件
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (mLastX != -1 && mLastY != -1) {
                    float offsetX = touchX - mLastX;// 偏移
                    float offsetY = touchY - mLastY;
                    View moveView = mMoveTargetViewRef.get();

                    if (moveView != null) {
                        ViewGroup.LayoutParams layoutParams = moveView.getLayoutParams();
                        // Only margin-based layout params can be moved; with any other type the
                        // panel stays put, but the last position still advances.
                        if (layoutParams instanceof MarginLayoutParams) {
                            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                            int leftMargin = marginLayoutParams.leftMargin;
                            int topMargin = marginLayoutParams.topMargin;
                            // A left margin of 50 and a move of 12.7 px gives 62; the fraction is
                            // truncated, and because the last position advances by the full 12.7,
                            // dropped fractions are not carried forward.
                            marginLayoutParams.leftMargin = (int) (leftMargin + offsetX);
                            marginLayoutParams.topMargin = (int) (topMargin + offsetY);
                            moveView.setLayoutParams(marginLayoutParams);
                        }
                    }
                }
                mLastX = touchX;
                mLastY = touchY;
            } else if (action == MotionEvent.ACTION_UP){
                TextPrompter moveView = mMoveTargetViewRef.get();
                if (moveView != null) {
                    moveView.normalizeMargin();
                }
            }
            // Moves and release return false, so the handle's own touch handling also sees them;
            // they still arrive because the down event was claimed.
            return false;
        }
    }

    /**
     * Resizes the panel from a handle. On press it records the panel's bounds in its parent. Each
     * move adds the finger delta to the layout size, choosing how width, height and margins change
     * by the panel's rotation. On release the bounds are cleared and the panel is reported to its
     * listener.
     */
    private static class DragScaleListener implements OnTouchListener {
        private float mStartX;
        private float mStartY;
        private float mLastX;
        private float mLastY;
        /**
         * Panel bounds at press time; the top is written back as the top margin on every move, and
         * the left is used when the left margin is zero.
         */
        private Rect mStartRect;
        /**
         * Scratch rect reused for getGlobalVisibleRect; only the call's boolean result is used.
         */
        private final Rect mVisibleRect;
        private final WeakReference<TextPrompter> mMoveTargetViewRef;

        public DragScaleListener(TextPrompter moveTargetView) {
            this.mStartRect = new Rect();
            this.mMoveTargetViewRef = new WeakReference<>(moveTargetView);
            mVisibleRect = new Rect();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View touchView, MotionEvent event) {
            int action = event.getAction();
            float touchX = event.getRawX();
            float touchY = event.getRawY();
            if (action == MotionEvent.ACTION_DOWN) {
                mStartX = touchX;
                mStartY = touchY;
                mLastX = touchX;
                mLastY = touchY;
                TextPrompter moveView = mMoveTargetViewRef.get();
                if (moveView != null) {
                    // These are positions inside the parent at press time.
                    mStartRect.left = moveView.getLeft();
                    mStartRect.top = moveView.getTop();
                    mStartRect.right = moveView.getRight();
                    mStartRect.bottom = moveView.getBottom();
                }
                return true;// 消费按下事件，以接收后续事件
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (mLastX != -1 && mLastY != -1) {
                    float offsetX = touchX - mLastX;// 偏移
                    float offsetY = touchY - mLastY;
                    View moveView = mMoveTargetViewRef.get();
                    if (moveView != null) {
                        scaleView(moveView, offsetX, offsetY);
                    }
                }
                mLastX = touchX;
                mLastY = touchY;
            } else if (action == MotionEvent.ACTION_UP){
                mStartRect.left = 0;
                mStartRect.right = 0;
                mStartRect.top = 0;
                mStartRect.bottom = 0;
                TextPrompter moveView = mMoveTargetViewRef.get();
                if (moveView != null) {
                    moveView.normalizeMargin();
                }
            }
            return false;
        }

        /**
         * Skips moves with no delta and panels with no visible part on screen. Rotation is cut to
         * whole degrees and then taken modulo 360, so only exactly 0, 90, 180 or 270 match a case;
         * any other angle, including negative ones such as -90, changes nothing.
         */
        private void scaleView(View view, float offsetX, float offsetY) {
            float absX = Math.abs(offsetX);
            float absY = Math.abs(offsetY);
            if (view != null) {
                if (offsetX == 0 && offsetY == 0) {
                    return;
                }
                float rotation = view.getRotation();
                int i = (int) rotation % 360;
                int w = view.getWidth();
                int h = view.getHeight();
                int leftMargin = view.getLeft();
                int topMargin = view.getTop();
                int rightMargin = view.getRight();
                int bottomMargin = view.getBottom();
                boolean flag = view.getGlobalVisibleRect(mVisibleRect);

                if (!flag) {
                    return ;
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                    switch (i) {
                        // Unrotated: the actual width and height grow by the finger delta while
                        // the panel stays at its press-time position; a 400x300 panel dragged by
                        // (+20, -10) becomes 420x290.
                        case 0:
                            Log.d("CHECKL","0: cx : " + offsetX);
                            Log.d("CHECKL","0: cy : " + offsetY);
                            marginLayoutParams.leftMargin = mStartRect.left;
                            marginLayoutParams.topMargin = mStartRect.top;
                            marginLayoutParams.width = (int) (w + offsetX);
                            marginLayoutParams.height = (int) (h + offsetY);
                            view.setLayoutParams(marginLayoutParams);
                            break;
                        // At 90 degrees the panel's own axes are swapped on screen, so vertical
                        // movement changes the layout width and horizontal movement shrinks the
                        // layout height. With params 600x400 and a drag of (-10, +20), width
                        // becomes 620 and height 410.
                        case 90:
                            Log.d("CHECKL","90: cx : " + offsetX);
                            Log.d("CHECKL","90: cy : " + offsetY);
                            int cHeight = (int) (marginLayoutParams.width + offsetY);
                            int cWidth = (int) (marginLayoutParams.height - offsetX);
                            // The resize is applied only while both new sides stay above 100 px;
                            // otherwise the move is ignored.
                            if (cHeight > 100 && cWidth > 100) {
                                // Top restarts from the press-time top on each move before half
                                // the delta is added, so it reflects only this move, while the
                                // left margin keeps accumulating across moves.
                                marginLayoutParams.topMargin = mStartRect.top;
                                if (marginLayoutParams.leftMargin == 0 && mStartRect.left > 0) {
                                    marginLayoutParams.leftMargin = mStartRect.left;
                                }
                                marginLayoutParams.leftMargin = (int) (marginLayoutParams.leftMargin + offsetX / 2);
                                marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin + offsetY / 2);
                                // cHeight becomes the new width and cWidth the new height.
                                marginLayoutParams.width = cHeight;
                                marginLayoutParams.height = cWidth;
                                view.setLayoutParams(marginLayoutParams);
                            }
                            break;
                        // At 180 degrees both axes are inverted, so both deltas are subtracted;
                        // params of 600x400 dragged by (+10, +10) become 590x390, and the margins
                        // move by minus half the delta.
                        case 180:
                            Log.d("CHECKL","180: cx : " + offsetX);
                            Log.d("CHECKL","180: cy : " + offsetY);
                            int cHeight2 = (int) (marginLayoutParams.width - offsetX);
                            int cWidth2 = (int) (marginLayoutParams.height - offsetY);
                            if (cHeight2 > 100 && cWidth2 > 100) {
                                marginLayoutParams.topMargin = mStartRect.top;
                                if (marginLayoutParams.leftMargin == 0 && mStartRect.left > 0) {
                                    marginLayoutParams.leftMargin = mStartRect.left;
                                }
                                marginLayoutParams.leftMargin = (int) (marginLayoutParams.leftMargin - offsetX / 2);
                                marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin - offsetY / 2);
                                marginLayoutParams.width = cHeight2;
                                marginLayoutParams.height= cWidth2;
                                view.setLayoutParams(marginLayoutParams);
                            }
                            break;
                        // Same arithmetic as 180 degrees: width shrinks by the horizontal delta
                        // and height by the vertical one, with the same 100 px floor and
                        // half-delta margin shift.
                        case 270:
                            Log.d("CHECKL","270: cx : " + offsetX);
                            Log.d("CHECKL","270: cy : " + offsetY);
                            int c2Height = (int) (marginLayoutParams.width - offsetX);
                            int c2Width = (int) (marginLayoutParams.height - offsetY);
                            if (c2Height > 100 && c2Width > 100) {
                                marginLayoutParams.topMargin = mStartRect.top;
                                if (marginLayoutParams.leftMargin == 0 && mStartRect.left > 0){
                                    marginLayoutParams.leftMargin = mStartRect.left;
                                }
                                marginLayoutParams.leftMargin = (int) (marginLayoutParams.leftMargin - offsetX/2);
                                marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin - offsetY/2);
                                marginLayoutParams.width = c2Height;
                                marginLayoutParams.height= c2Width;
                                view.setLayoutParams(marginLayoutParams);
                            }
                            break;
                    }
                }
            }
        }
    }
}
