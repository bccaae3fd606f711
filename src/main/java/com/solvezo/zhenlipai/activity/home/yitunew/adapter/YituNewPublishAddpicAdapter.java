package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.content.Context;

import com.solvezo.zhenlipai.adapter.AttestationImagesAdapter;

import java.util.List;

/**
 * Grid of the pictures chosen for a new case post. An empty path is the "add picture" cell; the screen handles taps on the cells.
 */
public class YituNewPublishAddpicAdapter extends AttestationImagesAdapter {

	public YituNewPublishAddpicAdapter(Context context, List<String> paths) {
		super(context, paths);
	}

	public void setPaths(List<String> paths) {
		setList(paths);
	}
}
