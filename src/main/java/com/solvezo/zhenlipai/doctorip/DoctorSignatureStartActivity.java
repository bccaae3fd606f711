/*
 * Entry screen of the doctor signing flow. Static starters copy a SignCheckResult into intent
 * extras, sending the template list in preference to the single template. onCreate reads those
 * extras back and may show a two-page intro pager whose last page reveals the next button; it then
 * hands off to jumpToNext. jumpToNext routes by doctor type: type 4 goes to SignatureRouter.
 * Otherwise, a direct plan id starts a contract fetch through RenewPlanViewModel, whose observers
 * open ContractShowActivity or close the screen; type 3 opens MultiSignatureActivity, and every
 * other type opens ContractShowActivity. A saved version string lets the guide be skipped once
 * seen, when the build flag allows it.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureTemplateRepository;
import com.solvezo.zhenlipai.doctorip.signature.ContractShowActivity;
import com.solvezo.zhenlipai.doctorip.signature2.MultiSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorSignatureStartActivity extends Hilt_DoctorSignatureStartActivity {
    /**
     * Version stamp saved when the user passes the guide. Changing this value makes earlier saved
     * stamps mismatch, so the guide shows again.
     */
    private static final String VER = "1.0";

    /**
     * Single template, used by the next button only when mSignatureTemplateList is null or empty.
     */
    private SignatureTemplate mSignatureTemplate;
    private List<SignatureTemplate> mSignatureTemplateList;
    /**
     * Parsed from the "esdt" extra. Stays 0 when the extra is missing or not a number; 3 and 4
     * select special routes in jumpToNext.
     */
    private int mDoctorType;
    /**
     * Trimmed, non-empty plan id from "esdpid", or null. When set, jumpToNext fetches a plan
     * contract instead of opening a contract screen directly.
     */
    private String mDirectPlanId;
    private View mNextBtn;
    private RenewPlanViewModel mViewModel;

    public static final String EXTRA_SHOW_GUIDE = "show_guide";

    /**
     * Default entry point; the intro guide is allowed.
     */
    public static void startSignature(Context context, SignCheckResult checkResult) {
        startSignature(context, checkResult, true);
    }

    /**
     * Passing a plan id turns the guide off, so onCreate goes straight to jumpToNext and the
     * plan-contract fetch.
     */
    public static void startSignature(Context context, SignCheckResult checkResult, String planId) {
        startSignature(context, checkResult, false, planId);
    }

    /**
     * Writes no "esdpid" or "estemp_step" extras, so onCreate leaves mDirectPlanId null.
     */
    public static void startSignature(Context context, SignCheckResult checkResult, boolean showGuide) {
        Intent intent = new Intent(context, DoctorSignatureStartActivity.class);
        checkResult.getDoctorType();
        intent.putExtra("esdt", checkResult.getDoctorType());
        intent.putExtra("user_id", checkResult.getIdCardNo());
        intent.putExtra("user_name", checkResult.getRealName());
        intent.putExtra("user_phone", checkResult.getPhone());
        intent.putExtra("essd", checkResult.getServiceStartDate());
        intent.putExtra("esed", checkResult.getServiceEndDate());
        intent.putExtra("esicp", checkResult.getIdentifyCheckStatus());
        intent.putExtra("es_sid", String.valueOf(checkResult.getSignId()));

        List<SignatureTemplate> templateList = checkResult.getSignatureTemplateList();
        SignatureTemplate tp = checkResult.getSignatureTemplate();

        // The list is copied into an ArrayList because putParcelableArrayListExtra requires one.
        // The single template is sent only when the list is null or empty, and neither is sent
        // when both are absent.
        if (templateList != null && !templateList.isEmpty()) {
            ArrayList<SignatureTemplate> templates = new ArrayList<>(templateList);
            intent.putParcelableArrayListExtra("estemp_list", templates);
        }else if (tp != null) {
            intent.putExtra("estemp", tp);
        }

        intent.putExtra(EXTRA_SHOW_GUIDE, showGuide);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same extras as the boolean overload, plus "estemp_step" set to 0 and the plan id.
     */
    public static void startSignature(
            Context context,
            SignCheckResult checkResult,
            boolean showGuide,
            String planId) {
        Intent intent = new Intent(context, DoctorSignatureStartActivity.class);
        intent.putExtra("esdt", checkResult.getDoctorType());
        intent.putExtra("estemp_step", 0);

        intent.putExtra("user_id", checkResult.getIdCardNo());
        intent.putExtra("user_name", checkResult.getRealName());
        intent.putExtra("user_phone", checkResult.getPhone());
        intent.putExtra("essd", checkResult.getServiceStartDate());
        intent.putExtra("esed", checkResult.getServiceEndDate());

        // A null or empty plan id is left out, so onCreate sees no "esdpid" and keeps
        // mDirectPlanId null.
        if (planId != null && !planId.isEmpty()) {
            intent.putExtra("esdpid", planId);
        }

        intent.putExtra("es_sid", String.valueOf(checkResult.getSignId()));
        intent.putExtra("esicp", checkResult.getIdentifyCheckStatus());

        List<SignatureTemplate> templateList = checkResult.getSignatureTemplateList();
        SignatureTemplate tp = checkResult.getSignatureTemplate();

        if (templateList != null && !templateList.isEmpty()) {
            ArrayList<SignatureTemplate> templates = new ArrayList<>(templateList);
            intent.putParcelableArrayListExtra("estemp_list", templates);
        }else if (tp != null) {
            intent.putExtra("estemp", tp);
        }

        intent.putExtra(EXTRA_SHOW_GUIDE, showGuide);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.docip_signature_start_activity);

        Intent intent = getIntent();
        if (intent.hasExtra("estemp")) {
            mSignatureTemplate = intent.getParcelableExtra("estemp");
        }
        if (intent.hasExtra("estemp_list")) {
            mSignatureTemplateList = intent.getParcelableArrayListExtra("estemp_list");
        }
        // Trimmed before parsing: " 3 " becomes 3, while "abc" falls into the catch and gives 0.
        if (intent.hasExtra("esdt")) {
            String esdt = intent.getStringExtra("esdt");
            if (esdt != null) {
                try {
                    mDoctorType = Integer.parseInt(esdt.trim());
                } catch (NumberFormatException e) {
                    mDoctorType = 0;
                }
            }
        }

        if (intent.hasExtra("esdpid")) {
            String planId = intent.getStringExtra("esdpid");
            // The trimmed value is assigned back to planId, so a blank id such as "  " is rejected
            // and a padded id is stored without its spaces.
            if (planId != null && !(planId = planId.trim()).isEmpty()) {
                mDirectPlanId = planId;
            }
        }

        // The view model is scoped to this activity. Its LiveData is observed below before any
        // fetch can start from jumpToNext.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mViewModel = viewModelProvider.get(RenewPlanViewModel.class);
        LifecycleOwner lifecycleOwner = this;
        // Errors from the plan fetch show a toast and close this screen.
        mViewModel.getErrorInfo().observe(lifecycleOwner, (errorInfo) -> {
            if (errorInfo != null) {
                Toast.makeText(this, "获取合同失败，请稍后重试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // Receives the fetched plan contract. Nothing happens if the contract or its template is
        // null, and the screen stays open.
        mViewModel.getRenewPlanContract().observe(lifecycleOwner, (rpc) -> {
            if (rpc != null) {
                SignatureTemplate template = rpc.getTemplate();
                if (template != null) {
                    // The template is stored for this user, wrapped in a SignCheckResult carrying
                    // its type as a string, before the contract screen opens.
                    SignatureTemplateRepository repository = new SignatureTemplateRepository(
                            getApplication(),
                            String.valueOf(userId)
                    );
                    SignCheckResult sc = new SignCheckResult();
                    sc.setDoctorType(template.getType() + "");
                    sc.setSignatureTemplate(template);
                    repository.saveSignatureTemplate(sc);

                    // Starts from every extra this activity received. It then overrides "esdt",
                    // the start and end dates and "esicp" (forced to 1) with values from the
                    // contract, and adds "esicss" as true.
                    Intent intent2 = new Intent(this, ContractShowActivity.class);
                    intent2.putExtras(intent);
                    intent2.putExtra("esdt", template.getType());
                    intent2.putExtra("essd", rpc.getStartDate());
                    intent2.putExtra("esed", rpc.getEndDate());
                    intent2.putExtra("esicp", 1);
                    intent2.putExtra("esicss", true);
                    startActivity(intent2);
                    // Closing here keeps Back from returning to this start screen.
                    this.finish();
                }
            }
        });

        mNextBtn = findViewById(R.id.docip_sign_start_next);
        if (mNextBtn != null) {
            mNextBtn.setOnClickListener(v -> {
                String mSignTemplateUrl = null;
                String verify = null;

                // The first template of the list wins over mSignatureTemplate. Only a non-empty
                // sign-template URL makes the type usable.
                if (mSignatureTemplateList != null && !mSignatureTemplateList.isEmpty()) {
                    SignatureTemplate st = mSignatureTemplateList.get(0);
                    mSignTemplateUrl = st.getSignTemplateUrl();
                    if (mSignTemplateUrl != null && !mSignTemplateUrl.isEmpty()) {
                        verify = VER;
                    }
                }
                else if (mSignatureTemplate != null) {
                    mSignTemplateUrl = mSignatureTemplate.getSignTemplateUrl();
                    if (mSignTemplateUrl != null && !mSignTemplateUrl.isEmpty()) {
                        verify = VER;
                    }
                }

                // With a usable URL, the guide version is saved so a later visit can skip the
                // guide, then the flow continues. Without one, a toast asks the user to contact
                // operations and the screen stays.
                if (verify != null) {
                    spu.save("docip_sig_start_show_ver", verify);
                    jumpToNext(getIntent());
                } else {
                    Toast.makeText(this, "请联系运营人员设置类型后可以使用", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The guide is shown when the extra is missing, because the default is true.
        boolean showLeading = intent.getBooleanExtra(EXTRA_SHOW_GUIDE, true);
        if (showLeading) {
            String showVersion = spu.loadStrPrefer("docip_sig_start_show_ver");
            // Skipped only when the build flag is on and the saved stamp equals VER. With the flag
            // off, the guide shows every time.
            if (BuildConfig.DOCIP_CONTRACT_GUIDE_ONCE && VER.equals(showVersion)) {
                jumpToNext(intent);
            } else {
                ViewPager mPager = (ViewPager) findViewById(R.id.docip_sign_start_page);
                if (mPager != null) {
                    // Two intro images. The next button becomes visible only when page index 1
                    // (pages - 1) is selected and is hidden on page 0.
                    final int pages = 2;
                    ImageAdapter adapter = new ImageAdapter(new int[]{R.mipmap.docip_sign_intro_0, R.mipmap.docip_sign_intro_1});
                    mPager.setAdapter(adapter);
                    mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (mNextBtn != null) {
                                if (position == pages - 1) {
                                    mNextBtn.setVisibility(View.VISIBLE);
                                } else {
                                    mNextBtn.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        } else {
            jumpToNext(intent);
        }
    }

    /**
     * Continues the flow with the given intent's extras. The "es_sid" sign id defaults to "0" when
     * absent.
     */
    private void jumpToNext(Intent intent) {
        Bundle extras = intent.getExtras();
        String signId = extras.getString("es_sid", "0");
        // Type 4 goes to SignatureRouter with the sign id and any direct plan id, then closes this
        // screen.
        if (mDoctorType == 4) {
            SignatureRouter.dispatch(this, mDoctorType, signId,  mDirectPlanId,null);
            finish();
        } else {
            if (mDirectPlanId != null && !mDirectPlanId.isEmpty()) {
                // No finish here: the screen stays open until an observer in onCreate either opens
                // the contract or shows the error.
                mViewModel.fetchPlanContract(mDirectPlanId, "0");
            } else {
                if (mDoctorType == 3) {
                    // Type 3 uses the multi-signature screen; every other type without a plan id
                    // uses the single contract screen. Both receive all incoming extras.
                    MultiSignatureActivity.startActivity(this, extras);
                } else {
                    ContractShowActivity.startActivity(this, extras);
                }
                finish();
            }
        }
    }

    /**
     * Pager adapter showing one full-size image per drawable resource. Each page is keyed by a
     * PageImageObject rather than by the view itself.
     */
    private static class ImageAdapter extends PagerAdapter {
        private final int[] mImageResources;

        public ImageAdapter(int[] imageResources) {
            this.mImageResources = imageResources;
        }

        @Override
        public int getCount() {
            // A null resource array yields zero pages.
            return mImageResources != null ? mImageResources.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A view belongs to a key when the view's tag holds a PageImageObject with the same
            // position as the key.
            if (obj instanceof PageImageObject) {
                PageImageObject p1 = (PageImageObject) obj;
                Object tag = view.getTag(R.id.docip_page_image_object_tag);
                if (tag instanceof PageImageObject) {
                    int pos1 = p1.position;
                    int pos2 = ((PageImageObject) tag).position;
                    if (pos1 == pos2) {
                        return true;
                    }
                }
            }
            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A key object is returned even when no view is made. This happens for an out-of-range
            // position, a null drawable or a missing resource, and the page is then blank.
            PageImageObject pageImageObject = new PageImageObject();
            pageImageObject.position = position;
            if (mImageResources != null
                    && position >= 0
                    && position < mImageResources.length) {
                try {
                    int resId = mImageResources[position];
                    Context context = container.getContext();
                    Resources res = context.getResources();
                    Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
                    if (drawable != null) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageDrawable(drawable);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        container.addView(imageView);
                        pageImageObject.pageView = imageView;
                        imageView.setTag(R.id.docip_page_image_object_tag, pageImageObject);
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
            return pageImageObject;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
            // Only a page that actually added a view removes it. The reference is then cleared so
            // the key no longer holds the view.
            if (obj instanceof PageImageObject) {
                PageImageObject pageImageObject = (PageImageObject) obj;
                if (pageImageObject.pageView != null) {
                    container.removeView(pageImageObject.pageView);
                    pageImageObject.pageView = null;
                }
            }
        }

        /**
         * Pager key: the position links the key to its view through the view tag, and pageView is
         * kept so destroyItem can remove it.
         */
        private static class PageImageObject {
            public View pageView;
            public int position;
        }
    }
}
