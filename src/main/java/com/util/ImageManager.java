/*
 * Loads bitmaps from the app's assets and fits an 800x480 design space to the real screen. jsScale
 * must run with the screen size before drawing. It fills the shared MATRIX and
 * SCALE_WIDTH/SCALE_HEIGHT, and in ratio mode also the offsets and two letterbox rectangles, which
 * the rest of the program reads as static state. Bitmaps come back unscaled unless the deprecated
 * overload is used.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import com.misatix.doom.DoomApartmentActivity;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager
{
    /**
     * Design size in game units; GAME_RECT and both scale factors are measured against these
     * values.
     */
    public static int STANDARD_WIDTH = 800;
    public static int STANDARD_HEIGHT = 480;
    public static float SCALE_WIDTH;
    public static float SCALE_HEIGHT;
    public static final int SCALE_TYPE_FILL = 0;
    public static final int SCALE_TYPE_RATIO = 1;
    /**
     * Selects the jsScale branch: FILL stretches each axis on its own, RATIO keeps one uniform
     * factor and centers the picture.
     */
    public static int SCALE_TYPE = SCALE_TYPE_FILL;
    public static float translateX = 0;
    public static float translateY = 0;
    /**
     * Set only in RATIO mode with unequal factors, in game units: the bars before and after the
     * centered picture; null otherwise.
     */
    public static RectF rectF1 = null; //矩形1
    public static RectF rectF2 = null; //矩形2
    public final static Matrix MATRIX = new Matrix();
    public static final RectF GAME_RECT = new RectF();

    public final static Bitmap getBitmap(String fileName)
    {
        Bitmap realImage = null;
        // Asset paths are relative, so a leading slash is dropped before opening.
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        try {
            // An IOException, such as a missing asset, is logged and the method returns null;
            // decodeStream can also return null for data it cannot decode.
            try (InputStream in = DoomApartmentActivity.assetManager.open(fileName)) {
                realImage = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.d("Bitmap error", fileName);
            e.printStackTrace();
        }
        return realImage;
    }

    /**
     * 宽高进行适配
     * 
     * @param w: 屏幕的宽
     * @param h: 屏幕的高
     */
    public final static void jsScale(int w, int h)
    {
        GAME_RECT.left = 0;
        GAME_RECT.top = 0;
        GAME_RECT.right = STANDARD_WIDTH;
        GAME_RECT.bottom = STANDARD_HEIGHT;
        if (SCALE_TYPE == SCALE_TYPE_FILL) {
            SCALE_WIDTH = w / (float) STANDARD_WIDTH;
            SCALE_HEIGHT = h / (float) STANDARD_HEIGHT;
            MATRIX.setScale(SCALE_WIDTH, SCALE_HEIGHT);
        } else if (SCALE_TYPE == SCALE_TYPE_RATIO) {
            SCALE_WIDTH = w / (float) STANDARD_WIDTH;
            SCALE_HEIGHT = h / (float) STANDARD_HEIGHT;
            translateX = 0;
            translateY = 0;
            rectF1 = rectF2 = null;
            float scale = SCALE_WIDTH;
            // Example 1280x720: the factors are 1.6 and 1.5, width is larger, so scale is 1.5 and
            // translateX = (1280 - 1200) / 2 = 40. rectF1 then spans x from -26.7 to 0 and rectF2
            // from 800 to 826.7. With equal factors neither bar is made and no offset applies.
            if (SCALE_WIDTH < SCALE_HEIGHT) {
                scale = SCALE_WIDTH;
                translateY = (h - STANDARD_HEIGHT * scale) / 2;
                rectF1 = new RectF();
                rectF1.left = 0;
                rectF1.top = -translateY / scale;
                rectF1.right = STANDARD_WIDTH;
                rectF1.bottom = 0;

                rectF2 = new RectF();
                rectF2.left = 0;
                rectF2.top = STANDARD_HEIGHT;
                rectF2.right = STANDARD_WIDTH;
                rectF2.bottom = rectF2.top - rectF1.top;
            } else if (SCALE_WIDTH > SCALE_HEIGHT) {
                scale = SCALE_HEIGHT;
                translateX = (w - STANDARD_WIDTH * scale) / 2;
                rectF1 = new RectF();
                rectF1.left = -translateX / scale;
                rectF1.top = 0;
                rectF1.right = 0;
                rectF1.bottom = STANDARD_HEIGHT;

                rectF2 = new RectF();
                rectF2.left = STANDARD_WIDTH;
                rectF2.top = 0;
                rectF2.right = rectF2.left - rectF1.left;
                rectF2.bottom = STANDARD_HEIGHT;
            }
            // Both factors now hold the single uniform value, so later readers see one scale in
            // RATIO mode.
            SCALE_HEIGHT = SCALE_WIDTH = scale;
            MATRIX.setScale(SCALE_WIDTH, SCALE_HEIGHT);
            MATRIX.postTranslate(translateX, translateY);
        }
    }

    /**
     * 根据屏幕进行缩放
     * 
     * @param image
     * @return
     */
    @Deprecated
    public final static Bitmap getBitmap(Bitmap image)
    {
        // Exact factor 1 on both axes returns the same Bitmap object; otherwise a new scaled copy
        // is made and MATRIX is reset to a pure scale, dropping any translation jsScale put there.
        if (SCALE_HEIGHT == 1 && SCALE_WIDTH == 1) {
            //不需要进行缩放，保持原样
        } else {
            MATRIX.setScale(SCALE_WIDTH, SCALE_HEIGHT);
            return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), MATRIX, true);
        }
        return image;
    }
}
