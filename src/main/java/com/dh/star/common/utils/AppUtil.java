package com.dh.star.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.bean.ProductParams;
import com.dh.star.bean.Share;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 应用工具类
 */
public class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 身份证号: 15 digits, or 17 digits and a check digit (0-9 or X).
     */
    private static final Pattern ID_NUM = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 当前应用的版本号 (versionCode); 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getLocalVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getLocalVersionCode", e);
            return 0;
        }
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 把图片资源写成文件, for sharing by path (OnekeyShare.setImagePath): the drawable is saved as
     * a PNG named after the resource in the cache folder and that file's path is returned; null
     * when it cannot be written.
     */
    public static String imagePath(Context context, int drawableRes) {
        File dir = new File(StorageUtil.getCacheDir(context), "share");
        StorageUtil.mkdirs(dir);
        File file = new File(dir, "img_" + drawableRes + ".png");
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap == null) {
            // Not a bitmap file (e.g. a shape): draw it at its own size, or 100 x 100 px.
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "imagePath", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 分享商品: asks the server (ApiConsts.SHARE_PRODUCT) for the product's share content and,
     * when the reply reports success, opens the share to the given platform with its title,
     * description, link and image. Failed requests are only logged.
     */
    public static void shareProduct(final Context context, String productId, final String platformName) {
        HttpInputEntity<ProductParams> entity = new HttpInputEntity<ProductParams>();
        ProductParams params = new ProductParams();
        params.setProductID(productId);
        params.setSupportID(SharedUtils.getSharedUtils().getData(context, "supportID"));
        entity.setData(params);
        entity.setTimestamp(System.currentTimeMillis() / 1000);
        String param = JSONObject.toJSONString(entity);

        HttpRequest.HttpResultListener<HttpOutputEntity<Share>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Share>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Share> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess()) {
                    shareFinallyProduct(context, data.getData().getInfo(), platformName);
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, String.valueOf(errorInfo));
            }
        };
        HttpRequest.getInstance(context).execute(param, ApiConsts.SHARE_PRODUCT, new TypeReference<HttpOutputEntity<Share>>() {
        }, listener);
    }

    private static void shareFinallyProduct(final Context context, Share share, String platformName) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(share.getTitle());
        oks.setText(share.getDesc());
        oks.setTitleUrl(share.getUrl());
        oks.setUrl(share.getUrl());
        oks.setImageUrl(share.getImg());
        // Only server share type 10 changes the OnekeyShare share type.
        if (share.getShareType() == 10) {
            oks.setshareType(2);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        if (TextUtils.isNotEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(context);
    }

    /**
     * Uri转文件路径: a Uri without scheme or with the file scheme gives its path, a content Uri
     * the DATA column of its row; null otherwise.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 是否是身份证号: 15 digits, or 18 characters whose birth date is a real date and whose last
     * character matches the check digit.
     */
    public static boolean isIdNum(String idNum) {
        if (idNum == null || !ID_NUM.matcher(idNum).matches()) {
            return false;
        }
        if (idNum.length() == 15) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNum.substring(6, 14));
            if (birthday.after(new Date())) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNum.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /**
     * 本机IP: the first IPv4 address of a network interface that is up and not loopback;
     * "127.0.0.1" when there is none.
     */
    public static String getLocalIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                    if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                        continue;
                    }
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "getLocalIP", e);
        }
        return "127.0.0.1";
    }

    /**
     * 时间戳转日期: milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String stampToDate(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
    }

    /**
     * 加上天数: a millisecond timestamp plus the given days, as a millisecond timestamp.
     */
    public static String addNumDay(String millis, int days) {
        return String.valueOf(Long.parseLong(millis) + days * DAY_MILLIS);
    }

    /**
     * 相差天数: whole days from start to end (both millisecond timestamps).
     */
    public static int getDistanceDays(String end, String start) {
        return (int) ((Long.parseLong(end) - Long.parseLong(start)) / DAY_MILLIS);
    }
}
