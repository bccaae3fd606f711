/*
 * Downloads a medication guide on a new thread to the local path stored in the guide bean. After
 * each 1 KB read it works out the percent done and saves the size and percent through
 * updateMedicationGuide. It also reports progress to the single listener. On completion it saves a
 * 100 percent record and reports success; any exception reports faild. Every download shares that
 * one listener, so setListener must be called before startDownload.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.util.Log;

import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MediEncyGuideDownManager {
	private static MediEncyGuideDownManager instance;
	private WanfangDownListener listener;
	private MediEncycloBusiness mediEncycloBusiness;

	private MediEncyGuideDownManager() {
	}

	public static synchronized MediEncyGuideDownManager getInstance() {

		if (instance == null)
			instance = new MediEncyGuideDownManager();
		return instance;
	}

	public void startDownload( Context context,MediEncycloMedicationGuide downBean, int userId) {
		// The business object is passed into the runnable, so each thread keeps the one it started
		// with even if a later call replaces this field.
		mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);
		Runnable runnable = new MyRunnable(context, downBean, userId, mediEncycloBusiness);
		new Thread(runnable).start();
	}

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, always 32 characters long. Single-digit
	 * bytes get a leading zero, so 0x0A becomes "0a". Returns "" if MD5 or UTF-8 is not available.
	 */
	public String getMD5(String val) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes("UTF-8"));
			byte[] m = md5.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < m.length; i++) {
				if (Integer.toHexString(0xFF & m[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & m[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & m[i]));
				}
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return "";
		}
	}

	public class MyRunnable implements Runnable {
		private Context context;
		private MediEncycloMedicationGuide downBean;
		private int userId;
		private MediEncycloBusiness mediEncycloBusiness;
		private long len;

		public MyRunnable( 	Context context,MediEncycloMedicationGuide downBean, int userId,MediEncycloBusiness mediEncycloBusiness) {
			this.context = context;
			this.downBean = downBean;
			this.userId = userId;
			this.mediEncycloBusiness = mediEncycloBusiness;
		}

		@Override
		public void run() {
			// Any exception from the download ends here and reports faild with the local path.
			// That includes a bad URL, an HTTP error or a size that cannot be parsed.
			try {
				downAction();
			} catch (Exception e) {
				listener.faild(downBean.getLocalpath());
				e.printStackTrace();
			}
		}

		private void downAction() throws Exception {
			Log.i("getFromType ", "vv-" + downBean.getFromType());
			URL myURL;
			// When the source is "0", the URL is used unchanged. Any other source gets the user id
			// appended, plus a key: the MD5 of the bean's key, the user id and a fixed suffix.
			if (downBean.getFromType().equals("0")) {
				myURL = new URL(downBean.getGuideUrl());
				Log.i("urlpath ", "" + downBean.getGuideUrl());
			} else {
				myURL = new URL(downBean.getGuideUrl() + "&medicoolid=" + userId + "&key=" + getMD5(downBean.getYmtKey() + userId + "SIGN_SALT_PLACEHOLDER"));
				Log.i("urlpath ", downBean.getGuideUrl() + "&medicoolid=" + userId);
			}
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
			conn.connect();
			// The response code is only logged. For an error status, getInputStream throws, and
			// that exception goes to run's failure path.
			int code = conn.getResponseCode();
			System.out.println("code***********   code---------------------" + code);
			is = conn.getInputStream();
			System.out.println("downBean.getFilesize()***********   downBean.getFilesize()---------------------" + downBean.getGuideSize());
			String filePath = downBean.getLocalpath();
			Log.i("filePath 0", ""+filePath);
			fos = new FileOutputStream(filePath);
			len = 0;
			byte buf[] = new byte[1024];
			while (true) {
				int numread = is.read(buf);
				if (numread == -1)
					break;
				fos.write(buf, 0, numread);
				len += numread;
				Log.i("getGuideSize", "" + downBean.getGuideSize());
				Log.i("getGuideSize", ""+len);
				// The total size is parsed again on every chunk. A value with M counts megabytes:
				// "2.5M" gives 2.5*1024*1024+1 = 2621441 bytes. Any other value must parse as a
				// whole number of bytes.
				long mFilesize = 0;
				if(downBean.getGuideSize().contains("M")){
					String tem = downBean.getGuideSize().replace("M", "");
					Log.i("getGuideSize", ""+downBean.getGuideSize());
					Log.i("getGuideSize", ""+tem);
					mFilesize = ((long)(Double.parseDouble(tem)*1024*1024))+1;
				}else{
					mFilesize = new Long(downBean.getGuideSize());
				}
				// A size of 1000 or less becomes 1000, which also keeps the division below from
				// dividing by zero.
				if(mFilesize<=1000){
					mFilesize=1000;
				}
				Log.i("getGuideSize", ""+mFilesize);
				listener.progress(len, mFilesize, downBean.getLocalpath());
				try {
					// For example, 1310720 of 2621441 bytes gives 49. If the stated total is too
					// small and the ratio goes past 100, 98 is stored instead.
					int prsent = (int) (len * 100 / mFilesize);
					if (prsent > 100) {
						prsent = 98;
					}
					downBean.setHadDownloadSize("" + len);
					downBean.setPercentNum("" + prsent);
					mediEncycloBusiness.updateMedicationGuide(userId, downBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// success fires after the final 100% record is saved and the file is closed.
			downBean.setHadDownloadSize("" + len);
			downBean.setPercentNum("100");
			mediEncycloBusiness.updateMedicationGuide(userId, downBean);
			fos.close();
			} finally {
				StreamUtils.closeStream(fos);
				StreamUtils.closeStream(is);
				conn.disconnect();
			}
			listener.success(downBean);
		}
	}


	public void setListener(WanfangDownListener listener) {
		this.listener = listener;
	}

	public interface WanfangDownListener {
		void progress(long current, long filesize, String localpath);

		void success(MediEncycloMedicationGuide wfArticle);

		void faild(String localpath);
	}
}
