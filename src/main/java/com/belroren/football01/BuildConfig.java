package com.belroren.football01;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
