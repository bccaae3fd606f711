/*
 * Identifies a patient from a face photo and reports the outcome through a single FaceImgAction
 * callback. uploadImg straightens and compresses the photo in place, then uploads it on a worker
 * thread, and the JSON reply is posted to the handler. When the status is 0 or 1, getDetail
 * resolves the face code to a patient on a second thread, either locally or from the server, and
 * moves the selected cases to that patient's id. The patient and cases fields are shared between
 * those threads and the handler. setFaceImgAction must be called before uploadImg, because nearly
 * every outcome invokes it.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.utils.common.ClientUpload;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.RotationPic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecognition {
	private Patient patient;
	private Context context;
	private PatientDbBusiness patientBusiness;
	private CasesBusiness caseBuiness;
	/**
	 * These are the ids of cases to reassign to the recognised patient. setCases replaces the list
	 * as a whole.
	 */
	private ArrayList<String> cases = new ArrayList<String>();
	private int userId;
	private String token;
	private FaceImgAction faceImgAction;
	
	public FaceRecognition(Context context,int userId,String token){
		this.context = context;
		this.userId = userId;
		this.token = token;
		caseBuiness = CasesBusinessImpl.getInstance(context);
		patientBusiness = PatientDbBusinessImpl.getInstance(context);
	}
	
	public void setFaceImgAction(FaceImgAction faceImgAction){
		this.faceImgAction = faceImgAction;
	}
	
	public void setPatient(Patient patient){
		this.patient = patient;
	}
	
	public void setCases(ArrayList<String> cases){
		this.cases = cases;
	}
	
	/**
	 * The handler is created during construction without an explicit Looper, so it binds to the
	 * constructing thread's looper. That thread must have one, and all callbacks run on it.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
        	switch (msg.what) {
			case 0:
				String httpResult = msg.getData().getString("result");
				// If parsing fails, status stays -1 and the default branch reports failure.
				// Because status is read before result, a reply with a status but no "result" key
				// keeps its status and passes null on.
				int status = -1; String result = null;
				try {
					JSONObject json = new JSONObject(httpResult);
					status = json.getInt("status");
					result = json.getString("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Statuses 0 and 1 both carry a face code. -2 means feature extraction failed, for
				// example because of glasses or dim light, and -3 means no face was found.
				switch (status) {
				case 0:
				case 1:
					getDetail(result);
					break;
				case -2:
					String title = "提取特征失败:";
					String message = "戴了眼镜或者周围光线偏暗，会影响脸部特征提取。";
					showDialog(title,message);
					break;
				case -3:
					String title1 = "识别失败:";
					String message1 = "照片中没有检测到人物脸部。";
					showDialog(title1,message1);
					break;
				default:
					Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					faceImgAction.getPatientSuccess(null);
					break;
				}
				break;
			// Message 1 is posted only from getDetail's finally block. It delivers the patient
			// field as getDetail left it.
			case 1:
				faceImgAction.getPatientSuccess(patient);
				break;
			case 2:
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				faceImgAction.getPatientSuccess(null);
				break;
			}
		}
		
	};
	
	public void uploadImg(final String imgPath){
		try {
			RotationPic rotationPic = new RotationPic();
			// A nonzero rotation causes the file to be rewritten upright at the same path. Any
			// failure is only logged, and the upload proceeds with the file as it is.
			int degree = rotationPic.readPictureDegree(imgPath);
			if(degree != 0){
				Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
				rotationPic.rotaingPicture(degree, bitmap, imgPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Source and target are the same path, so the original file is overwritten.
		PictureDecode.compressToFile(imgPath, imgPath, 150);
		if(NetworkDetector.note_Intent(context) == 0){
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			faceImgAction.getPatientSuccess(null);
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// A null reply or an exception becomes message 2, which reports failure
						// with a null patient.
						String httpResult = ClientUpload.upload(NetworkConfig.url("http://203.0.113.10:8080"),imgPath);
						if(httpResult != null){
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("result", httpResult);
							msg.setData(bundle);
							msg.what = 0;
							handler.sendMessage(msg);
						}else{
							handler.sendEmptyMessage(2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
				}
			}).start();
		}
	}
	
	public interface FaceImgAction{
		public void getPatientSuccess(Patient patient);
	}
	
	private void getDetail(final String faceCode){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					patient = patientBusiness.getPatientFormFaceCode(faceCode);
					List<Cases> list = null;
					if(patient != null)
						list = caseBuiness.query(userId, patient.getPatientId(), 0);
					// Example: cases ["a","b"] with a local patient who has three cases updates
					// both a and b locally. A local patient with no cases takes the server branch
					// instead.
					if(patient != null && list != null && list.size() != 0){
						for(int i=0;i<cases.size();i++){
							caseBuiness.updatePatientId(cases.get(i), patient.getPatientId());
						}
					}else{
						// not known locally: fetch the patient and its cases from the server
						patient = patientBusiness.getP_CFromFaceCode(context, userId, token, faceCode);
						// An exception in either branch is only logged, and the finally block
						// still posts message 1.
						if(cases != null && cases.size() > 0){
							for(String s : cases){
								caseBuiness.updatePatientId(s, patient.getPatientId());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
		
	}
	
	/**
	 * The callback with null fires only when the confirm button is pressed, not when the dialog is
	 * dismissed some other way.
	 */
	private void showDialog(String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				faceImgAction.getPatientSuccess(null);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
