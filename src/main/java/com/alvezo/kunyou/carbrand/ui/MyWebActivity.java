/*
 * A minimal page viewer whose only control is the back image, which finishes the activity; the
 * tools tab's agreement links open it with pages bundled in the app.
 */
package com.alvezo.kunyou.carbrand.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alvezo.kunyou.carbrand.R;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class MyWebActivity extends FragmentActivity {
    /**
     * Package-private so tests can read the title, back button and web view directly.
     */
    TextView simpleTitle;
    ImageView backWrap;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText(getIntent().getStringExtra("title"));
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
