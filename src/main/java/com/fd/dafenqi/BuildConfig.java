package com.fd.dafenqi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
