/*
 * Full-screen dialog for choosing adverse reactions from a fixed list and a body weight from a
 * wheel popup at the bottom of the screen. initData builds 150 weight labels and one
 * UntowardEffect per option, preselecting options found in bl, then calls initWidge to wire the
 * views. The popup commits its pick to weightData only when OK is tapped. Submit joins the checked
 * names with 、 and, if both reactions and a weight are present, sends message 44 to the caller's
 * handler with text and weight in a Bundle.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.UntowardEffectAdapter;
import com.solvezo.zhenlipai.common.entites.UntowardEffect;
import com.solvezo.zhenlipai.common.utils.wheelview.WheelView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class UntowardEffectDialog extends Dialog {

	private Context context;
	private Handler handler;
	private TextView tv_title, cancel;
	/**
	 * A value of 0 shows the "select" title and hides cancel. Any other value shows the "edit"
	 * title and shows cancel.
	 */
	private int type = -1;

	// 体重相关
	private EditText et_weight;
	private LinearLayout fullscreen;
	private TextView tv_cancel, tv_ok;
	private PopupWindow mPopWindow;
	private WheelView weight;

	private ExpandFullListView mMylistview;
	private UntowardEffectAdapter adapter;

	/**
	 * defaultkg prefills the weight field and weightData. Neither default may be null, because
	 * equals and contains are called on them.
	 */
	private String defaultkg="";
	private String defaultbl="";
	
	private String[] effect = { "无", "水肿", "房颤", "其他" }; // 不良反应选项

	private TextView offer; // 提交

	/**
	 * Rebuilt on each submit. It is cleared when weight is missing, so a second tap does not
	 * append the names twice.
	 */
	private String text = ""; // 已选不良反应

	private List<UntowardEffect> effectlist = new ArrayList<UntowardEffect>();
	private List<String> weightList = new ArrayList<String>();

	/**
	 * weightData is the committed weight sent on submit. temporaryData follows the wheel and is
	 * copied over only when OK is tapped.
	 */
	private String weightData = "";
	private String temporaryData = "";

	Handler h = new Handler();

	public UntowardEffectDialog(Context context, Handler handler, int type, String bl,String kg) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.defaultbl = bl;
		this.defaultkg = kg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_untoward_effect);
		setCanceledOnTouchOutside(false);
		initData();
	}

	private void initData() {
		// Index i holds (i+1)kg, so the list runs from 1kg to 150kg and index 59 is 60kg.
		for (int i = 1; i <= 150; i++) {
			weightList.add(i + "kg");
		}

		for (int i = 0; i < effect.length; i++) {
			UntowardEffect e = new UntowardEffect();
			e.setEffectName(effect[i]);
			// Matching is by substring. For example, a bl of 水肿、房颤 preselects exactly those two
			// options.
			if (defaultbl.contains(effect[i])) {
				e.setSeclete(true);
			} else {
				e.setSeclete(false);
			}
			effectlist.add(e);
		}
		// Submit reads the selection flags from effectlist, so a choice counts only when it
		// changes these objects.
		adapter = new UntowardEffectAdapter(context, effectlist);
		initWidge();
	}

	private void initWidge() {
		fullscreen = (LinearLayout) findViewById(R.id.fullscreen);
		tv_title = (TextView) findViewById(R.id.tv_title);
		cancel = (TextView) findViewById(R.id.cancel);
		if(type==0){
			tv_title.setText("请选择不良反应");
			cancel.setVisibility(View.GONE);
		}else{
			tv_title.setText("修改不良反应");
			cancel.setVisibility(View.VISIBLE);
		}
		et_weight = (EditText) findViewById(R.id.et_weight);
		if(!defaultkg.equals("")){
			et_weight.setText(defaultkg);
			weightData=defaultkg;
		}else{
			et_weight.setText("");
		}
		// Tapping the field opens the wheel picker instead of relying on typed input.
		et_weight.setOnClickListener(view -> showPopupWindow());

		cancel.setOnClickListener(view -> dismiss());
		offer = (TextView) findViewById(R.id.offer);
		offer.setOnClickListener(view -> {
            for (int i = 0; i < effectlist.size(); i++) {
                if (effectlist.get(i).isSeclete() == true) {
                    // Each checked name gets a trailing 、, and the last one is then cut. For
                    // example, 水肿 and 房颤 become 水肿、房颤.
                    text += effectlist.get(i).getEffectName() + "、";
                }
            }
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
            // Reactions are checked before weight, so a missing reaction is reported first.
            if (text.equals("")) {
                Toast.makeText(context, "请选择不良反应", Toast.LENGTH_SHORT).show();
            } else {
                if (weightData.equals("")) {
                    Toast.makeText(context, "请选择体重", Toast.LENGTH_SHORT).show();
                    text = "";
                } else {
                    // The receiver reads the Bundle keys "text" and "weight" from message 44.
                    Message msg = new Message();
                    msg.what = 44;
                    Bundle b = new Bundle();
                    b.putString("text", text);
                    b.putString("weight", weightData);
                    msg.setData(b);
                    handler.sendMessage(msg);
                    dismiss();
                }
            }
        });
		mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
		mMylistview.setAdapter(adapter);

	}

	/**
	 * popupwindow体重选择框
	 * */
	private void showPopupWindow() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		View popup = LayoutInflater.from(context).inflate(R.layout.untoward_effect_popu_weight, null);
		mPopWindow = new PopupWindow(popup);
		mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup spans the full width and one third of the display height.
		mPopWindow.setHeight(display.getHeight() / 3);
		// A background drawable is set so that outside touches are delivered to the popup.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// The popup is not made focusable, so an outside touch dismisses it and clears
					// mPopWindow. Returning false lets the event continue.
					if (!mPopWindow.isFocusable()) {
						mPopWindow.dismiss();
						mPopWindow = null;
					}
				}
				return false;
			}
		});

		tv_cancel = (TextView) popup.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(view -> mPopWindow.dismiss());
		tv_ok = (TextView) popup.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(view -> {
            weightData = temporaryData;
            try {
                et_weight.setText(weightData);
            } catch (Exception e) {

            }
            mPopWindow.dismiss();
        });
		weight = (WheelView) popup.findViewById(R.id.weight);

		// The wheel opens at index 59 every time, and temporaryData is seeded to match. Tapping OK
		// without scrolling therefore commits 60kg.
		weight.setItems(weightList, 59);
		temporaryData = weightList.get(59);
		weight.setOnItemSelectedListener((selectedIndex, item) -> {
            Log.d("wwb", "selectedIndex: " + selectedIndex + ", item: " + item);
            temporaryData = item;
        });

		// Anchored to the dialog's root layout and pinned to the bottom of the screen.
		mPopWindow.showAtLocation(fullscreen, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void show() {
		super.show();
		// Layout parameters are applied after super.show, once the window is set up. They make the
		// dialog fill the screen and remove the decor padding.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(layoutParams);
	}
}
