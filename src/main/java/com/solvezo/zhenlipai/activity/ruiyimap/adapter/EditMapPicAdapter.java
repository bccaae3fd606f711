package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.adapter.AttestationImagesAdapter;

import java.util.List;

/**
 * Grid of the pictures chosen for a map post. An empty path is the "add picture" cell; the screen handles taps on the cells.
 */
public class EditMapPicAdapter extends AttestationImagesAdapter {

	public EditMapPicAdapter(Context context, List<String> paths) {
		super(context, paths);
	}
}
