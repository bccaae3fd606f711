/*
 * Shows the user's personal page and sends taps on it to other feature screens. onCreateView
 * inflates the bound layout, gets the view model, hands it and one shared click listener to the
 * binding, watches the avatar and starts loading the user. onViewCreated then finds the avatar
 * image and the progress bar and ties the bar to the view model's loading flag. The click listener
 * picks its action from the tapped view's string tag, using the user and verified flag cached in
 * the view model. onResume reloads the user each time the page returns, and processInviteFriends
 * builds and sends the share message.
 */
package com.solvezo.features.homev6;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;

/**
 * 我的页面
 */
@AndroidEntryPoint
public class MeMainFragment extends Hilt_MeMainFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; the click handlers, observers and onResume
     * all read it.
     */
    private MeMainViewModel mViewModel;
    /**
     * Found only in onViewCreated, so the avatar observer registered earlier checks it for null
     * before loading.
     */
    private ImageView mAvatarImageView;
    private ContentLoadingProgressBar mLoadingProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_v6_me_fragment, container, false);
        // Scoped to this fragment, so a recreated view gets the same view model and its cached
        // values back.
        mViewModel = new ViewModelProvider(this).get(MeMainViewModel.class);
        // Lets LiveData expressions in the layout update the views as the view model posts new
        // values.
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.viewModel, mViewModel);
        // One listener serves several views and the view's tag picks the branch; views with no tag
        // or a non-string tag do nothing.
        binding.setVariable(BR.uiClickListener, (View.OnClickListener) v -> {
            Object o = v.getTag();
            if (o instanceof String){
                String sTag = (String) o;
                if (sTag.equals("settings"))
                {
                    try {
                        // Any routing exception is swallowed, leaving the user on this page.
                        FeatureRouter.getInstance().startFeatureComponent(requireActivity(), "/me/settings");
                    }catch (Exception ignore){}
                }
                else if ("verify".equals(sTag))
                {
                    // Nothing happens until a user is known, either from the cache read when the
                    // view model was built or from a finished fetch.
                    User userValue = mViewModel.getUserDetail().getValue();
                    if (userValue != null)
                    {
                        Boolean verified = mViewModel.getVerified().getValue();
                        // A null flag counts as unverified, so the attestation screen opens.
                        if (verified == null || !verified){
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("reset", false);
                            FeatureRouter.getInstance().startFeatureComponent(v.getContext(),
                                    "/base/attestation/main", intent.getExtras());
                        }
                    }
                }
                else  if ("gdl".equals(sTag))
                {
                    User userDetail = mViewModel.getUserDetail().getValue();
                    if (userDetail != null)
                    {
                        Boolean verified = mViewModel.getVerified().getValue();
                        // Unverified users always go to the feature's main page, whatever their
                        // nomination status.
                        if (verified == null || !verified)
                        {
                            // 未认证
                            FeatureRouter.getInstance()
                                    .startFeatureComponent(requireActivity(), "/gdl/main");
                        }
                        else{
                            // For verified users the nomination status decides the target. Null,
                            // empty, zero or 0.1 opens the main page, any other positive number
                            // opens a doctor info page, and a negative number shows a toast saying
                            // it is under review. Example: "57" opens the info page for id 57, and
                            // "-1" shows the toast.
                            String nominationStatus = userDetail.getNominationStatus();
                            if (nominationStatus == null || nominationStatus.isEmpty()){
                                FeatureRouter.getInstance()
                                        .startFeatureComponent(requireActivity(), "/gdl/main");
                            }
                            else{
                                // A status that does not parse as a number stays 0 and so opens
                                // the main page.
                                double statusValue = 0;
                                try{
                                    String valueStr = userDetail.getNominationStatus();
                                    if (valueStr != null)
                                        statusValue = Double.parseDouble(valueStr);
                                }catch (Exception ignore){}
                                if (statusValue == 0){
                                    FeatureRouter.getInstance()
                                            .startFeatureComponent(requireActivity(), "/gdl/main");
                                }  else if (statusValue > 0){
                                    if (statusValue == 0.1)
                                    {
                                        FeatureRouter.getInstance()
                                                .startFeatureComponent(requireActivity(), "/gdl/main");
                                    }
                                    else{
                                        GDL gdl = new GDL();
                                        // The status string doubles as the doctor id; a positive
                                        // value with a fraction, such as "2.5", fails parseInt and
                                        // leaves the id at 0.
                                        int id = 0;
                                        try{
                                            String doctorId = userDetail.getNominationStatus();
                                            if (doctorId != null)
                                            {
                                                id = Integer.parseInt(doctorId);
                                            }
                                        }catch (Exception ignore){}
                                        gdl.setId(id);
                                        Intent intent = new Intent();
                                        // putExtra accepts the GDL object only because it is
                                        // Parcelable or Serializable; only its id has been set.
                                        intent.putExtra("doctor", gdl);
                                        FeatureRouter.getInstance()
                                                .startFeatureComponent(requireActivity(),
                                                        "/gdl/doctor/info/main", intent.getExtras());
                                    }
                                }
                                else{
                                    // 在审核
                                    Toast.makeText(requireActivity(), "正在审核", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
                else  if ("share".equals(sTag))
                {
                    // 邀请好友
                    processInviteFriends(v);
                }
            }
        });

        // Each new avatar string is parsed as a Uri and loaded with Glide, caching on disk both
        // the original and the transformed image. A null value or a string that fails to parse
        // leaves the current image as it is.
        mViewModel.getAvatar().observe(getViewLifecycleOwner(), s -> {
            if (s != null) {
                Uri uri = null;
                try {
                    uri = Uri.parse(s);
                } catch (Exception ignore) {
                }
                if (uri != null) {
                    if (mAvatarImageView != null) {
                        Glide.with(mAvatarImageView).load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(mAvatarImageView);
                    }
                }
            }
        });
        // Starts the first background fetch. onResume starts another one shortly after, and the
        // view model's pending counter keeps loading true until both have ended.
        mViewModel.fetchUserDetail();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references tied to this view; the next onCreateView and onViewCreated set them
        // again.
        mLoadingProgress = null;
        mViewModel = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAvatarImageView = view.findViewById(R.id.home_v4_me_user_portrait);
        mLoadingProgress = view.findViewById(R.id.me_loading_progress);
        // Observed with the view lifecycle, so the observer goes away with this view and a new one
        // is added for the next view.
        mViewModel.getLoading().observe(getViewLifecycleOwner(), isLoading -> {
            if (mLoadingProgress != null) {
                // Boolean.TRUE.equals treats null as not loading, so the bar stays hidden until a
                // fetch posts true.
                if (Boolean.TRUE.equals(isLoading)) {
                    mLoadingProgress.show();
                } else {
                    mLoadingProgress.hide();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user every time the page comes back to the front, such as after returning
        // from settings or attestation.
        mViewModel.fetchUserDetail();
    }

    public void processInviteFriends(View view) {
        // Nothing is shared until the user detail is known.
        if (view == null) return;
        final FragmentActivity activity = requireActivity();
        User userDetail = mViewModel.getUserDetail().getValue();
        if (userDetail == null) return;
        final String userId = String.valueOf(userDetail.getUserID());
        String token = userDetail.getUsertoken();
        // Copied into final locals so the share callback, which runs later, can capture them.
        final String tk = token;

        //邀请码或者推荐码
        String tip = "这里有超全的医学图谱、药库、题库，全免费！";
        // The invite code is added only when the saved isTourist preference is 1 and the user's
        // attestation is 2, the same value the view model treats as verified.
        if (SharedPreferenceUtil.getInstance(activity).loadIntPrefer("isTourist") == 1 &&
                userDetail.getAttestation() == 2) {
            String invitationCode = userDetail.getInvitationCode();
            if (invitationCode != null) {
                tip += "我的邀请码" + invitationCode + "，注册填写即送200积分";
            }
        }
        // The same user-specific link is passed twice; the trailing empty strings and false fill
        // the remaining positional arguments.
        ShareUtil.shareTo(activity, ShareUtil.createShareArguments(
                                tip,
                                "下载医库，免费医学知识等你来看，从医，你就一定需要！",
                                "https://app.example/microwebview/softsharing?zlpid=" + userId,
                                "https://app.example/microwebview/softsharing?zlpid=" + userId,
                                "https://app.example/uploadfiles/shareimg/icon_share.jpg",
                                "",
                                "",
                                "",
                                "",
                                "",
                                false),
                new ShareUtil.ShareCallback() {
                    @Override
                    public void onComplete(String platform, HashMap<String, Object> map) {
                        // After a completed share, the server call runs on a new thread so the
                        // request stays off the main thread. userId came from String.valueOf of an
                        // int, so parseInt cannot fail here.
                        new Thread(() -> CommonConnectionImpl.shareUback(Integer.parseInt(userId), tk, activity)).start();
                    }

                });
    }
}
