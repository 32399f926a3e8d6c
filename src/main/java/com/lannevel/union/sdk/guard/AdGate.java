/*
 * Reads bp from the ADX manager into AdConfig together with the caller's cpk, passes both to
 * native methods from the "ency" library, and caches the results in two static flags. init stores
 * h's result in allowed and, when it passes, loads the SDK and records g's result in initialized.
 * initWithActivity skips h and records b's result instead. isAllowed needs bp and cpk to be set, f
 * to return true, and allowed from the latest init.
 */
package com.lannevel.union.sdk.guard;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.init.SdkLoader;

public class AdGate {

    /**
     * Set from g or b. While it is true, neither init path calls SdkLoader.loadSdk again, and
     * nothing here sets it back to false.
     */
    private static boolean initialized = false;
    private static boolean allowed = false; // native 校验 bp 与 cpk 的结果

    /**
     * 读取 bp 并交给 native 校验，校验通过且尚未初始化时执行初始化
     *
     * @param cpk 与 bp 一起交给 native 的 cpk
     */
    public static void init(String cpk) {
        // Cleared first so that an early return on empty bp or cpk leaves isAllowed returning
        // false, even if an earlier init had passed.
        allowed = false;
        AdConfig.list = AdTool.getAdTool().getAdxManager().getBp();
        AdConfig.mCpk = cpk;

        if (TextUtils.isEmpty(AdConfig.list) || TextUtils.isEmpty(AdConfig.mCpk)) {
            return;
        }

        allowed = h(AdConfig.list, AdConfig.mCpk);
        if (!initialized && allowed) {
            SdkLoader.loadSdk(cpk);
            // If g returns false, initialized stays false, so the next init or initWithActivity
            // call runs SdkLoader.loadSdk again.
            initialized = g(AdConfig.list, AdConfig.mCpk);
        }
    }

    public static void initWithActivity(Activity activity, String cpk) {
        AdConfig.list = AdTool.getAdTool().getAdxManager().getBp();
        AdConfig.mCpk = cpk;

        if (TextUtils.isEmpty(AdConfig.list) || TextUtils.isEmpty(AdConfig.mCpk)) {
            return;
        }

        // 此处不做 bp 校验，只要尚未初始化即执行
        if (!initialized) {
            SdkLoader.loadSdk(cpk);
            initialized = b(activity, AdConfig.list, AdConfig.mCpk);
        }
    }

    public static boolean isAllowed(Intent intent, String slotId, String adSource) {

        // 尚未取得 bp 或 cpk
        if (TextUtils.isEmpty(AdConfig.list) || TextUtils.isEmpty(AdConfig.mCpk)) {
            return false;
        }

        // f runs before allowed is read, so it is called even if init never ran and allowed is
        // still false.
        if (!f(intent, slotId, adSource)) {
            return false;
        }

        // 还需 init 中的校验结果为通过
        return allowed;
    }

    static {
        // Runs once when the class loads, before any native method can be called. If the library
        // cannot be loaded, the class itself fails to initialise.
        System.loadLibrary("ency");
    }

    // jni native methods
    private static native boolean h(String list, String cpk);

    private static native boolean g(String list, String cpk);

    private static native boolean b(Activity activity, String list, String cpk);

    private static native boolean f(Intent intent, String slotId, String adSource);

}
