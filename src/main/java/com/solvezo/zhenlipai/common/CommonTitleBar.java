/*
 * Fragment that draws a title bar with a back button, a centred title and an optional right-side
 * control. Settings come from XML attributes in onInflate or from the argument Bundle in onCreate.
 * onViewCreated reads the resulting fields once to wire the views, so they must be set before the
 * view is created; setTitle is the only setting also pushed to an existing view. Clicks go to a
 * TitleListener taken on attach from the parent fragment first, else from the host context, and
 * cleared on detach.
 */
package com.solvezo.zhenlipai.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.library.R;

/**
 * 标题
 * 1.限定左侧按钮唯返回
 * 2.标题居中
 * 3.右侧可选，有弹出菜单使用弹出菜单，没有则显示按钮
 */
public class CommonTitleBar extends Fragment {

    /**
     * Receiver for the bar's clicks; onPopMenuClick returns whether the menu item click was
     * handled.
     */
    public interface TitleListener{
        void onBackClick(View v);
        void onTitleClick(View v);
        void onMenuClick(View v);
        boolean onPopMenuClick(MenuItem item);
    }

    /**
     * Popup mode is used only when this flag is true and mPopMenuResId is non-zero.
     */
    private boolean mPopMenuShow = false;
    private int mPopMenuResId = 0;
    /**
     * When false, the right control is made invisible and none of the right-side wiring happens.
     */
    private boolean mShowRight = false;
    private String mTitle;
    private TitleListener mListener;

    private TextView mTxtTitle;
    private PopupMenu mPopupMenu;

    /**
     * No-op listener whose onPopMenuClick reports every item as handled.
     */
    public static class DefaultTitleListener implements TitleListener{

        @Override
        public void onBackClick(View v) {
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onMenuClick(View v) {

        }

        @Override
        public boolean onPopMenuClick(MenuItem item) {
            return true;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment that implements TitleListener takes precedence over the activity; if
        // neither does, mListener stays null and the back button falls back to finishing the
        // activity.
        Fragment parent = getParentFragment();
        if(parent instanceof TitleListener) {
            mListener = (TitleListener) parent;
        }else if(context instanceof TitleListener){
            mListener = (TitleListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so no callback reaches a host after the fragment has left it.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key overrides its field only when present, so values already set from XML
        // attributes in onInflate, which runs before onCreate, survive a partial Bundle.
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.containsKey(ARG_POP_MENU_SHOW)) {
                mPopMenuShow = bundle.getBoolean(ARG_POP_MENU_SHOW, false);
            }
            if(bundle.containsKey(ARG_POP_MENU_RES)) {
                mPopMenuResId = bundle.getInt(ARG_POP_MENU_RES, 0);
            }
            if(bundle.containsKey(ARG_SHOW_RIGHT)){
                mShowRight = bundle.getBoolean(ARG_SHOW_RIGHT, false);
            }
            if(bundle.containsKey(ARG_TITLE)){
                mTitle = bundle.getString(ARG_TITLE);
            }
        }
    }

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        Log.d("CTB", "onInflate " + attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        mPopMenuResId = typedArray.getResourceId(R.styleable.CommonTitleBar_popup_menu, 0);
        // Popup mode is switched on whenever a menu resource is given; a missing attribute yields
        // 0 and therefore button mode.
        mPopMenuShow = mPopMenuResId != 0;
        mShowRight = typedArray.getBoolean(R.styleable.CommonTitleBar_show_right, false);
        mTitle = typedArray.getString(R.styleable.CommonTitleBar_top_title);
        typedArray.recycle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.analyze_common_title_bar, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnBack = view.findViewById(R.id.common_top_bar_back_btn);
        if( btnBack != null) {
            // Exceptions thrown by the listener or by finish are swallowed, so a back press never
            // crashes the bar.
            btnBack.setOnClickListener(v -> {
                try {
                    TitleListener listener = mListener;
                    if (listener != null) {
                        listener.onBackClick(btnBack);
                    } else {
                        FragmentActivity a = getActivity();
                        if (a != null) {
                            a.finish();
                        }
                    }
                } catch (Exception ignored) {

                }
            });
        }

        // 标题栏居中显示
        mTxtTitle = (TextView) view.findViewById(R.id.common_top_bar_title);
        if(mTxtTitle != null) {
            TitleListener listener = mListener;
            if(listener != null) {
                // Wired only if a listener exists at view creation; a listener attached later gets
                // no title clicks.
                mTxtTitle.setOnClickListener(listener::onTitleClick);
            }
            if(mTitle != null) {
                mTxtTitle.setText(mTitle);
            }

        }

        // 右侧控件，有弹出菜单使用弹出菜单，没有直接显示按钮
        View btnRight = view.findViewById(R.id.common_top_bar_right_btn);
        if( btnRight != null) {
            // INVISIBLE, unlike GONE, keeps the button's layout space.
            if(!mShowRight){
                btnRight.setVisibility(View.INVISIBLE);
            }else {
                // Example: ARG_POP_MENU_SHOW true with ARG_POP_MENU_RES absent leaves the id at 0,
                // so the bar falls back to a plain button that calls onMenuClick.
                if(mPopMenuShow && mPopMenuResId != 0){
                    Context c = view.getContext();
                    mPopupMenu = new PopupMenu(c, btnRight);
                    final MenuInflater inflater = new MenuInflater(c);
                    inflater.inflate(mPopMenuResId, mPopupMenu.getMenu());
                    TitleListener listener = mListener;
                    if(listener != null) {
                        // The listener captured here is the one present at view creation; with
                        // none, items are shown but no click callback is set.
                        mPopupMenu.setOnMenuItemClickListener(item -> listener.onPopMenuClick(item));
                    }
                }else{
                    mPopupMenu = null;
                }
                // The popup, when built, replaces the plain onMenuClick callback entirely.
                btnRight.setOnClickListener(v -> {
                    if(mPopupMenu != null){
                        mPopupMenu.show();
                    }else {
                        TitleListener listener = mListener;
                        if (listener != null) {
                            listener.onMenuClick(btnRight);
                        }
                    }
                });
            }
        }
    }


    /**
     * Argument keys read in onCreate; a caller building the Bundle must use these exact keys.
     */
    public static final String ARG_POP_MENU_SHOW = "apms";
    public static final String ARG_POP_MENU_RES = "apmr";
    public static final String ARG_SHOW_RIGHT = "asr";
    public static final String ARG_TITLE = "atlt";


    /**
     * 设置标题
     */
    public void setTitle(String title){
        // Stored as well as shown, so a view created later still picks up the title in
        // onViewCreated.
        this.mTitle = title;
        if(mTxtTitle !=  null){
            mTxtTitle.setText(title);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the title is saved; the menu and right-button settings are rebuilt from arguments
        // or attributes.
        outState.putString("title", mTitle);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restored title overrides the one from arguments or attributes and is applied
        // directly because the view already exists at this point.
        if(savedInstanceState != null){
            mTitle = savedInstanceState.getString("title");
            if(mTxtTitle != null){
                mTxtTitle.setText(mTitle);
            }
        }
    }
}
