/*
 * Shows one analysis item either as formatted read-only text or in an editable field, switching
 * between them as a shared edit-mode flag changes. The item and its position arrive as fragment
 * arguments built by createFragment, and ContentViewModel reads the item from its saved state
 * under the same key. The edit-mode flag and edit updates go through an AnalyzeDetailViewModel
 * taken from the parent fragment when there is one. Every text change in the field reports the
 * position, title and full text to that view model, and text typed in edit mode is kept across
 * recreation through the saved instance state.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.features.wenxian_analyze.R;
import com.solvezo.features.wenxian_analyze.data.DocumentAnalyzeItem;

public class DetailContentFragment extends Hilt_DetailContentFragment {
    /**
     * ContentViewModel also reads its SavedStateHandle under this key, so renaming the key affects
     * both classes.
     */
    public static final String ARG_CONTENT = "content";
    public static final String ARG_CONTENT_INDEX = "content_index";

    public DetailContentFragment() {
        // Required empty public constructor
    }

    public static  DetailContentFragment createFragment(
             DocumentAnalyzeItem content, int index) {
        DetailContentFragment
                fragment = new DetailContentFragment();
        Bundle args = new Bundle();
        // The item is stored as a Parcelable so that the fragment can rebuild it from its
        // arguments after recreation.
        args.putParcelable(ARG_CONTENT, content);
        args.putInt(ARG_CONTENT_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView mTextContent;
    private EditText mTextEdit;
    private AnalyzeDetailViewModel mViewModel;
    private ContentViewModel mContentViewModel;
    private DocumentAnalyzeItem mAnalyzeItem;
    /**
     * Stays -1 when the arguments carry no index, and is passed unchanged to updateEditContent.
     */
    private int mIndex = -1;
    /**
     * Holds edit text restored from saved state; when it is non-null and edit mode is on, it
     * replaces the item's content in the edit field.
     */
    private String mEditContent = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a parent fragment, the view model is scoped to the parent, so every child page
        // under it shares one edit-mode flag and one edit store; without a parent it belongs to
        // this fragment alone.
        Fragment parent = getParentFragment();
        if (parent != null) {
            mViewModel = new ViewModelProvider(parent)
                    .get(AnalyzeDetailViewModel.class);
        } else {
            mViewModel = new ViewModelProvider(this)
                    .get(AnalyzeDetailViewModel.class);

        }
        mContentViewModel = new ViewModelProvider(this)
                .get(ContentViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_CONTENT)) {
                mAnalyzeItem = args.getParcelable(ARG_CONTENT);
            }
            if (args.containsKey(ARG_CONTENT_INDEX)) {
                mIndex = args.getInt(ARG_CONTENT_INDEX);
            }
        }
        // The observer is tied to the fragment's lifecycle and only receives values once the
        // fragment is started, which is after onViewCreated has set both view fields.
        mViewModel.getEditMode()
                .observe(this, editMode -> {
                    if (editMode != null && editMode) {
                        mTextContent.setVisibility(View.GONE);
                        mTextEdit.setVisibility(View.VISIBLE);
                    } else {
                        mTextContent.setVisibility(View.VISIBLE);
                        mTextEdit.setVisibility(View.GONE);
                    }
                });
        mContentViewModel.getContent().observe(this, itemAnalyze -> {
            if (itemAnalyze != null) {
                mAnalyzeItem = itemAnalyze;
                String content = mAnalyzeItem.getContent();
                if (content != null && !content.isEmpty()) {
                    // Literal newlines become <br> tags before parsing because fromHtml treats a
                    // bare newline as whitespace; for example "a\nb" renders on two lines instead
                    // of as "a b".
                    content = content.replaceAll("\\n", "<br>");
                    // These flags give compact spacing, with single line breaks between paragraphs
                    // and between list items.
                    Spanned html = Html.fromHtml(content,
                            Html.FROM_HTML_MODE_COMPACT
                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                                    | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM);
                    if (mTextContent != null) {
                        mTextContent.setText(html);
                    }
                    if (mTextEdit != null) {
                        boolean bUseEdit = false;
                        // Restored edit text is used only while edit mode is on; otherwise the
                        // field is set to the item's formatted content.
                        if (mEditContent != null) {
                            Boolean editMode = mViewModel.getEditMode().getValue();
                            bUseEdit = editMode != null && editMode;
                            if (bUseEdit) {
                                html = new SpannedString(mEditContent);
                            }
                        }
                        // setText triggers afterTextChanged, so loading content also reports it
                        // through updateEditContent.
                        mTextEdit.setText(html);

                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.analyze_content_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextContent = view.findViewById(R.id.analyze_content_text);
        mTextEdit = view.findViewById(R.id.analyze_content_text_edit);
        mTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is reported until the item is known, and an item without a title is
                // skipped.
                if (mAnalyzeItem != null) {
                    String title = mAnalyzeItem.getDocumentLogTitle();
                    String htmlString = s.toString();
                    if (title != null) {
                        // The whole text is sent on every change, keyed by this page's index and
                        // the item's title.
                        mViewModel.updateEditContent(mIndex,
                                title, htmlString);
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", mIndex);
        Boolean bEditMode = mViewModel.getEditMode().getValue();
        if (bEditMode != null && bEditMode) {
            // The edit text is saved only in edit mode, and only as plain text, so any spans are
            // dropped.
            outState.putString("editContent", mTextEdit.getText().toString());
        }

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs after onViewCreated and before the fragment starts, so mEditContent is set
            // before the content observer first delivers.
            mIndex = savedInstanceState.getInt("index");
            mEditContent = savedInstanceState.getString("editContent", null);
        }
    }
}
