/*
 * Shows one scrollable text view built in code and lets ScreenAnalyzerReport, given this activity,
 * write its report into it through getReportView.
 */
package com.brarera.iqos.main.activities.debug.screen_analyzer;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Debug screen reporting the configuration keys each screen section misses or has in excess.
 */
public class ScreenAnalyzerActivity extends AppCompatActivity {

    private TextView reportView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportView = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(reportView);
        setContentView(scroll);
        // Runs after the view is created and set as content, so getReportView no longer returns
        // null.
        new ScreenAnalyzerReport(this).buildReport();
    }

    TextView getReportView() {
        return reportView;
    }
}
