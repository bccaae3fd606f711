/*
 * Shows expression groups in a fixed-height grid above a row of tabs, one tab for each group
 * added. Choosing a tab makes that group's list the shown list, sets the grid's column count and
 * item size from the group type, and marks only that tab as selected. Tapping a grid cell passes
 * the expression at that position to the listener. The grid adapter reads the shown list and type
 * on each call, so showGroup has to update both before it notifies the adapter.
 */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The expression panel of the chat input: the expressions of the chosen group in a grid, and one
 * tab per group (its icon) to choose the group.
 */
public class EaseEmojiconMenu extends LinearLayout {

    /**
     * Tab i's click shows groups.get(i); the tab index and group index stay equal because groups
     * are only ever appended.
     */
    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
    private final GridView gridView;
    private final LinearLayout tabBar;
    private final float density;
    /**
     * Empty until the first group is added, so the grid starts out with no cells.
     */
    private List<EaseEmojicon> shown = Collections.emptyList();
    /**
     * Decides both cell size and column count, so it must always match the shown list.
     */
    private EaseEmojicon.Type shownType = EaseEmojicon.Type.NORMAL;
    private EaseEmojiconMenuListener listener;

    private final BaseAdapter gridAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Counts the currently shown list, which showGroup replaces.
            return shown.size();
        }

        @Override
        public EaseEmojicon getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when one is given; otherwise it creates a new one.
            ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Big expressions get 64 dp cells and normal ones 32 dp cells, e.g. 128 px against 64
            // px at density 2.0.
            int size = (int) ((shownType == EaseEmojicon.Type.BIG_EXPRESSION ? 64 : 32) * density);
            icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            EaseEmojicon emojicon = shown.get(position);
            // Falls back to the big icon when the small icon is not set (0).
            icon.setImageResource(emojicon.getIcon() != 0 ? emojicon.getIcon() : emojicon.getBigIcon());
            return icon;
        }
    };

    public EaseEmojiconMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        density = context.getResources().getDisplayMetrics().density;
        gridView = new GridView(context);
        gridView.setAdapter(gridAdapter);
        // Looks up the cell in the shown list at click time, so it always refers to the group
        // being shown.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onExpressionClicked(shown.get(position));
            }
        });
        // The grid's height is fixed at 200 dp whatever the group contains.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density)));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
    }

    /** Adds a group with its tab; the first group added is shown. */
    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        // The index is taken before the add, so it is the new group's position and the one its tab
        // will show.
        final int index = groups.size();
        groups.add(group);
        ImageView tab = new ImageView(getContext());
        tab.setImageResource(group.getIcon());
        tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.setOnClickListener(v -> showGroup(index));
        tabBar.addView(tab, new LayoutParams((int) (56 * density), LayoutParams.MATCH_PARENT));
        // Only the first group added is shown right away; later adds do not change the group on
        // screen.
        if (index == 0) {
            showGroup(0);
        }
    }

    private void showGroup(int index) {
        EaseEmojiconGroupEntity group = groups.get(index);
        shown = group.getEmojiconList();
        shownType = group.getType();
        // Big expressions get 4 columns and normal ones 7, matching the larger and smaller cell
        // sizes.
        gridView.setNumColumns(shownType == EaseEmojicon.Type.BIG_EXPRESSION ? 4 : 7);
        // Sets the selected state on exactly one tab, the chosen one, and clears it on all the
        // others.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        // Notifies the grid only after the list and type are set, so the cells are rebuilt with
        // both.
        gridAdapter.notifyDataSetChanged();
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);
    }
}
