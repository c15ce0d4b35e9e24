/*
 * Maps animation progress from 0 to 1 onto a bouncing curve chosen by EasingType. out builds the
 * bounce from four parabolic arcs. in mirrors out in both time and value. inout runs in over the
 * first half and out over the second, each scaled to half the range.
 */
package cn.jaldanor.android.wuxi.view;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
	private EasingType.Type type;
	
	public BounceInterpolator(EasingType.Type type){
		this.type=type;
	}
	
	@Override
	public float getInterpolation(float time) {
		if (type==EasingType.Type.IN)
			return in(time);
		else if (type==EasingType.Type.OUT)
			return out(time);
		else if (type==EasingType.Type.INOUT)
			return inout(time);
		// A type other than the three, including null, gives 0 for every input.
		return 0;
	}

	private float out(float t) {
		float result = 0;
		float div = 2.75f;
		float mult = 7.5625f;
		// The arc boundaries fall at about 0.364, 0.727 and 0.909. For example, t = 0.5 lands in
		// the second arc: 0.5 − 0.545 = −0.045, and squared times 7.5625 plus 0.75 gives about
		// 0.766. At t = 1 the last arc gives exactly 1.
		if (t < (1.0 / div)) {
			result = mult * t * t;
		} else if (t < (2.0 / div)) {
			t = (float) (t - (1.5 / div));
			result = mult * t * t + 0.75f;
		} else if (t < (2.5 / div)) {
			t = (float) (t - (2.25 / div));
			result = mult * t * t + 0.9375f;
		} else {
			t = (float) (t - (2.625 / div));
			result = mult * t * t + 0.984375f;
		}
		return result;
	}

	private float in(float t) {
		return 1 - out(1 - t);
	}

	private float inout(float t) {
		float result = 0;
		if (t < 0.5f)
			result = in(t * 2) * 0.5f;
		else
			result = out(t * 2 - 1) * 0.5f + 0.5f;
		return result;
	}
}
