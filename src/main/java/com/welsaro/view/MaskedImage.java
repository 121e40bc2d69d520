/*
 * Draws the drawable stretched to the view, then masks it with a bitmap from the subclass using
 * DST_IN compositing in an offscreen layer. Only pixels where the mask has alpha remain, scaled by
 * that alpha.
 */
package com.welsaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * View that draws a bitmap with an (as per Porter/Duff) masked bitmap.
 */
public abstract class MaskedImage extends ImageView {
    /**
     * Called when no usable mask is cached; the bitmap is drawn unscaled at the top-left corner,
     * so it should match the view's size.
     */
    public abstract Bitmap createMask();

    private static final Xfermode xfermode =
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Bitmap maskBitmap;
    private Paint paint;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
            }

            float w = getWidth();
            float h = getHeight();

            // Without the offscreen layer, DST_IN would also cut into what the parent has already
            // drawn; restoreToCount composites the masked result back.
            int sc = canvas.saveLayer(0, 0, w, h, null,
                                      Canvas.MATRIX_SAVE_FLAG |
                                      Canvas.CLIP_SAVE_FLAG |
                                      Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                                      Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                                      Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // super.onDraw is not called, so scaleType and the image matrix are ignored and the
            // drawable fills the whole view.
            drawable.setBounds(0, 0, (int) w, (int) h);
            drawable.draw(canvas);

            // The mask is cached and rebuilt only when it is missing or recycled, not when the
            // view's size changes.
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMask();
            }
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            canvas.restoreToCount(sc);
        }
    }
}
