/*
 * Drives up to three wheel views found inside a given view: the first shows a flat list, the
 * second shows the sublist at the first wheel's position, and the third shows the list at the
 * first and second wheels' positions. setPicker stores the lists and gives each wheel an adapter
 * at position 0. It hides a wheel whose level is null and, when linkage is on, installs listeners
 * that rebuild the later wheels as an earlier one moves. itemAt and the private adapter turn null
 * or out-of-range lookups into an empty wheel.
 */
package com.zhy.zhyutil.view.optionspicker;

import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.zhy.zhyutil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three linked wheels (R.id.options1..3 inside the given view): the second and third follow
 * the item chosen on the wheel before them.
 */
public class WheelOption {
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;

    private List<String> mOptions1Items;
    private List<List<String>> mOptions2Items;
    private List<List<List<String>>> mOptions3Items;
    private boolean mLinkage;

    public WheelOption(View view) {
        wvOption1 = view.findViewById(R.id.options1);
        wvOption2 = view.findViewById(R.id.options2);
        wvOption3 = view.findViewById(R.id.options3);
    }

    @SuppressWarnings("unchecked")
    public void setPicker(List<String> options1Items, List<? extends List<String>> options2Items,
                          List<? extends List<? extends List<String>>> options3Items, boolean linkage) {
        mLinkage = linkage;
        mOptions1Items = options1Items;
        mOptions2Items = (List<List<String>>) options2Items;
        // Unchecked like the cast above, this one goes through List<?> so the compiler accepts it;
        // this class only reads these lists and never adds to them.
        mOptions3Items = (List<List<List<String>>>) (List<?>) options3Items;

        wvOption1.setAdapter(new ListWheelAdapter(mOptions1Items));
        wvOption1.setCurrentItem(0);
        // A hidden wheel still reports its position through getCurrentItems.
        wvOption2.setVisibility(mOptions2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(mOptions3Items == null ? View.GONE : View.VISIBLE);
        if (mOptions2Items != null) {
            wvOption2.setAdapter(new ListWheelAdapter(itemAt(mOptions2Items, 0)));
            wvOption2.setCurrentItem(0);
        }
        if (mOptions3Items != null) {
            // Starts from the first entry of the first entry; if either level is empty, itemAt
            // yields null and the adapter shows nothing.
            wvOption3.setAdapter(new ListWheelAdapter(itemAt(itemAt(mOptions3Items, 0), 0)));
            wvOption3.setCurrentItem(0);
        }
        if (mLinkage) {
            wvOption1.setOnItemSelectedListener(index -> {
                if (mOptions2Items != null) {
                    // Choosing index 2 on the first wheel loads mOptions2Items.get(2) and resets
                    // the second wheel to 0, so the third is reloaded from [2][0] to match.
                    wvOption2.setAdapter(new ListWheelAdapter(itemAt(mOptions2Items, index)));
                    wvOption2.setCurrentItem(0);
                }
                if (mOptions3Items != null) {
                    wvOption3.setAdapter(new ListWheelAdapter(itemAt(itemAt(mOptions3Items, index), 0)));
                    wvOption3.setCurrentItem(0);
                }
            });
            wvOption2.setOnItemSelectedListener(index -> {
                if (mOptions3Items != null) {
                    // Reads the first wheel's position so the third wheel follows both choices,
                    // e.g. first at 1 and second at 3 gives mOptions3Items[1][3].
                    List<List<String>> cities = itemAt(mOptions3Items, wvOption1.getCurrentItem());
                    wvOption3.setAdapter(new ListWheelAdapter(itemAt(cities, index)));
                    wvOption3.setCurrentItem(0);
                }
            });
        }
    }

    private static <T> T itemAt(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
        wvOption2.setCyclic(cyclic);
        wvOption3.setCyclic(cyclic);
    }

    /**
     * The positions chosen on the three wheels.
     */
    public int[] getCurrentItems() {
        return new int[]{wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem()};
    }

    private static class ListWheelAdapter implements WheelAdapter {
        private final List<String> mItems;

        ListWheelAdapter(List<String> items) {
            mItems = items != null ? items : new ArrayList<>();
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int index) {
            // Positions outside the list show an empty string rather than throwing.
            return index >= 0 && index < mItems.size() ? mItems.get(index) : "";
        }

        @Override
        public int indexOf(Object o) {
            return mItems.indexOf(o);
        }
    }
}
