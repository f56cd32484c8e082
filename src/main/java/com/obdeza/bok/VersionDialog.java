/*
 * The loading overlay shown over the game: a horizontal progress bar.
 */
package com.obdeza.bok;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The bar is the dialog's whole content view, so the dialog shows nothing else.
 */
public class VersionDialog extends Dialog {

    private final ProgressBar progressBar;

    public VersionDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        setContentView(progressBar);
    }

    /**
     * setMax comes first because ProgressBar clamps progress to the current max: with the default
     * 100, setProgress(150, 200) would otherwise keep 100.
     */
    public void setProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }
}
