/*
 * Shows magazines in three fixed groups and lets the user subscribe to or unsubscribe from each
 * one. The constructor sorts the given list into one child list per group by typeType. It also
 * reads the magazine names saved by the previous construction to decide which rows get the new
 * badge, then saves the current names in their place. getChildView binds each row and wires its
 * switch to subscription(), which calls MagazineBussiness on a background thread and posts the
 * outcome to the handler. processHandlerMessage then updates the in-memory magazine and its
 * MagazineDao record, and refreshes the list.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineListActivity;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.SwitchView;
import com.solvezo.zhenlipai.dao.MagazineDao;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class AllMagazineAdapter extends BaseExpandableListAdapter implements WeakHandler.MessageProcessor {

	private Context context;
	private LayoutInflater inflater;
	private User user;
	private MagazineBussiness magazineBusiness;
	private ArrayList<Magazine> list = new ArrayList<Magazine>();
	private List<String> group = new ArrayList<String>();
	/**
	 * Indices match group: index 0 holds typeType "1", index 1 holds "2" and index 2 holds "3".
	 */
	public List<List<Magazine>> child = new ArrayList<List<Magazine>>();
	private SharedPreferenceUtil spu;
	private String strArray;
	/**
	 * Names loaded from the preference at construction; a row whose name is in this list has its
	 * new badge hidden.
	 */
	private ArrayList<String> stringlist = new ArrayList<String>();
	private Bitmap bitmap;
	private MagazineDao magazineDao;

	public AllMagazineAdapter(Context context, User user,
			MagazineBussiness magazineBussiness, MagazineDao magazineDao,
			ArrayList<Magazine> list, SharedPreferenceUtil spu) {
		this.context = context;
		this.user = user;
		this.magazineBusiness = magazineBussiness;
		this.magazineDao = magazineDao;
		this.list = list;
		this.spu = spu;
		inflater = LayoutInflater.from(context);
		// The key is read before the loop below overwrites it. As a result, stringlist holds the
		// names saved by the previous adapter, not the current ones.
		strArray = spu.loadStrPrefer("magazineNamelist");
		if (strArray != null && strArray.length() > 0) {
			String[] stringArray = strArray.split(":");
			for (int i = 0; i < stringArray.length; i++) {
				stringlist.add(stringArray[i]);
			}
		}
		ArrayList<Magazine> list_zx = new ArrayList<Magazine>();
		ArrayList<Magazine> list_xs = new ArrayList<Magazine>();
		ArrayList<Magazine> list_zmt = new ArrayList<Magazine>();
		group.add("资讯");
		group.add("学术");
		group.add("自媒体");
		// Builds the colon-joined names and saves them on every step. For example, names A, B and
		// C store "A", then "A:B", then "A:B:C". With an empty list nothing is saved and the old
		// value stays.
		for (int i = 0; i < this.list.size(); i++) {
			if (i == 0) {
				strArray = this.list.get(i).getMagazineName();
			} else {
				strArray = strArray + ":" + this.list.get(i).getMagazineName();
			}
			spu.save("magazineNamelist", strArray);
			// A magazine whose typeType is not "1", "2" or "3" joins no group and is never shown.
			if ("1".equals(this.list.get(i).getTypeType())) {
				list_zx.add(this.list.get(i));
			}
			if ("2".equals(this.list.get(i).getTypeType())) {
				list_xs.add(this.list.get(i));
			}
			if ("3".equals(this.list.get(i).getTypeType())) {
				list_zmt.add(this.list.get(i));
			}
		}
		// Added in the same order as the three group titles, so group index i shows child.get(i).
		child.add(list_zx);
		child.add(list_xs);
		child.add(list_zmt);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.magazine_list_item, null);
			holder.titleImg = (ImageView) convertView
					.findViewById(R.id.magazine_img);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.magazine_name);
			holder.numTv = (TextView) convertView
					.findViewById(R.id.magazine_num);
			holder.newTiShiTx = (TextView) convertView
					.findViewById(R.id.newTiShiTx);
			holder.subscription = (SwitchView) convertView
					.findViewById(R.id.subscription);
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.leftLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners below capture this magazine and its positions. They are set again on every
		// bind, so a recycled row never keeps the previous row's target.
		final Magazine magazine = child.get(groupPosition).get(childPosition);
		if(!"".equals(magazine.getMagazineLogo())){
			GlideUtils.display(context, holder.titleImg, "http://" + magazine.getMagazineLogo());
		}
		holder.nameTv.setText(magazine.getMagazineName());
		holder.numTv.setText(magazine.getSubscriptions());
		// For example, if "A:B" was saved and the current magazines are A, B and C, only C shows
		// the badge.
		if (stringlist.contains(magazine.getMagazineName())) {
			holder.newTiShiTx.setVisibility(View.INVISIBLE);
		} else {
			holder.newTiShiTx.setVisibility(View.VISIBLE);
		}
		// When NetworkDetector.note_Intent returns 0, the switch gets changeStatus(false) before
		// its on/off status is set below.
		if (NetworkDetector.note_Intent(context) == 0) {
			holder.subscription.changeStatus(false);
		}
		// An isTourist value of 2 forces the switch off whatever the magazine's flag is, and the
		// listener ignores toggles in that state. Otherwise an isSubscription of 0 shows off and
		// any other value shows on.
		if (spu.loadIntPrefer("isTourist") == 2) {
			holder.subscription.setSwitchStatus(false);
		} else {
			if (magazine.getIsSubscription() == 0) {
				holder.subscription.setSwitchStatus(false);
			} else {
				holder.subscription.setSwitchStatus(true);
			}
		}
		// isOn is not read; subscription() picks subscribe or cancel from the magazine's current
		// isSubscription value.
		holder.subscription
				.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
					@Override
					public void onSwitchChanged(boolean isOn) {
						if (spu.loadIntPrefer("isTourist") != 2) {
							subscription(magazine, groupPosition, childPosition);
						}
					}
				});
		// The logo and the left layout both open MagazineListActivity with the same three extras.
		holder.titleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MagazineListActivity.class);
				intent.putExtra("magazineId", magazine.getMagazineId());
				intent.putExtra("typeType", magazine.getTypeType());
				intent.putExtra("magazineName", magazine.getMagazineName());
				context.startActivity(intent);
			}
		});

		holder.leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MagazineListActivity.class);
				intent.putExtra("magazineId", magazine.getMagazineId());
				intent.putExtra("typeType", magazine.getTypeType());
				intent.putExtra("magazineName", magazine.getMagazineName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup holderGroup;
		if (convertView == null) {
			holderGroup = new ViewHolderGroup();
			convertView = inflater.inflate(R.layout.magazine_list_group, null);
			holderGroup.gropImg = (ImageView) convertView
					.findViewById(R.id.magaImg);
			holderGroup.rightImg = (ImageView) convertView
					.findViewById(R.id.rightImg);
			holderGroup.groupTv = (TextView) convertView
					.findViewById(R.id.groupTx);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}
		String msg = group.get(groupPosition);
		holderGroup.groupTv.setText(msg);
		// Positions 0 and 1 get their own icons; any other position gets the third icon.
		if (groupPosition == 0) {
			holderGroup.gropImg.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bg_zlp_mag_zx));
		} else if (groupPosition == 1) {
			holderGroup.gropImg.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bg_zlp_mag_xs));
		} else {
			holderGroup.gropImg.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bg_zlp_mag_zmt));
		}
		if (isExpanded) {
			holderGroup.rightImg.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bg_zlp_mag_down));
		} else {
			holderGroup.rightImg.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.bg_zlp_mag_right));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		ImageView titleImg;
		TextView nameTv;
		TextView numTv;
		TextView newTiShiTx;
		SwitchView subscription;
		LinearLayout leftLayout;
	}

	public static class ViewHolderGroup {
		public ImageView gropImg;
		public ImageView rightImg;
		TextView groupTv;
	}

	/**
	 * Builds a plain text row: height 120 pixels, left padding 55 pixels, 18sp black text,
	 * vertically centred.
	 */
	public TextView getGenericView(String text) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 120);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setPadding(55, 0, 0, 0);
		textView.setTextSize(18);
		textView.setTextColor(context.getResources().getColor(R.color.black));
		textView.setText(text);
		return textView;
	}

	/**
	 * Runs the request on a new thread. An isSubscription of 0 calls subscibe, and any other value
	 * calls cancelSubscibe. A return of 0 becomes message what 0 and anything else becomes what
	 * -1. The name, the direction and both positions travel in the Bundle. If an exception is
	 * thrown, it is printed and no message is sent.
	 */
	private void subscription(final Magazine magazine, final int groupPosition,
			final int childPosition) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int is = 1;
					boolean subscibe = false;
					if (magazine.getIsSubscription() == 0) {
						is = magazineBusiness.subscibe(user.getUserID() + "",
								user.getUsertoken(), magazine.getMagazineId());
						subscibe = true;
					} else {
						is = magazineBusiness.cancelSubscibe(user.getUserID()
								+ "", user.getUsertoken(),
								magazine.getMagazineId());
					}
					Bundle bundle = new Bundle();
					bundle.putString("name", magazine.getMagazineName());
					bundle.putBoolean("subscibe", subscibe);
					bundle.putInt("arg0", groupPosition);
					bundle.putInt("arg1", childPosition);
					Message msg = new Message();
					msg.setData(bundle);
					if (is == 0) {
						msg.what = 0;
					} else {
						msg.what = -1;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * A WeakHandler with this adapter as its processor; the subscription thread sends its result
	 * messages to it.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	public void processHandlerMessage(Message msg) {
		// Only what 0 is handled; a -1 result leaves the model and the DAO untouched.
		if (msg.what == 0) {
			boolean subscibe = msg.getData().getBoolean("subscibe");
			String name = msg.getData().getString("name");
			int arg0 = msg.getData().getInt("arg0");
			int arg1 = msg.getData().getInt("arg1");
			// On subscribe, the flag is set to 1 and the count string is parsed and incremented,
			// for example "12" to "13". A new Magazine carrying the id, the flag and the new count
			// is then written through updateMagType. A DAO failure is printed and the in-memory
			// change is kept.
			if (subscibe) {
				child.get(arg0).get(arg1).setIsSubscription(1);
				child.get(arg0)
						.get(arg1)
						.setSubscriptions(
								""
										+ (Integer.valueOf(child.get(arg0)
												.get(arg1).getSubscriptions()) + 1));
				try {
					Magazine mag = new Magazine();
					mag.setMagazineId(child.get(arg0).get(arg1).getMagazineId());
					mag.setIsSubscription(1);
					mag.setSubscriptions(""
							+ Integer.valueOf(child.get(arg0).get(arg1)
									.getSubscriptions()));
					magazineDao.updateMagType(mag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On unsubscribe, the count is decremented, for example "13" to "12". Group index
				// 0, 1 or 2 selects delMyArticle type 2, 3 or 4 for this user before the magazine
				// record is updated with flag 0.
				child.get(arg0).get(arg1).setIsSubscription(0);
				child.get(arg0)
						.get(arg1)
						.setSubscriptions(
								""
										+ (Integer.valueOf(child.get(arg0)
												.get(arg1).getSubscriptions()) - 1));
				try {
					if (arg0 == 0) {
						magazineDao.delMyArticle(user.getUserID() + "", 2);
					} else if (arg0 == 1) {
						magazineDao.delMyArticle(user.getUserID() + "", 3);
					} else {
						magazineDao.delMyArticle(user.getUserID() + "", 4);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Magazine mag = new Magazine();
					mag.setMagazineId(child.get(arg0).get(arg1).getMagazineId());
					mag.setIsSubscription(0);
					mag.setSubscriptions(""
							+ Integer.valueOf(child.get(arg0).get(arg1)
									.getSubscriptions()));
					magazineDao.updateMagType(mag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Rebinds the rows so the switch and the count show the updated values.
			notifyDataSetChanged();
			if ("1".equals(child.get(arg0).get(arg1).getTypeType())) {

			}
			if ("2".equals(child.get(arg0).get(arg1).getTypeType())) {

			}
			if ("3".equals(child.get(arg0).get(arg1).getTypeType())) {

			}
		}
	}

	/**
	 * Returns false only when context is null.
	 */
	@Override
	public boolean canProcessHandlerMessage() {
		if (context == null) {
			return false;
		}
		return true;
	}

}
