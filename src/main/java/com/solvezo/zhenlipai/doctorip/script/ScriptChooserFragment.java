/*
 * Shows a pager of script lists for picking a script, with a close button and a search field. The
 * source argument picks the pages. Home sources get one list each. Recorder-choose gets the
 * special list, the private list or both, depending on ScriptBlockConfig, and the tab bar shows
 * only when both are present. Search opens ScriptSearchActivity with a type taken from the source
 * or the current page, and an OK result with data goes to the host's processChoose. The host
 * activity must implement FragmentInterface.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ScriptBlockConfig;

import java.util.ArrayList;

public class ScriptChooserFragment extends DoctorIpBase2Fragment {

    public static final String ARG_SOURCE = "arg_source";

    public static final String SOURCE_HOME_SPECIAL = "home_special";
    public static final String SOURCE_HOME_PRIVATE = "home_private";
    public static final String SOURCE_RECORDER_CHOOSE = "recorder_choose";

    /**
     * Set in onAttach and cleared in onDetach. The click and result handlers call it directly, so
     * they assume the fragment is attached.
     */
    private FragmentInterface mFragmentInterface;

    private TextView mSearchText;

    public interface FragmentInterface {
        void closeView();

        void processChoose(Intent data);
    }

    private static final int CODE_SEARCH = 954;

    private ViewPager mPager;
    private String mSource = SOURCE_RECORDER_CHOOSE;
    /**
     * Whether the special page exists. Set in onViewCreated and read by the search click to map a
     * pager position to a list type.
     */
    private boolean mHasSpecial = true;
    private ActivityResultLauncher<Intent> mSearchLauncher;

    /**
     * The source is stored in the arguments so it survives fragment recreation.
     */
    public static ScriptChooserFragment createInstance(String source) {
        ScriptChooserFragment fragment = new ScriptChooserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time lets later callbacks call the host without further checks.
        if(! (context instanceof FragmentInterface)){
            throw new IllegalStateException("Activity must implement interface");
        }
        mFragmentInterface = (FragmentInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentInterface = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null && args.containsKey(ARG_SOURCE)) {
            mSource = args.getString(ARG_SOURCE);
        }

        // A non-OK result or missing data is dropped; otherwise the intent goes straight to the
        // host.
        mSearchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
           if(result != null && result.getResultCode() == Activity.RESULT_OK) {
               Intent data = result.getData();
               if(data != null) {
                   mFragmentInterface.processChoose(data);
               }
           }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_script_chooser_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View v = view.findViewById(R.id.docip_script_chooser_close_btn);
        if(v != null) {
            v.setOnClickListener(v1 -> mFragmentInterface.closeView());
        }

        mSearchText = view.findViewById(R.id.docip_script_chooser_search_text);

        mSearchText.setOnClickListener(v12 -> {
            Intent intent = new Intent(requireActivity(), ScriptSearchActivity.class);
            // The default "special" also covers a null pager or a page other than 0 or 1.
            String type = "special";
            switch(mSource) {
                case SOURCE_HOME_SPECIAL:
                    type = "special";
                    break;
                case SOURCE_HOME_PRIVATE:
                    type = "private";
                    break;
                case SOURCE_RECORDER_CHOOSE:
                    if(mPager != null) {
                        int page = mPager.getCurrentItem();
                        // When the special list is hidden, the private list is at page 0.
                        if(!mHasSpecial) {
                            page++;
                        }
                        // Example: with both lists shown, page 1 maps to private. With only
                        // private shown, page 0 becomes 1, so it also maps to private.
                        switch (page) {
                            case 0:
                                type = "special";
                                break;
                            case 1:
                                type = "private";
                                break;
                        }
                    }
                    break;
            }
            intent.putExtra("extra_search_script_type", type);
            mSearchLauncher.launch(intent);
        });

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        boolean hasSpecial = true;
        boolean hasPrivate = true;
        // 仅在同时显示精选和我的脚本时显示标签栏
        boolean showTabBar = false;

        // A static config on VideoServiceUserInfoInterceptor decides which lists are blocked. With
        // no config, sign type 18 alone hides the special list, and the private list stays on.
        ScriptBlockConfig blockConfig = (ScriptBlockConfig) VideoServiceUserInfoInterceptor.sScriptBlockConfig;
        if (blockConfig == null) {
            if(VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType == 18){
                hasSpecial=false;
            }
        } else {
            String disabledSpecial = blockConfig.getPremiumDisabled();
            String disabledPrivate = blockConfig.getMyDisabled();
            // When the config disables neither list and the sign type is 18, special is treated as
            // disabled, matching the no-config case.
            if (TextUtils.isEmpty(disabledSpecial) && TextUtils.isEmpty(disabledPrivate)&&VideoServiceUserInfoInterceptor.sScriptBlockConfig_signType == 18){
                disabledSpecial = "1";
            }
            // Only the exact string "1" disables a list; null, empty or any other value leaves it
            // enabled.
            hasSpecial = !"1".equals(disabledSpecial);
            hasPrivate = !"1".equals(disabledPrivate);
        }
        mHasSpecial = hasSpecial;

        switch(mSource) {
            case SOURCE_HOME_SPECIAL:
                fragments.add(ScriptSpecialListFragment.createInstance(false));
                titles.add("精选脚本");
                break;
            case SOURCE_HOME_PRIVATE:
                fragments.add(ScriptListFragment.createScriptListFragment("private", null, 2));
                titles.add("我的脚本");
                break;
            case SOURCE_RECORDER_CHOOSE:
                // If both lists are blocked, no page is added and the pager stays empty.
                if(hasSpecial && hasPrivate) {
                    fragments.add(ScriptSpecialListFragment.createInstance(true));
                    fragments.add(ScriptListFragment.createScriptListFragment("private", null, 2));

                    titles.add("精选脚本");
                    titles.add("我的脚本");
                    showTabBar = true;
                }
                else if(hasSpecial) {
                    fragments.add(ScriptSpecialListFragment.createInstance(true));
                   titles.add("精选脚本");
                } else if(hasPrivate) {
                    fragments.add(ScriptListFragment.createScriptListFragment("private", null, 2));
                    titles.add("我的脚本");
                }

                break;
        }

        // The pages are children of this fragment, so they use the child fragment manager.
        TabTitleAdapter adapter = new TabTitleAdapter(getChildFragmentManager(), fragments, titles);
        mPager = view.findViewById(R.id.docip_script_chooser_pager);
        if(mPager != null) {
            mPager.setAdapter(adapter);
        }

        TabLayout tabBar = view.findViewById(R.id.docip_script_chooser_tab_bar);
        if(tabBar != null) {
            // Tabs take their titles from the adapter, so titles must stay in the same order as
            // fragments.
            if(mPager != null)
                tabBar.setupWithViewPager(mPager);

            // With a single page or none, the tab bar is hidden, and a non-empty pager is set to
            // its first page.
            if(!showTabBar) {
                tabBar.setVisibility(View.GONE);
                if(!fragments.isEmpty() && mPager != null) {
                    mPager.setCurrentItem(0);
                }
            }
        }

    }

    @Override
    public void onDestroy() {

        // Exceptions from unregister are ignored so super.onDestroy still runs.
        if(mSearchLauncher != null) {
            try {
                mSearchLauncher.unregister();
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();
    }
}
