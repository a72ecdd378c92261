package com.ralreria.xlws.chs.baidu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
