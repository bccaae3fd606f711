package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.R;

public class PingfenActivity extends AppCompatActivity {
    /** Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) {  //创建
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingfen);
        RatingBar ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        ratingbar.setRating(0);
        final ImageView img = (ImageView) findViewById(R.id.img);
        // The image is fully transparent until a rating is given.
        img.setAlpha(0);
        final TextView textview = (TextView) findViewById(R.id.textview);  //文本视图

        ratingbar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The cast applies after the multiply, so half stars count. For example, 3.5
            // gives 3.5*255/5 = 178, and 5 gives 255.
            img.setAlpha((int) (rating * 255 / 5));
            textview.setText("rating=" + rating);
        });
        
    }
}
