package cn.jaldanor.android.wuxi.domain;

/**
 * 首页图标（WuXiCanstant.fMap 的值类型）
 */
public class FirstIcon {
}
