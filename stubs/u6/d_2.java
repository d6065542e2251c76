package u6;

/** Stand-in for the shrunk colour-science constants (public CIE/CAM16 standard values). */
public final class d_2 {
    /** The D65 white point in XYZ. */
    public static final float[] f_3 = {95.047f, 100.0f, 108.883f};
    /** XYZ to CAM16 RGB. */
    public static final float[][] d = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    private d_2() {
    }

    /** Y (relative luminance, 0..100) of L* 50. */
    public static float y0() {
        double ft = (50.0 + 16.0) / 116.0;
        return (float) (ft * ft * ft * 100.0);
    }
}
