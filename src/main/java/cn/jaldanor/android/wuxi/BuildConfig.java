package cn.jaldanor.android.wuxi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
