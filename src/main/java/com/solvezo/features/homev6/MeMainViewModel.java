/*
 * Holds the personal page's state as LiveData and loads it in the background. The constructor
 * seeds the fields from a user found in the runtime cache. Each fetchUserDetail call reads the
 * saved id and token on a new thread, asks UserBusiness for the full user, saves derived flags to
 * shared preferences and posts the user with its display fields. A counter shared by overlapping
 * fetches keeps the loading flag on until the last one ends. The process methods are click targets
 * that open other screens through the feature router.
 */
package com.solvezo.features.homev6;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class MeMainViewModel extends ViewModel {

    private final MutableLiveData<String> mUserName = new MutableLiveData<>();

    private final MutableLiveData<String> mNickName = new MutableLiveData<>();

    /**
     * True only when the user's attestation value is 2; both refreshUserFields and fetchUserDetail
     * post it.
     */
    private final MutableLiveData<Boolean> mVerified = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    /**
     * Counts fetches started but not yet finished. It is raised on the caller's thread before the
     * worker starts, so the worker's finally always has a matching increment to undo.
     */
    private final AtomicInteger mPendingFetches = new AtomicInteger();

    private final MutableLiveData<User> mUserDetail = new MutableLiveData<>();

    private final MutableLiveData<String> mAvatar = new MutableLiveData<>();

    private final MutableLiveData<String> mNameTitle = new MutableLiveData<>();

    private final MutableLiveData<String> mPhoneMask = new MutableLiveData<>();

    /**
     * Posted as 2 when the server returns no user; nothing else here writes it.
     */
    private final MutableLiveData<Integer> mErrorState = new MutableLiveData<>();

    /**
     * Holds the raw nomination status string, not a parsed id.
     */
    private final MutableLiveData<String> mGoodDocId = new MutableLiveData<>();

    private final SharedPreferenceUtil mSharedPreferenceUtil;
    private final UserBusiness mUserBusiness;

    @Inject
    public MeMainViewModel(SharedPreferenceUtil spu, UserBusiness userBusiness) {
        mSharedPreferenceUtil = spu;
        mUserBusiness = userBusiness;
        Object cachedCurrentUser = RuntimeCache.getInstance().get("yiku_current_user");
        if (cachedCurrentUser instanceof User) {
            try{
                User user = (User) cachedCurrentUser;
                // setValue makes the cached user visible at once. It is allowed only on the main
                // thread, where ViewModelProvider normally creates view models.
                mUserDetail.setValue(user);
                // The other display fields are posted, so they arrive just after the user itself.
                refreshUserFields(user);
            }catch (Exception ignore){}
        }
    }

    /**
     * 从服务端获取完整的用户对象
     */
    public void fetchUserDetail() {
        mPendingFetches.incrementAndGet();
        new Thread(() -> {
            try {
                // Loading goes true first, and the finally block resets it once the last
                // overlapping request ends, including via the early returns below.
                mLoading.postValue(true);
                // A missing id or an empty token means no signed-in user. The thread returns
                // without touching any user field, and finally still lowers the counter.
                int uid = mSharedPreferenceUtil.loadIntPrefer("userId");
                mSharedPreferenceUtil.loadStrPrefer("userName");
                String token = mSharedPreferenceUtil.loadStrPrefer("token");
                if (uid <= 0 || token == null || token.isEmpty()) {
                    return;
                }
                // Runs on the worker thread; any exception from it is swallowed by the catch,
                // which leaves the earlier values in place.
                User user = mUserBusiness.getPrefectMessage(uid, token, 0, 1, null);
                if (user == null) {
                    mErrorState.postValue(2);
                    return;
                }
                // The token from preferences is set on the fetched user, so the posted user
                // carries the token used for this request.
                user.setToken(token);
                mUserDetail.postValue(user);
                int attestation = user.getAttestation();
                // Only the raw attestation value is saved; the verified flag is derived from it as
                // attestation equal to 2.
                mSharedPreferenceUtil.save("Isattestation", attestation);
                mVerified.postValue(attestation == 2);

                String phone = user.getUserPhone();
                mSharedPreferenceUtil.save("isLinkPhone", Boolean.valueOf(phone != null && !phone.isEmpty()));
                refreshUserFields(user);
            } catch (Exception ignore) {
            } finally {
                // Only the fetch that brings the counter to zero clears loading. Example: two
                // overlapping calls raise it to 2; the first to finish leaves 1, so loading stays
                // true, and the second leaves 0 and posts false.
                if (mPendingFetches.decrementAndGet() == 0) {
                    mLoading.postValue(false);
                }
            }
        }).start();
    }

    /**
     * Uses postValue throughout, so it can be called both from the constructor and from the worker
     * thread.
     */
    private void refreshUserFields(User user){
        mAvatar.postValue(user.getUserImg());
        // Example: name "abc" and id 42 give "abc (42)".
        String title = user.getName() + " (" + user.getUserID() + ")";
        mNameTitle.postValue(title);
        mUserName.postValue(user.getUserName());
        mNickName.postValue(user.getName());
        int attestation = user.getAttestation();
        mVerified.postValue(attestation == 2);
        mGoodDocId.postValue(user.getNominationStatus());

        String phone = user.getUserPhone();
        // Falls back to the user name when no phone is set, so an account whose user name holds
        // the number still gets a mask.
        if (phone == null || phone.isEmpty())
            phone = user.getUserName();
        if (phone != null && !phone.isEmpty()){
            String realPhone = phone.trim();
            int len = realPhone.length();
            // Values shorter than 11 characters post no mask and leave the previous one. Longer
            // values keep only their last 11 characters, then characters 4 to 7 are replaced.
            // Example: "8613812345678" becomes "13812345678", then "138****5678".
            if (len >= 11){
                if (len > 11){
                    realPhone = realPhone.substring(len - 11);
                }
                realPhone = realPhone.substring(0, 3) + "****" + realPhone.substring(7);
                mPhoneMask.postValue(realPhone);
            }
        }
    }

    public void processJiFenStore(View view)
    {
        Context context = view.getContext();
        Bundle arguments = new Bundle();
        arguments.putString("title", "积分商城");

        int uid = mSharedPreferenceUtil.loadIntPrefer("userId");
        mSharedPreferenceUtil.loadStrPrefer("userName");
        String token = mSharedPreferenceUtil.loadStrPrefer("token");
        // The url carries uid and token as plain parameters and again as Base64 of "uid*token"
        // with no line breaks. That Base64 is URL-encoded because it can contain +, / and =.
        // Example: uid 7 and token "ab" encode the string "7*ab".
        arguments.putString("url", NetworkConfig.url("https://app.example/store/redeem") +
                "?userid=" + uid + "&usertoken=" + token + "&encrypt=" +
                Uri.encode(Base64.encodeToString((uid + "*" + token).getBytes(), Base64.NO_WRAP)));
        arguments.putInt("uid", uid);
        FeatureRouter.getInstance().startFeatureComponent(context,
                "/web/x5/simple", arguments);
    }

    /**
     * 小助手私信
     */
    public void processIMService(View view)  {
        // The Intent is built only to collect extras; getExtras hands them to the router as a
        // Bundle.
        Intent intent = new Intent();
        intent.putExtra("imUserImage","");
        intent.putExtra("imUserId", "28355");
        intent.putExtra("imNickname","医库小助手");
        FeatureRouter.getInstance().startFeatureComponent(view.getContext(),
                "/chat/main", intent.getExtras());
    }

    /**
     * 我发布的
     */
    public void processMyPublish(View view){
        FeatureRouter.getInstance().startFeatureComponent(view.getContext(),
                "/me/publish");
    }

    public void processMyCanYu(View view){
        FeatureRouter.getInstance().startFeatureComponent(view.getContext(),
                "/me/canyu");
    }

    public void processMyFav(View view){
        FeatureRouter.getInstance().startFeatureComponent(view.getContext(),
                "/me/fav");
    }

    /**
     * The getters return the mutable fields typed as LiveData, so observers can read them but
     * cannot post values.
     */
    public LiveData<String> getUserName() {
        return mUserName;
    }

    public LiveData<String> getNickName() {
        return mNickName;
    }

    public LiveData<Boolean> getVerified() {
        return mVerified;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<User> getUserDetail() {
        return mUserDetail;
    }

    public LiveData<String> getAvatar() {
        return mAvatar;
    }

    public LiveData<String> getNameTitle() {
        return mNameTitle;
    }

    public LiveData<String> getPhoneMask() {
        return mPhoneMask;
    }

    public LiveData<Integer> getErrorState() {
        return mErrorState;
    }

    public LiveData<String> getGoodDocId(){
        return mGoodDocId;
    }
}
