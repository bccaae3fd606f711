/*
 * Builds an advanced search form with a year range picked from a popup list, a variable list of
 * field rows, and a yes/no check. Each row holds two option texts and a typed term, stored as a
 * map in the static fields list; after each change the adapter is told to refresh. Before any
 * button action or row deletion, getSearchData copies the years, the visible rows' texts and the
 * check into medlineRequirement and fields, so refreshes don't drop typed text. The confirm button
 * hands that requirement to a routed result screen unless the stored tourist flag is 2.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ListViewCenterAdapter;
import com.solvezo.zhenlipai.adapter.MedlineSearchAdapter;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MedlineSearchFragmentB extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MedlineSearchAdapter.DeleteListener {

    /**
     * Static, so every instance shares one row list; each row maps item1 and item2 to option texts
     * and item3 to the typed term.
     */
    public static ArrayList<Map<String, String>> fields = new ArrayList<Map<String, String>>();
    private View view;
    private TextView start_text, end_text;
    private RelativeLayout start_btn, end_btn;
    private Button clean, submit;
    private LinearLayout addItem, cleanItem;
    private ListView listView;
    private MedlineSearchAdapter adapter;
    private PopupWindow pouWindow;
    private RadioButton hexin_yes_check;
    /**
     * Year labels from the current year down to 1991, newest first, so index 0 is always the
     * current year.
     */
    private ArrayList<String> years = new ArrayList<String>();
    private final String YEARTOAST = "起始年份必须小于截止年份";
    private String[] items1, items2, items2_en;
    /**
     * Which year label the open popup sets: 0 for start, 1 for end; set just before the popup
     * opens and read in onItemClick.
     */
    private int arg;
    MedlineRequirement medlineRequirement;

    public MedlineSearchFragmentB() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared rows so the next instance's initInstance starts again from a single
        // default row.
        fields.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.medline_search_b, container, false);
        // Pans the window instead of resizing it when the keyboard opens over the row inputs.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initInstance must run first, because initWidget reads years and attaches the adapter
        // that initInstance creates.
        initInstance();
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        start_btn = view.findViewById(R.id.med_sear_b_start_btn);
        start_text = view.findViewById(R.id.med_sear_b_start_text);
        // Index 4 is four years before the current year, so the default range spans five years
        // ending now.
        start_text.setText(years.get(4));
        start_btn.setOnClickListener(this);

        end_btn = view.findViewById(R.id.med_sear_b_end_btn);
        end_text = view.findViewById(R.id.med_sear_b_end_text);
        end_text.setText(years.get(0));
        end_btn.setOnClickListener(this);

        listView = view.findViewById(R.id.med_sear_b_list);
        listView.setAdapter(adapter);
        addItem = view.findViewById(R.id.med_sear_b_addItem);
        addItem.setOnClickListener(this);
        cleanItem = view.findViewById(R.id.med_sear_b_cleanItem);
        cleanItem.setOnClickListener(this);
        hexin_yes_check = view.findViewById(R.id.med_sear_b_yes_check);
        clean = view.findViewById(R.id.med_sear_b_clean);
        clean.setOnClickListener(this);
        submit = view.findViewById(R.id.med_sear_b_ok);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        int current = Calendar.getInstance().get(Calendar.YEAR);
        // Captured before years is refilled, so a repeated call on this instance doesn't append a
        // second default row.
        boolean firstInit = years.isEmpty();
        years.clear();
        for (int i = current; i >= 1991; i--) {
            years.add(String.valueOf(i));
        }
        items1 = context.getResources().getStringArray(R.array.medline_item1);
        items2 = context.getResources().getStringArray(R.array.medline_item2);
        items2_en = context.getResources().getStringArray(R.array.medline_item2_en);
        if (firstInit) {
            listAdd();
        }
        adapter = new MedlineSearchAdapter(context);
        adapter.setListener(this);

        medlineRequirement = new MedlineRequirement();
        // The starting language comes from the host activity; setStyle can change it later.
        medlineRequirement.setLanguage(MedlineFragmentActivity.languageIndex == 0 ? "cn" : "en");
    }

    @Override
    public void onClick(View v) {
        // Closes the soft keyboard for every visible row's text input before any action, so no row is
        // still being edited.
        for (int i = 0; i < listView.getChildCount(); i++) {
            MedlineSearchAdapter.ViewHolder holder = (MedlineSearchAdapter.ViewHolder) listView.getChildAt(i).getTag();
            SoftInputManage.close(context, holder.item3);
        }
        // Saves the screen's values into medlineRequirement and fields first, so the refresh in
        // the add, clear and delete branches redraws rows with what was typed rather than older
        // map values.
        getSearchData(false);
        switch (v.getId()) {
            case R.id.med_sear_b_start_btn:
                arg = 0;
                popupWindow(v, years);
                break;

            case R.id.med_sear_b_end_btn:
                arg = 1;
                popupWindow(v, years);
                break;

            case R.id.med_sear_b_addItem:
                listAdd();
                adapter.notifyDataSetChanged();
                break;

            case R.id.med_sear_b_cleanItem:
                for (int i = 0; i < fields.size(); i++) {
                    // Resets every row to the first entry of each option array and an empty term,
                    // keeping the row count.
                    fields.get(i).put("item1", items1[0]);
                    fields.get(i).put("item2", items2[0]);
                    fields.get(i).put("item3", "");
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.med_sear_b_clean:
                // Full reset: both years go to the current year, unlike the initial start of four
                // years earlier, and the rows shrink to one default row.
                start_text.setText(years.get(0));
                end_text.setText(years.get(0));
                fields.clear();
                listAdd();
                adapter.notifyDataSetChanged();
                hexin_yes_check.setChecked(true);
                break;

            case R.id.med_sear_b_ok:
                // A stored value of 2 marks a tourist, who is sent to registration instead of the
                // search.
                if(spu.loadIntPrefer("isTourist") == 2){
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("advanced",true);
                    // medlineRequirement already holds the values saved by getSearchData at the
                    // top of this method.
                    intent.putExtra("medlineRequirement",medlineRequirement);
                    FeatureRouter.getInstance().startFeatureComponent(context,"/medline/search/result/b",intent.getExtras());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tapped year is accepted only if start stays at or below end; otherwise a toast shows
        // and the popup stays open. For example, with end showing E, tapping E+1 for start is
        // rejected, while E itself is accepted.
        switch (arg) {
            case 0:
                if (Integer.parseInt(years.get(position)) > Integer.parseInt(end_text.getText().toString())) {
                    Toast.makeText(context, YEARTOAST, Toast.LENGTH_SHORT).show();
                } else {
                    pouWindow.dismiss();
                    // Cleared so the next popupWindow call builds a fresh window; the overlay lay
                    // is hidden to match.
                    pouWindow = null;
                    MedlineFragmentActivity.lay.setVisibility(View.GONE);
                    start_text.setText(years.get(position));
                }
                break;

            case 1:
                if (Integer.parseInt(start_text.getText().toString()) > Integer.parseInt(years.get(position))) {
                    Toast.makeText(context, YEARTOAST, Toast.LENGTH_SHORT).show();
                } else {
                    pouWindow.dismiss();
                    pouWindow = null;
                    MedlineFragmentActivity.lay.setVisibility(View.GONE);
                    end_text.setText(years.get(position));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void delet(int position) {
        // Typed text is saved before the removal, so the remaining rows keep it after the refresh.
        getSearchData(false);
        fields.remove(position);
        adapter.notifyDataSetChanged();
    }

    public void setStyle(int status) {
        // Null until initInstance runs; an earlier call is ignored and the language then comes
        // from languageIndex.
        if (medlineRequirement != null) {
            medlineRequirement.setLanguage(status == 0 ? "cn" : "en");
        }
    }

    private void getSearchData(boolean zhishi) {
        medlineRequirement.setStart(start_text.getText().toString());
        medlineRequirement.setEnd(end_text.getText().toString());

        // Only on-screen rows have views, so child c maps to row first + c; rows scrolled out of
        // view keep the values fields already holds. The size check stops at the end of fields
        // even if the list still has more children.
        int first = listView.getFirstVisiblePosition();
        for (int c = 0; c < listView.getChildCount() && first + c < fields.size(); c++) {
            int i = first + c;
            MedlineSearchAdapter.ViewHolder holder = (MedlineSearchAdapter.ViewHolder) listView.getChildAt(c).getTag();
            fields.get(i).put("item1",
                    holder.item1_text.getText().toString());
            String item2 = holder.item2_text.getText().toString();
            // With zhishi true, the displayed option text is swapped for the entry at the same
            // index in items2_en; text not found in items2 is stored as shown.
            if (zhishi) {
                for (int j = 0; j < items2.length; j++) {
                    if (holder.item2_text.getText().toString().equals(items2[j])) {
                        item2 = items2_en[j];
                        break;
                    }
                }
            }
            fields.get(i).put("item2", item2);
            fields.get(i).put("item3", holder.item3.getText().toString());
        }
        medlineRequirement.setFields(fields);
        // Checked maps to Y, unchecked to N.
        String hexin = hexin_yes_check.isChecked() ? "Y" : "N";
        medlineRequirement.setHexin(hexin);
    }

    private void listAdd() {
        Map<String, String> field = new HashMap<String, String>();
        // New rows start at the first entry of both option arrays with an empty term.
        field.put("item1", items1[0]);
        field.put("item2", items2[0]);
        field.put("item3", "");
        fields.add(field);
    }

    private void popupWindow(View v, ArrayList<String> mlList) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.create_cases_menu1, null);
        ListView m_lv = (ListView) contentView
                .findViewById(R.id.cc_menu_listView);
        m_lv.setDivider(new ColorDrawable(0x74585656));
        m_lv.setDividerHeight(1);
        m_lv.setBackgroundColor(context.getResources()
                .getColor(R.color.white));

        ListViewCenterAdapter adapter = new ListViewCenterAdapter(context,
                mlList, R.color.black);

        int maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int maxWidth = ViewGroup.LayoutParams.MATCH_PARENT;

        // Item taps go to this fragment's onItemClick, which reads arg to decide which label to
        // set.
        m_lv.setOnItemClickListener(this);

        m_lv.setAdapter(adapter);
        // An existing window is reused; only a new one is sized here, to a third of the screen
        // height when the list has more than three entries, otherwise to its content.
        if (pouWindow == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int height = mlList.size() > 3 ? displayMetrics.heightPixels / 3
                    : maxHeight;
            pouWindow = new PopupWindow(contentView,
                    maxWidth,
                    height, true);

        }
        // 设置好参数之后再show
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation); // 设置动画
        // Any dismissal, including a tap outside the focusable popup, clears the reference and
        // hides the activity's overlay.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
            MedlineFragmentActivity.lay.setVisibility(View.GONE);
        });
        pouWindow.showAtLocation(v, Gravity.START | Gravity.BOTTOM, 0, 0);
        // The overlay is shown with the popup and hidden again on dismissal or on a valid pick.
        MedlineFragmentActivity.lay.setVisibility(View.VISIBLE);
    }


}
