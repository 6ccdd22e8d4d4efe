/*
 * Collects a name, a phone number and a card photo, then submits a certification request in two
 * server calls. The photo comes from the camera or the album through a menu dialog.
 * onActivityResult shows it in the image view, decodes it into imgBitmap and derives fileType from
 * its path. On submit the form is checked, and the bitmap is uploaded as Base64 to obtain a
 * picture URL. That URL is then sent with the stored support ID. Success posts a
 * UserInfoUpdateEvent and opens CertificationCGActivity.
 */
package com.dh.star.myself.a.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.PictureParams;
import com.dh.star.common.AppConsts;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.Base64Util;
import com.dh.star.common.utils.BitmapUtils;
import com.dh.star.common.utils.FileType;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.dialog.MenuDialog;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CertificationActivity.class.getSimpleName();

    ImageView renzhen_sctp_img;
    TextView why_rz_tv;
    Button ljrz_but;
    EditText rz_yhm;
    EditText rz_sjh;
    Dialog dialog;
    /**
     * Starts as "jpg" and is replaced by the type read from the chosen file. It keeps its old
     * value when the file's path can't be resolved.
     */
    private String fileType = "jpg";

    /**
     * Decoded copy of the chosen image, which uploadPic encodes; the image view is filled
     * separately by Glide.
     */
    private Bitmap imgBitmap;

    private MenuDialog mMenuDialog;

    /**
     * Set by startCamera before the camera opens, because the captured photo is read back from
     * this file rather than from the returned intent.
     */
    private Uri cameraPath;
    private Uri albumPath;

    private String name;
    private String mobile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_layout);
        goBack(findViewById(R.id.back));

        initView();

    }

    private void initView() {
        why_rz_tv = (TextView) findViewById(R.id.why_rz_tv);
        rz_yhm = (EditText) findViewById(R.id.rz_yhm);
        rz_sjh = (EditText) findViewById(R.id.rz_sjh);
        renzhen_sctp_img = (ImageView) findViewById(R.id.renzhen_sctp_img);
        ljrz_but = (Button) findViewById(R.id.ljrz_but);
        why_rz_tv.setOnClickListener(this);
        renzhen_sctp_img.setOnClickListener(this);
        ljrz_but.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.why_rz_tv:
                showDialog();
                break;
            case R.id.renzhen_sctp_img:
                // Tapping the image starts a new pick, so the old bitmap is freed first.
                if (imgBitmap != null) {
                    imgBitmap.recycle();
                    // a recycled bitmap can no longer be encoded for upload
                    imgBitmap = null;
                }
                showMenuDialog();
                break;
            case R.id.ljrz_but:
                // The checks run in order and stop at the first failure: empty name, a name
                // shorter than two characters (e.g. "A"), an invalid phone, no picture, then the
                // file type. Only a jpg or png image reaches uploadPic.
                name = rz_yhm.getText().toString();
                mobile = rz_sjh.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (name.length()<2) {
                    Toast.makeText(this, "姓名最低两个字符，请修改", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!com.dh.star.common.utils.TextUtils.isPhoneNum(mobile)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (imgBitmap == null) {
                    Toast.makeText(this, "请上传名片", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (fileType.equals("jpg") || fileType.equals("png")) {
                    uploadPic();
                } else {
                    Toast.makeText(this, "图片格式有误,请重新上传", Toast.LENGTH_SHORT).show();
                }
                break;
            // The why-certify dialog's button is wired to this same listener in showDialog, so its
            // click arrives here.
            case R.id.rz_dialog_btn:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        // Builds an envelope holding the Base64 image, its type and a timestamp in seconds, then
        // posts it as JSON. The timestamp is currentTimeMillis / 1000, so e.g. 12,345 ms becomes
        // 12.
        HttpInputEntity<PictureParams> input = new HttpInputEntity<>();
        PictureParams pic = new PictureParams();
        pic.setPic(Base64Util.bitmapToBase64(imgBitmap));
        pic.setPicType(fileType);
        input.setData(pic);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<String>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<String>>() {
            @Override
            public void onSuccess(HttpOutputEntity<String> outputEntity, Response<String> response) {
                Log.i(TAG, String.valueOf(outputEntity));
                String picUrl = outputEntity.getData().getInfo();
                // A zero code with non-empty info means the upload worked and info holds the
                // picture URL, which starts the certification call. Otherwise the server's message
                // is shown.
                if (outputEntity.getData().getCode() == 0 && !TextUtils.isEmpty(picUrl)) {
                    doIdentification(picUrl);
                } else {
                    Toast.makeText(CertificationActivity.this, outputEntity.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                // An upload failure is only logged, and the user sees no message.
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.UPLOAD_PICTURE,
                new TypeReference<HttpOutputEntity<String>>() {
                }, listener);
    }

    /**
     * 发起认证
     */
    private void doIdentification(String picUrl) {
        HttpInputEntity<Map<String, String>> input = new HttpInputEntity<>();
        Map<String, String> map = new HashMap<>();
        // The support ID is read from shared storage under "supportID". The name and phone from
        // the form are not part of this request.
        map.put("supportid", SharedUtils.getSharedUtils().getData(CertificationActivity.this, "supportID"));
        map.put("picurl", picUrl);
        input.setData(map);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> outputEntity, Response<String> response) {
                Log.i(TAG, String.valueOf(outputEntity));
                // On success the event is posted first, so subscribers can refresh user info, and
                // then the success screen opens.
                if (!outputEntity.getData().isSuccess()) {
                    Toast.makeText(CertificationActivity.this, outputEntity.getData().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    EventBus.getDefault().post(new UserInfoUpdateEvent());
                    startActivity(new Intent(CertificationActivity.this, CertificationCGActivity.class));
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.USER_IDENTIFI,
                new TypeReference<HttpOutputEntity<Object>>() {
                }, listener);
    }

    private void showMenuDialog() {
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu closes before any item is handled, so the cancel item needs no case of
                // its own.
                mMenuDialog.dismiss();
                switch (v.getId()) {
                    case R.id.item_one:
                        // The camera and album request codes must match the cases in onActivityResult.
                        startCamera(CertificationActivity.this, AppConsts.REQUEST_CODE_CAMERA);
                        break;
                    case R.id.item_two:
                        Intent i2 = new Intent(Intent.ACTION_PICK, null);
                        i2.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        i2.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(i2, AppConsts.REQUEST_CODE_ALBUM);
                        break;
                    default:
                        break;
                }
            }
        };

        // Texts and listeners are set in initChildren, once the dialog's views exist; the other
        // two callbacks do nothing.
        mMenuDialog = new MenuDialog(this, R.layout.two_item_menu_dialog, false, new MenuDialog.DialogCallback() {

            @Override
            public void initChildren(DialogFragment dialogFragment, Dialog dialog) {
                TextView photograph = (TextView) dialog.findViewById(R.id.item_one);
                TextView album = (TextView) dialog.findViewById(R.id.item_two);
                TextView cancel = (TextView) dialog.findViewById(R.id.item_three);
                photograph.setText("相机");
                album.setText("相册");
                cancel.setText("取消");
                photograph.setOnClickListener(clickListener);
                album.setOnClickListener(clickListener);
                cancel.setOnClickListener(clickListener);
            }

            @Override
            public void afterCreated(DialogFragment dialogFragment, Dialog dialog) {
            }

            @Override
            public void onDismiss() {
            }
        });
        mMenuDialog.show();
    }

    /**
     * Wraps the user ID under "data" and adds fixed timestamp, app type, client type, signature
     * and version fields. An exception from put is swallowed, and the partly filled object is
     * returned.
     */
    private static JSONObject createJSONObject_RZ(String uid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("userID", uid); // 用户UID

            jsonObject.put("data", dataObject);
            jsonObject.put("timestamp", "1470450444"); // 时间戳
            jsonObject.put("apptype", "xn"); // app名称
            jsonObject.put("clienttype", "android");
            jsonObject.put("signature", "");
            jsonObject.put("version", "1"); // 版本号
        } catch (Exception e) {
        }
        return jsonObject;
    }


    /**
     * why认证的dialog
     */
    public void showDialog() {
        View view = View.inflate(this,R.layout.why_rz_layout,null);
        view.findViewById(R.id.rz_dialog_btn).setOnClickListener(this);

        // Each call creates a new dialog and stores it in the field, so the button handler
        // dismisses the latest one.
        dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }




    public void startCamera(Activity context, int requestCode) {
        // Without mounted external storage the camera is not started, and a toast asks for an SD
        // card instead.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 启动相机启动程序
            Intent i = new Intent();
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置照片保存的路径
            File dir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is named after the current time in milliseconds, e.g. 1234567.jpg, so each
            // capture gets its own file.
            File f = new File(dir, System.currentTimeMillis() + ".jpg");
            cameraPath = Uri.fromFile(f);
            Log.d("Path", "getAbsolutePath=" + f.getAbsolutePath());
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraPath);

            // 添加清晰度控制。
            // 0为最小值,1为最大值,
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // The requestCode comes back in onActivityResult, which matches it against
            // REQUEST_CODE_CAMERA.
            context.startActivityForResult(i, requestCode);
        } else {
            Toast.makeText(context, "请确认已经插入SD卡",
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing here, so imgBitmap stays null because it was cleared
        // when the image was tapped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConsts.REQUEST_CODE_CAMERA:
                    // The camera case ignores data and reads the file named in cameraPath. Glide
                    // loads the preview, while the bitmap for upload is decoded separately.
                    Glide.with(this).load(cameraPath).into(renzhen_sctp_img);
                    imgBitmap = BitmapUtils.getBitmapFromUri(this, cameraPath);
                    String filePath = cameraPath.getPath();
                    if (filePath != null) {
                        fileType = FileType.getFileType(cameraPath.getPath());
                    }
                    break;
                case AppConsts.REQUEST_CODE_ALBUM:
                    if (data != null) {
                        try {
                            albumPath = data.getData();
                            Glide.with(this).load(albumPath).into(renzhen_sctp_img);
                            imgBitmap = BitmapUtils.getBitmapFromUri(this, albumPath);
                            // The type comes from the real file path resolved from the content
                            // URI, and a null path keeps the earlier fileType. An exception is
                            // printed and leaves whatever fields were already set.
                            String localPath = AppUtil.getRealFilePath(this, albumPath);
                            if (localPath != null) {
                                fileType = FileType.getFileType(localPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resolves a URI to a file path. A null URI gives null, and no scheme or the file scheme gives
     * the URI's path. A content URI is queried for the DATA column of its first row. Any other
     * scheme, an empty cursor or a missing column gives null.
     */
    public String getAbsolutePath(final Context context, final Uri uri) {
        String img_path = null;
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        if (scheme == null) {
            img_path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            img_path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            final String[] proj = new String[]{MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        img_path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return img_path;
    }

    /**
     * Carries no data; the type alone identifies the event to EventBus subscribers.
     */
    public class UserInfoUpdateEvent implements Serializable {
        private static final long serialVersionUID = -4058038591238703681L;
    }

}
