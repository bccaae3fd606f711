/*
 * Builds its whole screen in code from the latitude, longitude and address extras, and hands the
 * spot to another app through a geo: ACTION_VIEW intent.
 */
package com.solvezo.zhenlipai.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * Where a place is: its address and coordinates (extras latitude, longitude, address), with a
 * button that opens the spot in the phone's map app.
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("位置");
        // Missing coordinates default to 0 and are shown as 0.0, 0.0.
        final double latitude = getIntent().getDoubleExtra("latitude", 0);
        final double longitude = getIntent().getDoubleExtra("longitude", 0);
        final String address = getIntent().getStringExtra("address");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels, for example 48 at density 3.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView addressTv = new TextView(this);
        addressTv.setText(address == null ? "" : address);
        addressTv.setGravity(Gravity.CENTER);
        root.addView(addressTv);
        TextView coordTv = new TextView(this);
        coordTv.setText(latitude + ", " + longitude);
        coordTv.setGravity(Gravity.CENTER);
        root.addView(coordTv);
        Button open = new Button(this);
        open.setText("在地图中打开");
        open.setOnClickListener(v -> {
            // The address goes in parentheses as the pin label, URI-encoded. Without an address,
            // the query is the coordinates alone.
            String query = address == null ? "" : "(" + Uri.encode(address) + ")";
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + query));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(open);
        setContentView(root);
    }
}
