package jp.wasabeef.blurry.internal;

/**
 * Stand-in for Blurry's BlurFactor (jp.wasabeef:blurry; the served 4.x keeps it package-private):
 * the output size, the blur radius in pixels of the down-scaled copy, and the down-scale factor.
 */
public class BlurFactor {
    /**
     * Has no color field, unlike Blurry's, so no tint can be asked for.
     */
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
}
