// Stand-in for the wll image selector (wll.imgselector), written from this app's calls:
// ImgSelectActivity started for a result with the extras "is_crop", "max_selection" and "isdebug";
// the result extra "return_data" is a JSON array of ImgSelectToken (Act/Tab01Icon1, Act/UserCenter/UserCenter).
package wll.imgselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import wll.afrolee.utils.GsonReflectionUtil;

/**
 * Lets the user pick images with the system picker and copies each into a file of this app's
 * cache, which the caller may delete. With "is_crop" each image is cut to the centred square.
 * Cancelling, or an image that cannot be read, ends the screen with RESULT_CANCELED.
 */
public class ImgSelectActivity extends Activity {

    private static final String TAG = "ImgSelectActivity";
    private static final int REQUEST_PICK = 1;

    private boolean crop;
    private int maxSelection;
    private boolean debug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crop = getIntent().getBooleanExtra("is_crop", false);
        maxSelection = Math.max(1, getIntent().getIntExtra("max_selection", 1));
        debug = getIntent().getBooleanExtra("isdebug", false);
        if (savedInstanceState == null) {
            Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
            picker.setType("image/*");
            picker.addCategory(Intent.CATEGORY_OPENABLE);
            if (maxSelection > 1) {
                picker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(picker, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> picked = new ArrayList<Uri>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && picked.size() < maxSelection; i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ArrayList<ImgSelectToken> tokens = new ArrayList<ImgSelectToken>();
        try {
            for (Uri uri : picked) {
                tokens.add(save(uri, tokens.size()));
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not read the picked image", e);
            tokens.clear();
        }
        if (tokens.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            String json = GsonReflectionUtil.getInstance().getGson().toJson(tokens);
            if (debug) {
                Log.d(TAG, "return_data: " + json);
            }
            Intent result = new Intent();
            result.putExtra("return_data", json);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private ImgSelectToken save(Uri uri, int index) throws IOException {
        File folder = new File(getCacheDir(), "imgselect");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String name = System.currentTimeMillis() + "_" + index;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            if (crop) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + uri);
                }
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
                File file = new File(folder, name + ".png");
                OutputStream out = new FileOutputStream(file);
                try {
                    square.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                return new ImgSelectToken(file.getAbsolutePath(), "image/png");
            }
            String type = getContentResolver().getType(uri);
            if (type == null) {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
            if (type == null || !type.startsWith("image/")) {
                type = "image/jpeg";
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            File file = new File(folder, name + "." + (extension == null ? "jpg" : extension));
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                }
            } finally {
                out.close();
            }
            return new ImgSelectToken(file.getAbsolutePath(), type);
        } finally {
            in.close();
        }
    }
}
