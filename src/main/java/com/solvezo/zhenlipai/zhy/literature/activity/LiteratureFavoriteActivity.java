/*
 * Favorites screen that inflates the old favorites layout, sets the title to 我的收藏 and closes on
 * the return button. Both views are null-checked, so a layout missing either id is simply left as
 * inflated.
 */
package com.solvezo.zhenlipai.zhy.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class LiteratureFavoriteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_literature_favorite_activity);

		View return_view = findViewById(R.id.m_title_return);
		if (return_view != null) return_view.setOnClickListener(view -> finish());
		TextView title = (TextView) findViewById(R.id.m_title_title);
		if (title != null) title.setText("我的收藏");
	}
}
