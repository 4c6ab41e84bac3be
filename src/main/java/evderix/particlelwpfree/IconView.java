/*
 * A LinearLayout that paints its own corner badge. It draws a filled yellow diagonal band across
 * the top-left corner, then writes red "FREE" text along a diagonal line inside that band.
 */
package evderix.particlelwpfree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

public final class IconView extends LinearLayout {

    public IconView(PreferenceIcon preferenceicon, Context context) {
        super(context);
        paint = new Paint();
        icon = preferenceicon;
        // LinearLayout skips onDraw by default, so without this call the badge would never appear.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas c) {
        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(5F);
        // The outline runs (0,24) → (24,0) → (52,0) → (0,52), which makes a band 28 px wide that
        // cuts the top-left corner.
        Path path = new Path();
        path.moveTo(0.0F, 24F);
        path.lineTo(24F, 0.0F);
        path.lineTo(52F, 0.0F);
        path.lineTo(0.0F, 52F);
        path.lineTo(0.0F, 24F);
        path.close();
        c.drawPath(path, paint);
        Path path1 = new Path();
        path1.moveTo(0.0F, 35F);
        path1.lineTo(35F, 0.0F);
        path1.close();
        paint.setStrokeWidth(1.0F);
        paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(20F);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        // The text starts 2 px along the line from (0,35) to (35,0) and is offset 12 px from it,
        // so it lies inside the yellow band.
        c.drawTextOnPath("FREE", path1, 2.0F, 12F, paint);
    }

    final PreferenceIcon icon;
    Paint paint;
}
