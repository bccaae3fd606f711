/*
 * Draws the letters stacked in equal cells down the view's height and maps a touch's y to a cell
 * index. Each time the index changes, the chosen letter is drawn bold, shown in the hint view and
 * passed to select, which scrolls the list. Release hides the hint and clears the choice. Without
 * setListView or setTextView, the scroll or the hint step is skipped.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * The A-Z index bar beside a sorted list. Touching a letter shows it in the hint text view and
 * scrolls the list to the first row of that letter; the list's adapter finds the row through
 * {@link SectionIndexer#getPositionForSection(int)} with the letter's char code.
 */
public class SideBar extends View {

    private char[] mLetters = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mHintView;
    /**
     * Index of the bold letter, or -1 when none is touched.
     */
    private int mChosen = -1;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setTextView(TextView hintView) {
        mHintView = hintView;
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    protected void setLetters(char[] letters) {
        if (letters != null && letters.length > 0) {
            mLetters = letters;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal cell: a 540px view with 27 letters gives 20px cells.
        float cell = getHeight() / (float) mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setFakeBoldText(i == mChosen);
            // Subtracting half of descent plus ascent moves the baseline so the text is centred in
            // its cell rather than standing on the cell's middle line.
            float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mLetters[i]), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 275 in a 540px view with 27 letters gives 13.75, cut to 13, the 14th letter;
        // touches above or below the bar clamp to the first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter scrolls again, so moving within one cell does nothing.
                if (index != mChosen) {
                    mChosen = index;
                    select(mLetters[index]);
                    invalidate();
                }
                // Consuming the down is what keeps the move and up events coming.
                return true;
            default:
                mChosen = -1;
                if (mHintView != null) {
                    mHintView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void select(char letter) {
        if (mHintView != null) {
            mHintView.setText(String.valueOf(letter));
            mHintView.setVisibility(VISIBLE);
        }
        if (mListView == null) {
            return;
        }
        ListAdapter adapter = mListView.getAdapter();
        int headers = 0;
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            // The letter's char code goes in as the section; a negative result leaves the list
            // where it is.
            int position = ((SectionIndexer) adapter).getPositionForSection(letter);
            if (position >= 0) {
                // Positions from the wrapped adapter exclude header rows, so the header count is
                // added back.
                mListView.setSelection(position + headers);
            }
        }
    }
}
