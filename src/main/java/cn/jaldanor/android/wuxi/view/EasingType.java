/*
 * Holds the easing modes IN, OUT and INOUT that BounceInterpolator selects between.
 */
package cn.jaldanor.android.wuxi.view;

public class EasingType {
	public enum Type{
		IN,OUT,INOUT
	}
}
