/*
 * Builds the whole screen in code: a square QR image of the "content" extra above the text "群组号："
 * plus that content. encode asks ZXing for a bit matrix and turns it into a bitmap pixel by pixel.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * 群组二维码: the QR code of the duty group number given as "content", for others to scan and join.
 */
public class SchedulePbGroupEWMActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("群组二维码");
		String content = getIntent().getStringExtra("content");
		// A missing extra becomes "", so the label never shows "null".
		if (content == null) {
			content = "";
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		ImageView qr = new ImageView(this);
		// 240 dp converted to pixels; at a density of 3.0 the image is 720 by 720.
		int size = (int) (240 * getResources().getDisplayMetrics().density);
		try {
			qr.setImageBitmap(encode(content, size));
		} catch (Exception e) {
			// If encoding fails, the image view stays empty while the group number is still shown
			// below it.
			e.printStackTrace();
		}
		root.addView(qr, new LinearLayout.LayoutParams(size, size));
		TextView number = new TextView(this);
		number.setGravity(Gravity.CENTER);
		number.setText("群组号：" + content);
		root.addView(number);
		setContentView(root);
	}

	private static Bitmap encode(String content, int size) throws Exception {
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Holds one int per matrix cell in row-major order. The pixel at column x of row y sits at
		// y * width + x, so a 720 by 720 matrix needs 518400 entries.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
