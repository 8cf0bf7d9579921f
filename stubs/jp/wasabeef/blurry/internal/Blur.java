package jp.wasabeef.blurry.internal;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Blurry's Blur (jp.wasabeef:blurry; the served 4.x keeps it package-private): scales
 * the source down by factor.sampling, box-blurs it twice with factor.radius (close to a gaussian),
 * and scales it back to factor.width x factor.height. The source is left untouched.
 */
public final class Blur {

    private Blur() {
    }

    public static Bitmap of(Context context, Bitmap source, BlurFactor factor) {
        int sampling = Math.max(1, factor.sampling);
        int w = Math.max(1, factor.width / sampling);
        int h = Math.max(1, factor.height / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        if (scaled != source) {
            scaled.recycle();
        }
        int radius = Math.max(0, factor.radius);
        // Two box blurs stand in for Blurry's RenderScript or stack blur, and no colour tint is
        // drawn first.
        for (int pass = 0; pass < 2; pass++) {
            // Each call blurs rows and writes them transposed, so two calls cover both directions.
            blurRows(pixels, tmp, w, h, radius);
            blurRows(tmp, pixels, h, w, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (sampling == 1) {
            return blurred;
        }
        Bitmap result = Bitmap.createScaledBitmap(blurred, factor.width, factor.height, true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }

    /**
     * Running-sum box blur of each row of in (w x h), written transposed into out (h x w).
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
                int add = in[row + Math.min(w - 1, x + r + 1)];
                int drop = in[row + Math.max(0, x - r)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }
}
