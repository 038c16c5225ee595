/*
 * Shows the absolute path and byte size of the log archive FileLogger.getLogArchive returns for
 * this context, in a scrollable text view built in code.
 */
package com.brarera.iqos.main.activities.debug;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarera.iqos.helpers.Logger.FileLogger;

import java.io.File;

/**
 * Debug screen that packs the app's log files and tells where the archive is.
 */
public class LogsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        File archive = FileLogger.getLogArchive(this);
        // A null archive leaves the text empty; otherwise a 2048-byte archive reads as its path
        // followed by " (2048 bytes)".
        text.setText(archive != null ? archive.getAbsolutePath() + " (" + archive.length() + " bytes)" : "");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
