// Stand-in for the MagicIndicator tab widget: only what this app calls.
package net.lucode.hackware.magicindicator.buildins;

public final class ArgbEvaluatorHolder {
    private ArgbEvaluatorHolder() {
    }

    /** The colour fraction (0..1) of the way from startValue to endValue, channel by channel. */
    public static int eval(float fraction, int startValue, int endValue) {
        int a0 = (startValue >> 24) & 0xff, r0 = (startValue >> 16) & 0xff, g0 = (startValue >> 8) & 0xff, b0 = startValue & 0xff;
        int a1 = (endValue >> 24) & 0xff, r1 = (endValue >> 16) & 0xff, g1 = (endValue >> 8) & 0xff, b1 = endValue & 0xff;
        int a = (int) (a0 + (a1 - a0) * fraction);
        int r = (int) (r0 + (r1 - r0) * fraction);
        int g = (int) (g0 + (g1 - g0) * fraction);
        int b = (int) (b0 + (b1 - b0) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
