package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;

import com.solvezo.zhenlipai.R;

import java.util.List;

/**
 * The options of a vote being written. Tapping an option sends 100 (edit) and its delete mark 110, with the position in arg1, to handler.
 */
public class ForumEssayPublishVoteAdapter extends ForumSearchHistoryAdapter {

	public ForumEssayPublishVoteAdapter(Context context, List<String> list, Handler handler) {
		super(context, list, handler, R.layout.item_forum_vote_option, R.id.tv_vote_option, R.id.iv_vote_delete);
	}
}
