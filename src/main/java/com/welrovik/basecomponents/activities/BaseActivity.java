package com.welrovik.basecomponents.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every screen. getRootView() and getActivityId() are only read lazily (never in
 * onCreate), because subclasses assign their binding after super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract View getRootView();

    public abstract int getActivityId();

    /**
     * A service to start with the screen; null (the default) starts nothing.
     */
    public Intent getBackgroundServiceIntent(Activity activity) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = getBackgroundServiceIntent(this);
        if (service != null) {
            startService(service);
        }
    }

    /**
     * A short message at the bottom of the screen. Every caller is on the main thread.
     */
    public void showMessage(String message) {
        Snackbar.make(getRootView(), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Asks for a collection right after large bitmaps were released.
     */
    public void forceCallGc() {
        Runtime.getRuntime().gc();
    }
}
