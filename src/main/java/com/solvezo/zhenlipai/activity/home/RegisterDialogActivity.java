package com.solvezo.zhenlipai.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * 游客注册提示
 * Started when a tourist (isTourist 2) taps something that needs an account. It asks the user to
 * register; confirming opens the tourist login route with the extras this screen was started with
 * (intentTo, articleId, articleType, name), and both answers close this screen.
 */
public class RegisterDialogActivity extends BaseActivity {

	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
	}

	@Override
	protected void initWidget() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("游客身份不能使用此功能，请先注册或登录");
		builder.setPositiveButton("去注册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				Intent i = FeatureRouter.getInstance().createComponentIntent(FeatureRouter.ROUTE_PATH_LOGIN_TOURIST);
				if (i != null) {
					Bundle extras = getIntent().getExtras();
					if (extras != null) {
						i.putExtras(extras);
					}
					startActivity(i);
				}
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				finish();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				finish();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
