package com.velrotro.gpms365.model;

import android.support.annotation.NonNull;

import com.velrotro.gpms365.BuildConfig;
import com.velrotro.gpms365.service.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AppVersionModel {

    private static String TAG = AppVersionModel.class.getSimpleName();
    private static Disposable mCheckoutAppVersionDisposable;

    public interface Callback {
        /**
         * Invokes when the app version is latest.
         */
        void onSuccess(String result);

        /**
         * Invokes if the app need to update.
         */
        void onUpgrade(String apkUrl);

        /**
         * The WEB is on maintenance mode.
         */
        void onWebMaintenance();

        /**
         * Invokes if any error occurs
         */
        void onError(String errorCode);

        /**
         * Callback new version check.
         */
        boolean callNewVersionCheck();
    }

    /**
     * While the API domain is empty, one retry is scheduled 5 seconds later. The non-null
     * disposable keeps repeated calls from stacking timers. The retry runs on RxJava's computation
     * scheduler, not the calling thread.
     */
    public static void checkoutAppVersion(@NonNull Callback callback) {
        // No API domain yet, retry the check after 5 seconds.
        if ( HttpConfig.getApiDomain().isEmpty() ) {
            if (mCheckoutAppVersionDisposable == null) {
                mCheckoutAppVersionDisposable = Observable.timer(5, TimeUnit.SECONDS).subscribe(
                        (Long time) -> {
                            mCheckoutAppVersionDisposable = null;
                            checkoutAppVersion(callback);
                        }
                );
            }
            return;
        }

        // A build with VERSION_CHECK false never checks.
        if ( !BuildConfig.VERSION_CHECK ) {
            return;
        }

        if ( !callback.callNewVersionCheck() ) {
            return;
        }
    }

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
