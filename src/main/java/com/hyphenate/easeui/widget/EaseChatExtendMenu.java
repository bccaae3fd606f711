/*
 * Builds a four-column grid of actions whose cells are created in code from registered items.
 * Registering appends an item and refreshes the adapter. A tap looks the item up by position and
 * passes its id and its cell view to that item's own listener. Items appear in registration order,
 * and there is no way to remove one.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The grid of extra actions under the chat input ("视频", "文件", ...), each with an icon and a name. */
public class EaseChatExtendMenu extends GridView {

    /**
     * Registration order is grid order, and both the adapter and the click handler index this list
     * by position.
     */
    private final List<MenuItem> items = new ArrayList<>();

    private final BaseAdapter itemAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the id given at registration, not the position; two items may share one id.
            return items.get(position).id;
        }

        // Each cell is a vertical stack: a 48 dp square icon over its centered name, with 8 dp of
        // padding above and below. At density 3.0 the icon is 144 px.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            ImageView icon = new ImageView(context);
            icon.setImageResource(items.get(position).drawableRes);
            cell.addView(icon, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            TextView name = new TextView(context);
            name.setText(items.get(position).name);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return cell;
        }
    };

    public EaseChatExtendMenu(Context context) {
        super(context);
        // With six registered items, the first row holds four and the second row holds two.
        setNumColumns(4);
        setAdapter(itemAdapter);
        setOnItemClickListener((parent, view, position, id) -> {
            MenuItem item = items.get(position);
            // An item registered with a null listener is shown but does nothing when tapped.
            if (item.listener != null) {
                item.listener.onClick(item.id, view);
            }
        });
    }

    /**
     * Call this on the main thread, since notifyDataSetChanged makes the grid rebuild its cells.
     */
    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        items.add(new MenuItem(name, drawableRes, itemId, listener));
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * An immutable record of one registered action.
     */
    private static final class MenuItem {
        final String name;
        final int drawableRes;
        final int id;
        final EaseChatExtendMenuItemClickListener listener;

        MenuItem(String name, int drawableRes, int id, EaseChatExtendMenuItemClickListener listener) {
            this.name = name;
            this.drawableRes = drawableRes;
            this.id = id;
            this.listener = listener;
        }
    }

    /**
     * Receives the registered item id and the tapped cell view.
     */
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }
}
