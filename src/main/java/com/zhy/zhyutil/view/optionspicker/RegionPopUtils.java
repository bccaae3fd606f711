/*
 * Loads a province, city and district hierarchy from the bundled province_data.xml asset when
 * constructed, flattens it into three index-aligned name lists, and shows them in a wheel picker
 * dialog. The constructor parses synchronously, so the lists are filled before showDialog is
 * called. showDialog builds the dialog, feeds one, two or three of the lists to the picker
 * depending on the level, and on confirmation maps the selected wheel indexes back to names for
 * the listener. An inner adapter exposes a list of integers to a wheel.
 */
package com.zhy.zhyutil.view.optionspicker;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.zhy.zhyutil.R;
import com.zhy.zhyutil.dialog.BaseDialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class RegionPopUtils {

    private Activity mActivity;
    private WheelOption mWheelOption;
    /**
     * First-level names: position i holds the name of the i-th parsed province.
     */
    private ArrayList<String> mListOneRegion = new ArrayList<>();
    /**
     * Second level: entry i lists the city names of province i, in the same order that province i
     * appears in mListOneRegion.
     */
    private ArrayList<ArrayList<String>> mListTwoRegion = new ArrayList<>();
    /**
     * Third level: entry [i][j] lists the district names of city j in province i, so all three
     * lists share the same outer indexes.
     */
    private ArrayList<ArrayList<ArrayList<String>>> mListThreeRegion = new ArrayList<>();
    private int mPosition1 = 0, mPosition2 = 0, mPosition3 = 0;
    private BaseDialogUtils mBaseDialogUtils;

    public interface OnOptionsSelectListener {

        void onOptionsSelect(String one, String two, String three);
    }

    public RegionPopUtils(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        List<Province> dataList = null;

        AssetManager assetManager = mActivity.getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = saxParserFactory.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            saxParser.parse(inputStream, handler);
            inputStream.close();

            dataList = handler.getDataList();

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parsing failed: leave the region lists empty
        if (dataList == null) {
            return;
        }

        // Builds all three levels in one pass; for example, a first province with two cities fills
        // mListOneRegion[0], puts two names in mListTwoRegion[0], and puts two district lists in
        // mListThreeRegion[0].
        for (int i = 0; i < dataList.size(); i++) {
            // New containers are created per province so that each province keeps its own city and
            // district lists.
            ArrayList<ArrayList<String>> listCityCity = new ArrayList();
            ArrayList<String> mList2 = new ArrayList();
            mListOneRegion.add(dataList.get(i).getName());
            for (int j = 0; j < dataList.get(i).getCityList().size(); j++) {
                ArrayList<String> mList3 = new ArrayList();
                mList2.add(dataList.get(i).getCityList().get(j).getName());
                for (int k = 0; k < dataList.get(i).getCityList().get(j).getDistrictList().size(); k++) {
                    mList3.add(dataList.get(i).getCityList().get(j).getDistrictList().get(k).getName());
                }
                listCityCity.add(mList3);
            }
            mListTwoRegion.add(mList2);
            mListThreeRegion.add(listCityCity);
        }
    }

    /**
     * level 1 表示一级地址 2：表示二级 3表示三级
     *
     * @param level
     * @param listener
     */
    public void showDialog(final int level, final OnOptionsSelectListener listener) {
        // A dialog built by an earlier call is shown again as it is, so the level and listener
        // from that first call stay in effect and the new arguments are ignored.
        if (mBaseDialogUtils != null && !mBaseDialogUtils.isShowing()) {
            mBaseDialogUtils.show();
            return;
        }
        mBaseDialogUtils = new BaseDialogUtils(mActivity, R.layout.region) {
            @Override
            protected boolean convert(Holder holder) {
                Log.e("haha", "sssss");
                // The picker is created once and kept across dialog builds, bound to the parent
                // view of the first layout it saw.
                if (mWheelOption == null) {
                    mWheelOption = new WheelOption(holder.getView(R.id.m_parent_view));
                }
                // Any level other than 1, 2 or 3 skips setPicker entirely.
                if (level == 1) {
                    mWheelOption.setPicker(mListOneRegion, null, null, true);
                } else if (level == 2) {
                    mWheelOption.setPicker(mListOneRegion, mListTwoRegion, null, true);
                } else if (level == 3) {
                    mWheelOption.setPicker(mListOneRegion, mListTwoRegion, mListThreeRegion, true);
                }
                mWheelOption.setCyclic(false);
                holder.getView(R.id.m_parent_view).setOnClickListener((v) -> {
                });
                holder.getView(R.id.m_cancel).setOnClickListener((v) -> {
                    dismiss();
                });
                holder.getView(R.id.m_ok).setOnClickListener((v) -> {
                    if (listener != null) {
                        // Wheel indexes map straight into the aligned lists: options {2, 0, 3}
                        // gives province 2, its first city, and that city's fourth district.
                        int[] options = mWheelOption.getCurrentItems();
                        // A city with no districts reports an empty string instead of indexing
                        // into an empty list.
                        ArrayList<String> districts = mListThreeRegion.get(options[0]).get(options[1]);
                        listener.onOptionsSelect(
                                mListOneRegion.get(options[0]),
                                mListTwoRegion.get(options[0]).get(options[1]),
                                districts.isEmpty() ? "" : districts.get(options[2]));
                    }
                    dismiss();
                });
                return false;
            }
        };
    }


    /**
     * Wheel adapter over a list of integers that returns each element by its position.
     */
    public class Adapter implements WheelAdapter {
        private List<Integer> mDataList;

        public Adapter(List<Integer> dataList) {
            this.mDataList = dataList;
        }

        @Override
        public int getItemsCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int index) {
            return mDataList.get(index);
        }

        @Override
        public int indexOf(Object o) {
            // Assumes the list holds consecutive ascending integers starting at its first element,
            // so with [2000, 2001, 2002] the value 2002 maps to index 2; a null or non-Integer
            // argument or an empty list throws and yields -1, and values outside the range are not
            // checked.
            try {
                return (int) o - mDataList.get(0);
            } catch (Exception e) {
                return -1;
            }
        }
    }

}
