/*
 * Hosts a demo screen that is started with a PDF source string in its intent. onCreate inflates
 * the layout and, only when that extra is present, wires the start button to show a short snackbar
 * message.
 */
package com.solvezo.pdfsignature;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class PdfSignDemoActivity extends AppCompatActivity {
    public static final String EXTRA_PDF_SOURCE = "extra_pdf_source";

    /**
     * Builds an explicit intent that carries pdfSource under EXTRA_PDF_SOURCE. onCreate checks
     * that extra for null before it wires any button.
     */
    public static void startDemo(Activity activity, String pdfSource){
        Intent intent = new Intent(activity, PdfSignDemoActivity.class);
        intent.putExtra(EXTRA_PDF_SOURCE, pdfSource);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfsig_demo_activity);
        if(getIntent().getStringExtra(EXTRA_PDF_SOURCE) ==null)
            return;

        View btn = findViewById(R.id.pdfsig_demo_start_btn);
        if(btn!=null){
            btn.setOnClickListener(v -> {
                Snackbar.make(v, "本功能有问题", Snackbar.LENGTH_SHORT).show();
            });
        }
    }
}
