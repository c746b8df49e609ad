// Stand-in: nav platform's map helpers.
package platform.nav.app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.List;

public class MapUtils {
    public static final String[] MARKER_LABELS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M"};

    public static Drawable createLabeledMarker(Resources resources, int drawableRes, String label) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableRes).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmap.getHeight() / 2f);
        new Canvas(bitmap).drawText(label, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.7f, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    public static GeoBoundingBox getBoundingBox(List<GeoCoordinate> points) {
        return points.isEmpty() ? null : new GeoBoundingBox(points);
    }
}
