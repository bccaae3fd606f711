package com.solvezo.zhenlipai.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid of the pictures attached to a meeting or declaration. An empty path is the "add picture" cell; the screen handles taps on the cells.
 */
public class MeetingDetailsAdapter extends AttestationImagesAdapter {

	public MeetingDetailsAdapter(Context context, List<String> paths) {
		super(context, paths);
	}

	public void setPaths(List<String> paths) {
		setList(paths);
	}
}
