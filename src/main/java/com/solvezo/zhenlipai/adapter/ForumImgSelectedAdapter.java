package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.widget.GridView;

import java.util.List;

/**
 * Grid of the pictures chosen for a forum post, shown in gridView. An empty path is the "add picture" cell; the screen handles taps on the cells.
 */
public class ForumImgSelectedAdapter extends AttestationImagesAdapter {

	public ForumImgSelectedAdapter(Context context, List<String> paths, GridView gridView) {
		super(context, paths);
	}
}
