// Stand-in for the imaging library's picture editor: only what this app uses. It shows the
// picture given as extra "IMAGE_URI" with no editing tools; "完成" returns RESULT_OK with the
// picture's path as "filepath" and the caller's "IMAGE_POSTION" as "filepostion", back cancels.
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class IMGEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        if (uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageURI(uri);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("filepath", "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            data.putExtra("filepostion", getIntent().getIntExtra("IMAGE_POSTION", -1));
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }
}
