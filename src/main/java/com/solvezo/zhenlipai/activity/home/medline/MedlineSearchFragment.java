/*
 * Shows two search tabs and switches between their child fragments by hiding one and showing the
 * other, while recoloring each tab's label and underline. After the view is created, initWidget
 * binds the tab views, then initInstance reuses fragments found by tag after recreation or builds
 * new ones, and calls setView with the current index. mCurTabId is the shared state that setView
 * compares against to decide whether a transaction is needed. changeLanguage forwards a language
 * code to both tabs and relies on initInstance having run first.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MedlineSearchFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout search_a;
	private TextView search_a_text;
	private ImageView search_a_line;
	
	private LinearLayout search_b;
	private TextView search_b_text;
	private ImageView search_b_line;
	
	private View view;
	
	private MedlineSearchFragmentA medlineSearchFragmentA;
	private MedlineSearchFragmentB medlineSearchFragmentB;

    /**
     * Position in this list equals the tab index and the index into TAB_TAGS; it is filled once in
     * initInstance.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
	 /**
	  * Index of the tab currently shown; starts at 0 and is set at the end of setView and when a
	  * visible tab b is restored.
	  */
	 private int mCurTabId;
	/**
	 * Tags let findFragmentByTag recover the same children after the fragment is recreated, so
	 * duplicates are not added.
	 */
	private static final String[] TAB_TAGS = {"med_search_tab_a", "med_search_tab_b"};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.medline_search, container, false);
		
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initWidget();
		initInstance();
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();

		search_a = (LinearLayout) view.findViewById(R.id.med_sear_a);
		search_a_text = (TextView) view.findViewById(R.id.med_sear_a_text);
		search_a_line = (ImageView) view.findViewById(R.id.med_sear_a_line);
		search_a.setOnClickListener(this);

		search_b = (LinearLayout) view.findViewById(R.id.med_sear_b);
		search_b_text = (TextView) view.findViewById(R.id.med_sear_b_text);
		search_b_line = (ImageView) view.findViewById(R.id.med_sear_b_line);
		search_b.setOnClickListener(this);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		
		// The guard fills the list once, so a recreated view reuses the existing children instead
		// of creating a second pair.
		if (fragmentList.isEmpty()) {
			Fragment restoredA = getChildFragmentManager().findFragmentByTag(TAB_TAGS[0]);
			Fragment restoredB = getChildFragmentManager().findFragmentByTag(TAB_TAGS[1]);
			medlineSearchFragmentA = restoredA != null ? (MedlineSearchFragmentA) restoredA : new MedlineSearchFragmentA();
			medlineSearchFragmentB = restoredB != null ? (MedlineSearchFragmentB) restoredB : new MedlineSearchFragmentB();

			fragmentList.add(medlineSearchFragmentA);
			fragmentList.add(medlineSearchFragmentB);

			// Only tab 0 is added at start, which matches mCurTabId's default of 0. Tab 1 is added
			// the first time it is selected in setView. Restored tabs are already added.
			if (restoredA == null) {
				getChildFragmentManager().beginTransaction().add(R.id.med_search_lay, fragmentList.get(0), TAB_TAGS[0]).show(fragmentList.get(0)).commit();
			} else if (restoredB != null && !restoredB.isHidden()) {
				mCurTabId = 1;
			}
		}
		// When the index equals mCurTabId, setView only updates colors and runs no transaction.
		setView(mCurTabId);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.med_sear_a:
			  	setView(0);
				break;
			case R.id.med_sear_b:
			  	setView(1);
				break;
		}
	}
	
	/**
	 * Both tabs are first reset to gray, then one is highlighted; any index other than 0
	 * highlights tab b.
	 */
	private void setView(int index){
		
		search_a_text.setTextColor(Color.parseColor("#b2b2b2"));
		search_b_text.setTextColor(Color.parseColor("#b2b2b2"));

		
		search_a_line.setBackgroundResource(R.color.main_bg);
		search_b_line.setBackgroundResource(R.color.main_bg);

		if(index == 0){
			search_a_text.setTextColor(Color.parseColor("#29b8ee"));
			search_a_line.setBackgroundResource(R.color.top_bg);
		}else{
			search_b_text.setTextColor(Color.parseColor("#29b8ee"));
			search_b_line.setBackgroundResource(R.color.top_bg);
		}
		// For example, moving from 0 to 1 the first time hides a, adds b with its tag, and shows
		// it, all in one committed transaction.
		if (mCurTabId!=index){
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(fragmentList.get(mCurTabId));
            if(!fragmentList.get(index).isAdded()){
                transaction.add(R.id.med_search_lay, fragmentList.get(index), TAB_TAGS[index]);
            }
            transaction.show(fragmentList.get(index)).commit();
        }
        mCurTabId=index;
	}
	
	public void changeLanguage(int language){
		// Both fields are null until initInstance runs, so this must not be called before the view
		// is created.
		medlineSearchFragmentA.setStyle(language);
		medlineSearchFragmentB.setStyle(language);
	}

}
