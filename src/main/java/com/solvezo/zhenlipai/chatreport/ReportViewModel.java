/*
 * Holds the report form state and sends the report to the server. The callbacks onReasonChanged
 * and onReasonContentChanged track the chosen reason and the text. They update a 200-character
 * counter and mContentValid, which is true only with non-empty content and a chosen reason. submit
 * gathers the form, user and extras into a field map and sends it through a Retrofit ReportService
 * built in the constructor. mSubmitting and mSuccess carry the progress and the outcome back to
 * the screen.
 */
package com.solvezo.zhenlipai.chatreport;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.chatreport.client.ReportResponse;
import com.solvezo.zhenlipai.chatreport.client.ReportService;
import com.solvezo.zhenlipai.common.constant.UrlConstant;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ReportViewModel extends AndroidViewModel {

    private final String mUserId;
    private final String mUserToken;
    private final String mFeatureType;

    private ReportService mService;

    /**
     * Counter text such as "12/200", set on every content change.
     */
    public final ObservableField<String> mTextIndicator = new ObservableField<>();
    private final MutableLiveData<Boolean> mTextIndicatorRed = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSuccess = new MutableLiveData<>();

    /**
     * Starts false and is recomputed only by checkContentValid.
     */
    public final ObservableField<Boolean> mContentValid = new ObservableField<>(false);
    private final MutableLiveData<String> mReasonType = new MutableLiveData<>();
    public final ObservableField<String> mReasonContent = new ObservableField<>();
    public final ObservableField<String> mContact = new ObservableField<>();

    public ReportViewModel(Application application, String... args) {
        super(application);
        // args must hold user id, token and feature type in that order; fewer than three entries
        // throws.
        if (args.length < 3) {
            throw new IllegalArgumentException("args");
        }
        mUserId = args[0];
        mUserToken = args[1];
        mFeatureType = args[2];

        // Starting at false lets the first submit pass its guard and gives observers a defined
        // first value.
        this.mSubmitting.setValue(false);

        Retrofit.Builder builder = new Retrofit.Builder();

        ObjectMapper objectMapper = new ObjectMapper();
        // An empty JSON array found where an object is expected is read as null instead of
        // failing.
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
        // Requests bypass any system proxy.
        okbuilder.proxy(Proxy.NO_PROXY);
        Retrofit retrofit = builder.baseUrl(UrlConstant.IP).client(okbuilder.build())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
        mService = retrofit.create(ReportService.class);
    }

    public void submit(Bundle bundle) {
        // A null or false value means no request is in flight; otherwise this call does nothing.
        Boolean _submit0 = mSubmitting.getValue();
        if (_submit0 == null || !_submit0) {
            mSubmitting.postValue(true);
            Map<String, Object> fields = new HashMap<>();
            fields.put("type", mFeatureType);
            fields.put("content", mReasonContent.get());
            fields.put("userid", mUserId);
            fields.put("usertoken", mUserToken);
            final String contact = mContact.get();
            // A missing contact is sent as an empty string rather than left out.
            fields.put("linkphone", contact == null ? "" : contact);
            final String _reason = mReasonType.getValue();
            // tags is JSON array text with one element: reason "spam" gives ["spam"], and no
            // reason gives [""].
            fields.put("tags", "[\"" + (_reason != null ? _reason : "") + "\"]");
            fields.put("platform", "android");
            try {
                // Each bundle entry is sent as its toString() inside one JSON object under
                // extracontent. If anything in this block throws, extracontent is left out and the
                // report is still sent.
                if (bundle != null) {
                    final Set<String> keys = bundle.keySet();
                    if (keys != null && !keys.isEmpty()) {
                        JSONObject json = new JSONObject();
                        for (String key : keys) {
                            Object val = bundle.get(key);
                            json.put(key, val.toString());
                        }
                        fields.put("extracontent", json.toString());
                    }
                }
            } catch (Exception ignored) {

            }
            Call<ReportResponse> call = mService.submitReport(fields);
            call.enqueue(new Callback<ReportResponse>() {
                @Override
                public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                    if (response.isSuccessful()) {
                        ReportResponse _response = response.body();
                        if (_response != null) {
                            _response.getStatus();
                        }
                    }
                    // Both outcomes clear mSubmitting. mSuccess follows the HTTP status alone, so
                    // it is true for a 2xx reply.
                    mSubmitting.postValue(false);
                    mSuccess.postValue(response.isSuccessful());
                }

                @Override
                public void onFailure(Call<ReportResponse> call, Throwable t) {
                    // Network or conversion failures post false, so the activity keeps the form
                    // open.
                    mSubmitting.postValue(false);
                    mSuccess.postValue(false);
                }
            });
        }
    }

    /**
     * True when the view is a TextView whose trimmed text equals the current reason. Text " spam "
     * with reason "spam" gives true; a non-TextView, null text or no reason gives false.
     */
    public boolean checkReasonType(View it) {
        final String _type
                = it instanceof TextView != true ? null :
                Optional.ofNullable(((TextView) it).getText())
                        .map(CharSequence::toString)
                        .map(String::trim)
                        .orElse(null);
        return Optional
                .ofNullable(_type)
                .map(t -> t.equals(mReasonType.getValue()))
                .orElse(false);
    }

    /**
     * Acts only when a reason view gains focus and its trimmed text differs from the current
     * reason.
     */
    public void onReasonChanged(View it, boolean focus) {
        if (focus) {
            final String _type
                    = it instanceof TextView != true ? null :
                    Optional.ofNullable(((TextView) it).getText())
                            .map(CharSequence::toString)
                            .map(String::trim)
                            .orElse(null);
            if (_type != null && !_type.equals(mReasonType.getValue())) {
                mReasonType.postValue(_type);
                // Validity is checked with the new reason directly, because postValue updates
                // mReasonType later and getValue would still return the old reason here.
                SortedSet<String> tags = new TreeSet<>();
                tags.add(_type);
                checkContentValid(mReasonContent.get(), tags);
            }
        }
    }

    public void onReasonContentChanged(Editable it) {
        String _content = it.toString();
        int length = _content.length();
        // For example, 205 characters give "205/200" and turn the indicator red; this method does
        // not shorten the text.
        String _indicator = length + "/200";
        mTextIndicator.set(_indicator);
        mTextIndicatorRed.postValue(length > 200);
        final String reason = mReasonType.getValue();
        SortedSet<String> tags = new TreeSet<>();
        // With no reason chosen the set stays empty, so content alone never makes the form valid.
        if (reason != null) {
            tags.add(reason);
        }
        checkContentValid(_content, tags);
    }

    private void checkContentValid(String content, Set<String> tags) {
        boolean valid = content != null && content.length() > 0;
        valid = valid && (tags != null && !tags.isEmpty());
        mContentValid.set(valid);
    }

    public LiveData<String> getReasonType() {
        return mReasonType;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<Boolean> getSuccess() {
        return mSuccess;
    }

    public LiveData<Boolean> getTextIndicatorRed() {
        return mTextIndicatorRed;
    }
}
