/*
 * Sets up the shared collection list for the ECG data type, and on create registers its update
 * receiver under an action string made unique by appending this class's name.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

public class CollectionEEGFragment extends MyCollectionBaseFragment {

	public static CollectionEEGFragment newInstance() {
		return new CollectionEEGFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCollectionDataType = CollectionDataType.ECG;
		receiveFlag += this.getClass().toString();
		broadcastManager.registerReceiver(myUpdateRb, new IntentFilter(receiveFlag));
	}
}
