/*
 * Wraps cloud dictation for text fields. The constructor initialises the speech SDK, creates and
 * configures the recognizer, and builds the recognizer dialog with a result listener. start
 * records the target EditText and shows the dialog, and each recognised chunk is parsed and
 * appended to that field. A user word list is uploaded only when the app version differs from the
 * one stored after the last successful upload. destroy cancels and releases the recognizer.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class SpeechDialogManage {
	private Context context;
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog iatDialog;
	private SharedPreferenceUtil spu;
	private EditText message;

	public SpeechDialogManage(Context context, SharedPreferenceUtil spu) {
		super();
		this.context = context;
		this.spu = spu;
		SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");
		// Must come before setParameters, which configures this recognizer and may upload the word
		// list through it.
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		setParameters();
		iatDialog = new RecognizerDialog(context, mInitListener);
		iatDialog.setListener(recognizerDialogListener);
	}

	/**
	 * Must be called before any result arrives, since onResult appends to the field saved here.
	 */
	public void start(EditText message) {
		this.message = message;
		iatDialog.show();
	}

	public void destroy() {
		if (null != mIat) {
			mIat.cancel();
			mIat.destroy();
		}
	}

	/**
	 * 参数设置
	 */
	private void setParameters() {
		String contents = FileSDcard.readFile(context, "medi/userwords", "utf-8");
		// 设置听写领域
		mIat.setParameter("domain", "iat");
		// 设置听写语言
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("params", "asr_ptt=1");
		// 设置听写的文本编码格式
		mIat.setParameter("text_encoding", "utf-8");
		// 设置听写引擎
		mIat.setParameter("engine_type", "cloud");
		String index = VersionManage.getVersionName(context);
		// 版本变化时更新用户词表
		String speechUpdate = spu.loadStrPrefer("speechUpdate");
		// Any stored value other than the current version name, including none saved yet, triggers
		// an upload of the word file read above.
		if (!index.equals(speechUpdate)) {
			mIat.updateLexicon("userword", contents, lexiconListener);
		}
	}

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};

	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());
			// Appends instead of replacing, so successive chunks and repeated sessions build on
			// existing text; isLast is not consulted.
			message.append(text);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
		}
	};
	private LexiconListener lexiconListener = new LexiconListener() {
		@Override
		public void onLexiconUpdated(String lexiconId, SpeechError error) {
			if (error != null) {
				Log.e("上传词表", "失败：" + error.toString());
			} else {
				Log.i("上传词表", "成功" + "success");
				// The version is saved only on success, so a failed upload is retried the next
				// time this class is constructed.
				spu.save("speechUpdate", VersionManage.getVersionName(context));
			}
		}
	};
}
