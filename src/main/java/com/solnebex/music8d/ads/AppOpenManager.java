/*
 * Loads and shows one app-open ad for the whole application. The constructor registers for
 * activity callbacks, which keep currentActivity on the latest started or resumed activity. It
 * also registers for process lifecycle events, whose ON_START runs onStart. onStart acts only
 * while the is_show_inter and key.purchase flags in ads_pref are both false. A loaded ad stays
 * usable for four hours, and after it is dismissed or fails to show it is dropped and a new load
 * starts.
 */
package com.solnebex.music8d.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solnebex.music8d.playmusic.PlayMusicActivity;
import com.solnebex.music8d.splash.SplashMusicActivity;
import com.solnebex.music8d.util.AppConstants;

import java.util.Date;


public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    private static String TAG = "AppOpenManager";
    //Thời gian hiển thị 1 ad + .
    public static long lastAdShownTime = 0, minAdIntervalMs = 25 * 1000L;

    //Add ID sử dụng
    private String adUnitId = "";
    private Application application;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private long loadTime = 0;
    private Activity currentActivity;

    // ad flow
    private SharedPreferences prefs;


    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        this.prefs = application.getBaseContext().getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
        adUnitId = AppConstants.APP_OPEN_ID;


    }


    /**
     * Kiểm tra  app open ad đã được load hay chưa
     */
    public boolean isAdAvailable() {
        // Needs both a loaded ad and a load time under four hours old; loadTime is 0 before any
        // load, but appOpenAd is then null, so the check still fails.
        return appOpenAd != null && isLoadedWithin(4);
    }

    /**
     * Hiển thị app openads nếu như có sẵn
     */
    public void showAdIfAvailable() {

        // Showing is refused while an ad is on screen or no fresh ad is held. The call then starts
        // a load instead, which loadAd skips if a load is already running or an ad is already
        // available.
        if (isShowingAd || !isAdAvailable()) {
            loadAd();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cập nhật lại ads.
                        appOpenAd = null;
                        isShowingAd = false;
                        isLoadingAd = false;
                        loadAd();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The failed ad is dropped and a new one loads, as after a dismissal.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        // The callback is attached before show so that a dismissal or failure resets the flags and
        // starts the next load; show uses currentActivity, which the activity callbacks keep
        // current.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);

    }

    /**
     * Delay trước khi hiển thị appopen
     */
    public void showAdIfIntervalElapsed() {
        if (lastAdShownTime + minAdIntervalMs < System.currentTimeMillis()) {
            showAdIfAvailable();
            lastAdShownTime = System.currentTimeMillis();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     *
     * Hiển thị app open mỗi khi mở lại app
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        boolean isShowInter = prefs.getBoolean("is_show_inter",false);
        boolean isPurchase = prefs.getBoolean("key.purchase",false);
        String message = "Application --------> onStart isShowInter = " + isShowInter + " isPurchase = " + isPurchase;
       if(!isShowInter && !isPurchase){
           // The player and splash screens never show an ad here. The splash screen only preloads
           // one when none is available, and every other screen goes through the interval check.
           if(currentActivity instanceof PlayMusicActivity || currentActivity instanceof SplashMusicActivity){
               if(currentActivity instanceof SplashMusicActivity && !isAdAvailable() ){
                   loadAd();
               }
           }else{
               showAdIfIntervalElapsed();
           }
       }

    }


    /**
     * Khởi tạo request ads
     */
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Kiểm tra ads có sẵn sàng cho hiển thị hay không
     */
    private boolean isLoadedWithin(long numHours) {
        // e.g. an ad loaded at 10:00 and checked at 13:59 is just under four hours old and still
        // usable; at 14:00 the difference equals the limit and the ad is stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));

    }

    /**
     * Xử lý logic load  app open ad
     */
    public void loadAd() {
        // Blocks a second request while one is running or a fresh ad is held; either load callback
        // clears isLoadingAd, so a failed load allows the next try.
        if (isAdAvailable() || isLoadingAd) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {


                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                };
        isLoadingAd = true;
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
}
