/*
 * Attach it to the EditText it was built with. afterTextChanged cuts the Editable in place, and
 * that delete fires the watcher again, which then finds the length at maxLen and stops.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Caps an EditText at maxLen characters: extra input is cut off and the user is told.
 */
public class MaxLengthWatcher implements TextWatcher {

	private final int maxLen;
	private final EditText editText;
	private final Context context;

	public MaxLengthWatcher(int maxLen, EditText editText, Context context) {
		this.maxLen = maxLen;
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLen) {
			int selEnd = Selection.getSelectionEnd(s);
			// With maxLen 10, pasting up to 13 characters with the caret at 13 removes characters
			// 10 to 12 and puts the caret at 10; a caret inside the kept text stays where it is.
			s.delete(maxLen, s.length());
			Selection.setSelection(editText.getText(), Math.min(selEnd, maxLen));
			// A null context skips only the toast; the text is still cut.
			if (context != null) {
				Toast.makeText(context, "最多输入" + maxLen + "个字", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
