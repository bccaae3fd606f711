/*
 * Customises the UGCKit recording bottom bar. It supplies its own layout, puts a bitmap from
 * ConverterUtils on the photo icon, and switches the delete-last-part title between a confirm
 * prompt and its plain label.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.qcloud.ugckit.module.record.RecordBottomLayout;

public class YiKuRecordBottomLayout extends RecordBottomLayout {
    private TextView mDeletePartTitle;
    private ImageView mPhotoIconView;

    public YiKuRecordBottomLayout(Context context) {
        super(context);
    }

    public YiKuRecordBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiKuRecordBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_yiku_record_bottom_layout;
    }

    @Override
    protected void onViewFinished() {
        View viewById = findViewById(R.id.ugckit_bottom_record_photo_icon);
        // If the view is missing or not an ImageView, or no bitmap comes back, the icon from the
        // layout stays.
        if (viewById != null && viewById instanceof ImageView) {
            mPhotoIconView = (ImageView) viewById;
            Bitmap thumbIcon = ConverterUtils.getLastAlbumVideoThumbIcon(getContext());
            if (thumbIcon != null) {
                mPhotoIconView.setImageBitmap(thumbIcon);
            }
        }
        mDeletePartTitle = findViewById(R.id.ugckit_bottom_title_delete_last_part);
    }

    @Override
    protected void onDeletePartSelected() {
        if (mDeletePartTitle != null) {
            mDeletePartTitle.setText("确认删除");
        }
    }

    @Override
    protected void onDeletePart(boolean hasMore) {
        // Base deletion runs first, then the title reverts to the plain label whether or not parts
        // remain.
        super.onDeletePart(hasMore);
        if (mDeletePartTitle != null) {
            mDeletePartTitle.setText("删除");
        }
    }
}
