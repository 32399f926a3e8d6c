package com.lannevel.union.sdk.guard;

/**
 * bp 与 cpk，由 AdGate 写入
 */
public class AdConfig {
    /**
     * Both fields stay null until AdGate writes them.
     */
    public static String list;
    public static String mCpk;
}
