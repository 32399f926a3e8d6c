/*
 * Tracks the most recently resumed activity, for code that needs an activity rather than the
 * application context. One shared instance is fed by the application's lifecycle callbacks.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the resumed activity; registered on the application by AdUnionTool's init.
 */
public class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils instance = new UnionActivityUtils();
    /**
     * Held as a weak reference, so keeping it here does not stop an activity from being garbage
     * collected.
     */
    private WeakReference<Activity> currentActivity;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        // Returns null before any activity has resumed, after the current one is destroyed, or
        // once it has been collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A paused activity stays current until another activity resumes.
        currentActivity = new WeakReference<>(activity);
    }

    // 当前 activity 销毁后不再保留
    @Override
    public void onActivityDestroyed(Activity activity) {
        // An identity check: destroying an older activity leaves the current one in place.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
