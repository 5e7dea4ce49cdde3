package com.syvirex.kickintea;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
