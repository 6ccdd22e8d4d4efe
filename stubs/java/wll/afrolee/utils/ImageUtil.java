// Stand-in for the wll helpers (wll.afrolee.utils), written from this app's calls:
// ImageUtil.bitmap2StrByBase64(Bitmap, CompressFormat, quality) (Act/Tab01Icon1, Act/UserCenter/UserCenter)
// and ImageUtil.getBitmapFromView(View) (NewMain/Rescue's map marker).
package wll.afrolee.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The bitmap compressed in the given format and quality, as Base64 text on one line.
     */
    public static String bitmap2StrByBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Draws a view (which need not be attached) into a bitmap of its measured size.
     */
    public static Bitmap getBitmapFromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
