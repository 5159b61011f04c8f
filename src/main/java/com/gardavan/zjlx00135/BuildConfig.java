package com.gardavan.zjlx00135;

public final class BuildConfig {    public final static boolean DEBUG = true;
}
