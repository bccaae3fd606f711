/*
 * Screen for binding an email address, whose form is bound through data binding to
 * BindEmailViewModel. An optional "req" parcelable from the launch intent is kept and returned to
 * the caller once the view model reports success. Other outcomes appear as a toast.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class BindEmailActivity extends Hilt_BindEmailActivity {
    private BindEmailViewModel mViewModel;
    private YangTzeVerifyRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // mRequest stays null when the extra is absent. It is only carried through so it can be
        // handed back in the result intent.
        if (intent.hasExtra("req")) {
            mRequest = intent.getParcelableExtra("req");
        }

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.article_bind_email_activity);
        binding.setLifecycleOwner(this);

        mViewModel = new ViewModelProvider(this).get(BindEmailViewModel.class);
        // data binding variable id of the view model
        binding.setVariable(23, mViewModel);

        setTitle("绑定邮箱");
        View back = findViewById(R.id.docip_common_title_back_icon);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }

        // The error LiveData carries both outcomes. A null info is ignored. An errorType of
        // exactly "success" ends the screen with RESULT_OK. Any other type only shows its
        // stateMessage, and does nothing when that message is null.
        mViewModel.getError().observe(BindEmailActivity.this, info -> {
            if (info != null) {
                if ("success".equals(info.errorType)) {
                    Intent data = new Intent();
                    // The result intent is always sent with RESULT_OK, and "req" is put back only
                    // if one arrived, so callers must handle a result without it.
                    if (mRequest != null) {
                        data.putExtra("req", mRequest);
                    }
                    setResult(RESULT_OK, data);
                    finish();
                }
                else if (info.stateMessage != null) {
                    Toast.makeText(this, info.stateMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
