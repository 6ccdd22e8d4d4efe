/*
 * Downloads an APK with on-screen progress and then hands the file to the system installer.
 * onCreate inflates the layout. initViews then reads the URL and version from the "bundle" extra,
 * derives a file name and calls getApkFile to prepare a target in external storage's downloads
 * folder. It then starts an async LiteHttp FileRequest in downLoadApk. The missing-storage,
 * failure and success paths each set result code 250 and finish.
 */
package com.dh.star.common.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.star.R;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.FileRequest;
import com.litesuits.http.response.Response;

import java.io.File;

public class DownApkDialog extends Activity implements View.OnClickListener {

    private static final String TAG = DownApkDialog.class.getSimpleName();
    private String fileName;
    private String filePath;
    private ProgressBar progressBar;
    private TextView downLabel;
    private TextView versionLabel;
    private Button installBtn;
    private Button cancelBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_app);
        initViews();
    }

    /**
     * Must run after setContentView, because the views come from that layout. The "bundle" extra
     * and its "path" entry must exist, or the reads below throw.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        downLabel = (TextView) findViewById(R.id.down_label);
        versionLabel = (TextView) findViewById(R.id.version);
        installBtn = (Button) findViewById(R.id.install);
        cancelBtn = (Button) findViewById(R.id.cancel);
        installBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String downUrl = bundle.getString("path");
        String downVersion = bundle.getString("version");
        versionLabel.setText("最新版本:" + downVersion);
        // Keeps the text after the last slash, e.g. "a/b/app.apk" gives "app.apk"; a string with
        // no slash is kept whole.
        fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
        // fileName must already be set, since getApkFile builds the path from it.
        getApkFile();
        if (filePath == null) {
            setResult(250);
            finish();
            return;
        }
        downLoadApk(downUrl);
    }

    /**
     * Leaves filePath null when external storage is not mounted, which initViews treats as the
     * signal to finish. An existing file with the same name is deleted, so the download starts
     * from nothing.
     */
    private void getApkFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File mRecAudioPath = Environment.getExternalStorageDirectory();
            File sdFile = new File(mRecAudioPath, "downloads");
            if (!sdFile.exists()) {
                sdFile.mkdirs();
            }
            filePath = sdFile.getAbsolutePath() + "/" + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } else {
            Toast.makeText(getApplicationContext(), "没有SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    private void downLoadApk(String apkUrl) {
        final LiteHttp liteHttp = HttpRequest.getInstance(this).getLiteHttp();

        FileRequest fileReqeust = new FileRequest(apkUrl, filePath);

        fileReqeust.setHttpListener(new HttpListener<File>(true, true, true) {

            @Override public void onSuccess(File file, Response<File> response) {
                Log.i(TAG, "文件下载成功");
                // The APK MIME type routes the file to the package installer, and NEW_TASK starts
                // it in its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(filePath)),
                    "application/vnd.android.package-archive");
                startActivity(intent);
                setResult(250);
                finish();
            }

            @Override public void onFailure(HttpException e, Response<File> response) {
                Toast.makeText(getApplicationContext(), "下载失败，请重试...", Toast.LENGTH_SHORT).show();
                setResult(250);
                finish();
                Log.i(TAG, "文件下载失败");
            }

            @Override public void onLoading(AbstractRequest<File> r, long total, long len) {
                Log.i(TAG, "total: " + total + "\n len: " + len);
                // Percent done from bytes read so far: 512 of 2048 gives 25.
                int index = (int) (len / (float) total * 100);
                progressBar.setProgress(index);
                downLabel.setText("正在下载  " + index + "%");
                installBtn.setEnabled(false);
                Log.i(TAG, "进度：" + index + "\n");
            }
        });
        liteHttp.executeAsync(fileReqeust);
    }

    /**
     * Returns false without calling super, so the Activity's default key handling is skipped.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Likewise bypasses the Activity's default touch handling.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override public void onClick(View v) {

    }
}
