/*
 * c applies a two-piece curve to a value's magnitude and then restores its sign; concatWithFloat
 * joins text around a float.
 */
package app.privacy;

public final class GammaEncoder implements v5.h_2 {
    // Concatenates the prefix, the float value and the suffix.
    public static String concatWithFloat(String prefix, float value, String suffix) {
        return prefix + value + suffix;
    }
    @Override
    public double c(double value) {
        double magnitude = value < 0.0 ? -value : value;
        double divisor;
        // Small magnitudes are only divided by about 0.0774; larger ones are raised to a power,
        // offset and scaled. For example, 0.5 gives about 0.735 and -0.5 about -0.735.
        if (magnitude >= 0.0031308049535603718) {
            magnitude = Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095;
            divisor = 0.9478672985781991;
        } else {
            divisor = 0.07739938080495357;
        }
        return Math.copySign(magnitude / divisor, value);
    }
}
