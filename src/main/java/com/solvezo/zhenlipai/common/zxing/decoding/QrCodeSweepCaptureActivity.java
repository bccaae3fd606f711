package com.solvezo.zhenlipai.common.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvezo.scan_login.BarScanMainActivity;

/**
 * 扫一扫：scans with the camera scanner of scan_login (BarScanMainActivity) and hands the text
 * back in the "result" extra. With the extra isQrCode true the result code is RESULT_OK;
 * otherwise it is 2, with "is_iosCode" true when the text is a bare id rather than a link
 * carrying "id=value". A scan that yields no text answers 3 (not recognized); leaving the
 * scanner answers RESULT_CANCELED.
 */
public class QrCodeSweepCaptureActivity extends Activity {

	public static final int RESULT_SCANNED = 2;
	public static final int RESULT_UNRECOGNIZED = 3;

	private static final int REQUEST_SCAN = 1;

	private boolean isQrCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isQrCode = getIntent().getBooleanExtra("isQrCode", false);
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, BarScanMainActivity.class), REQUEST_SCAN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SCAN) {
			return;
		}
		if (resultCode != RESULT_OK) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String result = data == null ? null : data.getStringExtra(BarScanMainActivity.EXTRA_SCAN_RESULT);
		if (TextUtils.isEmpty(result)) {
			setResult(RESULT_UNRECOGNIZED);
			finish();
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", result);
		if (isQrCode) {
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		} else {
			bundle.putBoolean("is_iosCode", !result.contains("="));
			intent.putExtras(bundle);
			setResult(RESULT_SCANNED, intent);
		}
		finish();
	}
}
