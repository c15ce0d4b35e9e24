/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package cn.jaldanor.android.wuxi;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.jaldanor.android.wuxi.permission.JPUSH_MESSAGE";
    }
}
