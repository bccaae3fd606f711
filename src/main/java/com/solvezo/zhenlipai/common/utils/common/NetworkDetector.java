/*
 * Classifies the connection as none (0), Wi-Fi (1) or another kind (-1) through
 * ConnectivityManager; the check methods toast and return false when that result is 0.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkDetector {

	/*
	 * 检测3G网络还是WIFI网络
	 */
	public static int note_Intent(Context context2) {

		// A null context, a failed service lookup, no active network or an unavailable one all
		// give 0.
		if (context2 == null) {
			return 0;
		}
		ConnectivityManager manager = null;
		try {
			manager =

					(ConnectivityManager) context2
							.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
		}

		if (manager == null) {
			return 0;
		}

		NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (!activeNetInfo.isAvailable())
				return 0;
		} else {
			return 0;
		}
		NetworkInfo networkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Wi-Fi counts when connected or still connecting; otherwise an available active network,
		// such as mobile data, gives -1.
		boolean state = networkInfo != null && networkInfo.isConnectedOrConnecting();

		if (!state && activeNetInfo.isAvailable())
			return -1; // 移动网络
		else if (state && activeNetInfo.isAvailable())
			return 1;// wifi

		return 0;

	}

	/**
	 * Returns 1 only if a network whose type name is exactly "WIFI" is fully connected, else 0.
	 */
	public static int isWIFI(Context context) {
		ConnectivityManager cm;
		NetworkInfo[] ni;
		cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			ni = cm.getAllNetworkInfo();
			if (ni != null)
				for (NetworkInfo n : ni) {
					if ("WIFI".equals(n.getTypeName())) {
						if (n.isConnected()) {
							return 1;
						}
					}
				}
		}
		return 0;

	}

	/**
	 * 检查网络状态
	 */
	public static boolean checkNetwork(Context ctx) {
		// Toast.makeText needs a Looper thread, so these checks must run on one.
		if (note_Intent(ctx) == 0) {
			Toast.makeText(ctx, "请检查手机网络", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * 发送检查网络状态
	 */
	public static boolean sendCheckNetwork(Context ctx) {
		if (note_Intent(ctx) == 0) {
			Toast.makeText(ctx, "发送失败，请检查网络连接", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}
}
