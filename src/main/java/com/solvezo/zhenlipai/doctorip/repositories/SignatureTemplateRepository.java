/*
 * Stores signature templates as JSON in the "docip_sig_temp" shared preferences and fetches the
 * contract image each template points to. saveSignatureTemplate writes a template keyed by doctor
 * type, and loadSignatureTemplate reads it back. loadContractBitmap uses that template to start a
 * Glide download. The downloaded file is copied into the app's files directory, recorded in the
 * same preferences under "file-" plus the type, and its decoded image is posted to the returned
 * LiveData. A save must happen before a load or bitmap request for that type can find anything,
 * and the bitmap arrives later, or never if a step fails.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//存取 签名模板 与 合同模板
public class SignatureTemplateRepository {
    private final Context mApplication;
    private final String mUserId;
    public SignatureTemplateRepository(Context application, String userId){
        mApplication = application;
        mUserId = userId;
    }

    public void saveSignatureTemplate(SignCheckResult signCheckResult){
        // A missing result or template leaves the stored entry untouched.
        if (signCheckResult == null) return;
        SignatureTemplate signatureTemplate = signCheckResult.getSignatureTemplate();
        if (signatureTemplate == null) return;

        // The doctor type string forms the key: a type of "2" is saved as "sig_temp_2" and read
        // back by loadSignatureTemplate(2). A null type yields the key "sig_temp_null".
        String type = signCheckResult.getDoctorType();
        String tableName = "docip_sig_temp";
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(tableName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        ObjectMapper mapper = new ObjectMapper();
        try {
            // If Jackson cannot serialize the template, nothing is put, and the apply below writes
            // an empty edit that keeps any earlier value.
            String content = mapper.writeValueAsString(signatureTemplate);
            editor.putString("sig_temp_" + type, content);
        } catch (JsonProcessingException e) {
        }
        editor.apply();
    }

    /**
     * Returns null when nothing is stored for the type or the stored JSON cannot be read as a
     * SignatureTemplate; every exception is swallowed.
     */
    public SignatureTemplate loadSignatureTemplate(int type){
        try {
            String tableName = "docip_sig_temp";
            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(tableName, Context.MODE_PRIVATE);
            String key = "sig_temp_" + type;
            String content = sharedPreferences.getString(key, null);
            if (content != null) {
                ObjectMapper mapper = new ObjectMapper();
                return mapper.readValue(content, SignatureTemplate.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public LiveData<Bitmap> loadContractBitmap(int type) {
        // The LiveData is returned at once, and only a successful download posts a value to it, so
        // after any early return observers receive nothing.
        final MutableLiveData<Bitmap> liveData = new MutableLiveData<>();
        final SignatureTemplate signatureTemplate = loadSignatureTemplate(type);
        if (signatureTemplate != null) {
            String version = signatureTemplate.getVersion();
            String url = signatureTemplate.getSignTemplateUrl();
            String pointsStr = signatureTemplate.getPointStr();
            File parent = mApplication.getFilesDir();
            final File contract = new File(parent,"doc-sig-temp/contacts");
            // mkdirs can fail; the second exists check then stops here rather than downloading
            // into a missing directory.
            if (!contract.exists()) contract.mkdirs();
            if (!contract.exists()) return liveData;
            // An empty template URL means there is no contract image to fetch.
            if (url == null || url.isEmpty()) return liveData;
            String tableName = "docip_sig_temp";
            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(tableName, Context.MODE_PRIVATE);
            String key = "file-" + type;
            // The cached record is JSON holding cv (version), cn (file name), cs (size) and cu
            // (URL); a missing or malformed record leaves the empty and zero defaults below.
            String value = sharedPreferences.getString(key, null);
            String curFileName = "";
            String curVersion = "";
            long fileSize = 0;
            String cachedUrl = "";
            if (value != null && !value.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    curVersion = jsonObject.optString("cv","");
                    curFileName = jsonObject.optString("cn","");
                    fileSize = jsonObject.optLong("cs",0);
                    cachedUrl = jsonObject.optString("cu","");
                } catch (JSONException e) {
                }
            }
            // The expected name is a hash of type, version and URL, so a change in any one of them
            // gives a different file name.
            String fileName = calcContractFileName(type,version,url);

            File file = new File(contract,curFileName);
            if (curFileName.equals(fileName)
                    && file.exists()
                    && curVersion.equals(version)
                    && file.length() == fileSize
                    && url.equals(cachedUrl)) {
                // cached file matches the current template
            }
            // the contract is downloaded even when the cached file matches
            downloadBitmap(type,url,version,contract,liveData);
        }
        return liveData;
    }

    private void downloadBitmap(final int type,final String url,final String version,final File parent, final MutableLiveData<Bitmap> liveData){
        if (url == null) return;
        // A URL with no scheme is loaded over https.
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = uri.buildUpon().scheme("https").build();
        }
        // downloadOnly makes Glide hand back the downloaded file instead of a decoded image, and
        // the 120000 ms timeout allows two minutes.
        Glide.with(mApplication).downloadOnly()
                .load(uri)
                .timeout(120000)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        long fileSize = 0;
                        try {
                            if (!resource.exists()) return;
                            // The name is computed from the original url, not the scheme-completed
                            // uri, so it matches the name loadContractBitmap compares against.
                            String fileName = calcContractFileName(type,version,url);
                            File file = new File(parent,fileName);
                            // The value copyFile returns must equal the downloaded file's length;
                            // otherwise the copy is deleted and nothing is recorded or posted.
                            long size = ConverterUtils.copyFile(resource, file);
                            fileSize = resource.length();
                            if (size != fileSize) {
                                // incomplete copy, remove the partial file
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                                return;
                            }
                            // The record is written only after the sizes match, so its name and
                            // size describe a file whose copy passed that check.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("cv",version);
                            jsonObject.put("cs",fileSize);
                            jsonObject.put("cn",fileName);
                            jsonObject.put("cu",url);
                            String tableName = "docip_sig_temp";
                            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(tableName, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            String key = "file-" + type;
                            editor.putString(key, jsonObject.toString());
                            // commit writes synchronously, so the record is stored before the
                            // bitmap is posted.
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            // The bitmap is decoded from Glide's downloaded file. Any failure,
                            // including a Throwable such as running out of memory, leaves the
                            // LiveData without a value. postValue allows this callback to run on a
                            // thread other than the main thread.
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                            liveData.postValue(bitmap);
                        } catch (Throwable throwable) {
                            return;
                        }
                    }

                    // Nothing from the target is kept, so there is nothing to release when Glide
                    // clears it.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private static String calcContractFileName(int type,String version,String url) {
        // For type 1, version "3" and url "u", the hashed input is "file-13u".
        String filePath = "file-" + type + version + url;
        return ConverterUtils.md5Hex(filePath);
    }
}
