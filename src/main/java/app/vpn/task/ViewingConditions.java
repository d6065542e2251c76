/*
 * Computes one fixed set of colour-appearance viewing conditions once, at class load, following
 * the CIECAM02/CAM16 formulas with an average surround. Its inputs are the white point u6.d_2.f_3,
 * the 3x3 matrix u6.d_2.d and the value u6.d_2.y0(). The results are kept in DEFAULT; the public
 * constructor only stores ten precomputed values.
 */
package app.vpn.task;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float achromaticResponse;
    public final float backgroundLuminance;
    public final float chromaticBrightnessInduction;
    public final float chromaticInduction;
    public final float chromaticityFactor;
    public final float luminanceFactor;
    public final float luminanceFactorRoot;
    public final float nonlinearityFactor;
    public final float[] rgbDiscountFactors;
    public final float surroundFactor;

    static {
        float[] whitePoint = u6.d_2.f_3;
        float adaptingLuminance = (float) (u6.d_2.y0() * 63.66197723675813 / 100.0);
        float[][] matrix = u6.d_2.d;
        // White point converted through the 3x3 matrix
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        float rPart = row0[0] * whiteX;
        float whiteY = whitePoint[1];
        float rPart2 = row0[1] * whiteY + rPart;
        float whiteZ = whitePoint[2];
        float rW = row0[2] * whiteZ + rPart2;
        float[] row1 = matrix[1];
        float gPart = row1[0] * whiteX;
        float gPart2 = row1[1] * whiteY + gPart;
        float gW = row1[2] * whiteZ + gPart2;
        float[] row2 = matrix[2];
        float bPart = whiteX * row2[0];
        float bPart2 = whiteY * row2[1] + bPart;
        float bW = whiteZ * row2[2] + bPart2;
        // The surround input is the constant 1.0, so this always picks 0.69.
        float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
        // Degree of adaptation D from the adapting luminance, clamped to 0..1 below; a larger
        // adapting luminance shrinks the exponential and moves D closer to 1.
        float discount = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double discountValue = discount;
        if (discountValue > 1.0) {
            discount = 1.0F;
        } else if (discountValue < 0.0) {
            discount = 0.0F;
        }
        // Each channel factor blends full discounting (100 divided by the white's channel
        // response) with none (1) by D; for example, D = 1 and rW = 100 gives 1.
        float[] rgbD = {100.0F / rW * discount + 1.0F - discount, 100.0F / gW * discount + 1.0F - discount, 100.0F / bW * discount + 1.0F - discount};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        // Luminance-level adaptation factor; the k4 * adaptingLuminance term equals the standard
        // 0.2 * k^4 * (5 * adaptingLuminance).
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        // n is y0() relative to the white's Y; for n = 0.2, z = sqrt(0.2) + 1.48 is about 1.93 and
        // nbb = 0.725 / 0.2^0.2 is about 1.0.
        float n = u6.d_2.y0() / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
        float[] rgbA = new float[3];
        // Only the power step happens here; the 400 * x / (x + 27.13) compression is applied when
        // the constructor argument is built.
        rgbA[0] = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42);
        rgbA[1] = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42);
        float rgbAB = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42);
        rgbA[2] = rgbAB;
        float rgbAR = rgbA[0];
        float rgbAG = rgbA[1];
        // Arguments go in as n, the achromatic white response (2R + G + 0.05B) * nbb, nbb twice,
        // the surround 0.69, 1.0, rgbD, FL, FL to the quarter power and z; the constructor stores
        // them in that order, so n lands in achromaticResponse and z in nonlinearityFactor.
        DEFAULT = new ViewingConditions(n,
                (400.0F * rgbAB / (rgbAB + 27.13F) * 0.05F
                + (rgbAR * 400.0F / (rgbAR + 27.13F) * 2.0F + rgbAG * 400.0F / (rgbAG + 27.13F))) * nbb, nbb, nbb, surround, 1.0F,
                rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float achromaticResponse, float chromaticBrightnessInduction, float chromaticInduction, float surroundFactor, float chromaticityFactor, float backgroundLuminance, float[] rgbDiscountFactors, float luminanceFactor, float luminanceFactorRoot, float nonlinearityFactor) {
        this.achromaticResponse = achromaticResponse;
        this.chromaticBrightnessInduction = chromaticBrightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.chromaticityFactor = chromaticityFactor;
        this.backgroundLuminance = backgroundLuminance;
        // The array is kept as passed, without a copy, so this object shares it with its caller.
        this.rgbDiscountFactors = rgbDiscountFactors;
        this.luminanceFactor = luminanceFactor;
        this.luminanceFactorRoot = luminanceFactorRoot;
        this.nonlinearityFactor = nonlinearityFactor;
    }
}
