package com.fensadex.knightageindo;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
