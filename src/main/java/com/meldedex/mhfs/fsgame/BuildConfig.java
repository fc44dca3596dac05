package com.meldedex.mhfs.fsgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
