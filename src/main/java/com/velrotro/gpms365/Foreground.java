/*
 * Tracks whether one of the app's activities is resumed by registering one shared instance as
 * lifecycle callbacks: each resume sets the flag and each pause clears it, so isForeground is true
 * from a resume until the next pause.
 */
package com.velrotro.gpms365;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells whether one of the app's activities is resumed. */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground mInstance;
    private boolean mForeground;

    /**
     * Must run before get, which returns null until then; a second call registers a new instance
     * while the old one stays registered.
     */
    public static void init(Application application) {
        mInstance = new Foreground();
        application.registerActivityLifecycleCallbacks(mInstance);
    }

    public static Foreground get(){ return mInstance; }
    public boolean isForeground(){ return mForeground; }

    @Override public void onActivityResumed(Activity activity){ mForeground = true; }
    @Override public void onActivityPaused(Activity activity){ mForeground = false; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState){ }
    @Override public void onActivityStarted(Activity activity){ }
    @Override public void onActivityStopped(Activity activity){ }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState){ }
    @Override public void onActivityDestroyed(Activity activity){ }
}
