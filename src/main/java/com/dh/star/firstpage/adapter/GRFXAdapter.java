/*
 * Binds shared-material entries into list rows (avatar, name, text, three images, share count and
 * a linked product) and runs a one-tap share flow. Tapping the share button posts supportID and
 * the material id to ApiConsts.SHORT_LINK. On success the returned content goes into shareMsg, and
 * saveImg downloads the entry's three images in parallel with Glide into a cache folder as
 * img1.jpg to img3.jpg. Each finished download sets its flag, and the one that finishes last calls
 * oneKeyShare, which clears the flags and sends the folder's .jpg files with shareMsg to a fixed
 * activity of the com.tencent.mm package. fileDir, shareMsg and the flags are state shared by the
 * request callback and the tasks.
 */
package com.dh.star.firstpage.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.dh.star.R;
import com.dh.star.bean.SharedInfo;
import com.dh.star.bean.ShortLinkInfo;
import com.dh.star.common.utils.IOUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StorageUtil;
import com.dh.star.firstpage.activity.getanassistant.BigImageViewActivity;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.litesuits.http.response.Response;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人分享页面
 */

public class GRFXAdapter extends BaseAdapter {
    private static final String TAG = GRFXAdapter.class.getSimpleName();
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, and getCount reads its size on each call.
     */
    private List<SharedInfo> list;
    private LayoutInflater mLayoutInflater;

    public GRFXAdapter(Context context, List<SharedInfo> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder = null;
        // sharedInfo is final so that the click listeners created below act on the entry bound in
        // this call, even after the row is recycled for another position.
        final SharedInfo sharedInfo = list.get(position);
        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sy_grfx_layout, null);
            viewHolder.grfx_touxian = (ImageView) convertView.findViewById(R.id.grfx_touxian);
            viewHolder.grfx_img1 = (ImageView) convertView.findViewById(R.id.grfx_img1);
            viewHolder.grfx_img2 = (ImageView) convertView.findViewById(R.id.grfx_img2);
            viewHolder.grfx_img3 = (ImageView) convertView.findViewById(R.id.grfx_img3);
            viewHolder.grfx_title = (TextView) convertView.findViewById(R.id.grfx_title);
            viewHolder.grfx_cotent = (TextView) convertView.findViewById(R.id.grfx_cotent);
            viewHolder.shouye_fenxiangcishu = (TextView) convertView.findViewById(R.id.shouye_fenxiangcishu);
            viewHolder.shouye_yjfx_but = (TextView) convertView.findViewById(R.id.shouye_yjfx_but);
            viewHolder.imageParent = convertView.findViewById(R.id.imageParent);
            viewHolder.shopping_img = (ImageView) convertView.findViewById(R.id.shopping_img);
            viewHolder.shopping_title = (TextView) convertView.findViewById(R.id.shopping_title);
            viewHolder.shopping_jiage = (TextView) convertView.findViewById(R.id.shopping_jiage);
            viewHolder.shopping_item_layout = (LinearLayout) convertView.findViewById(R.id.shopping_item_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.grfx_title.setText("" + sharedInfo.getName());

        viewHolder.grfx_cotent.setText("" + sharedInfo.getContent());

        // Glide's into() replaces any pending load on the same ImageView, so a recycled row does
        // not end up showing the previous entry's pictures.
        Glide.with(context)
                .load(sharedInfo.getHeadImg())
                .into(viewHolder.grfx_touxian);

        Glide.with(context)
                .load(sharedInfo.getImg1())
                .into(viewHolder.grfx_img1);

        Glide.with(context)
                .load(sharedInfo.getImg2())
                .into(viewHolder.grfx_img2);

        Glide.with(context)
                .load(sharedInfo.getImg3())
                .into(viewHolder.grfx_img3);

        //一键分享按钮
        viewHolder.shouye_yjfx_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the share flow with the material id of the entry at this position. The
                // images and caption are sent only after the request and all three downloads have
                // finished.
                shortLink(list.get(position).getId(), sharedInfo);
            }
        });

        viewHolder.shouye_fenxiangcishu.setText("已经被分享了" + sharedInfo.getCount() + "次");

        // Tapping the image area opens the full-size viewer with this entry's three images.
        viewHolder.imageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The images are added in the order img1, img2, img3. BigImageViewActivity
                // receives them as an ArrayList<String> under the "pouductArrt" extra.
                ArrayList<String> images = new ArrayList<>();
                images.add(sharedInfo.getImg1());
                images.add(sharedInfo.getImg2());
                images.add(sharedInfo.getImg3());

                Intent intent = new Intent(context, BigImageViewActivity.class);
                intent.putExtra(BigImageViewActivity.POUDUCTARRT, images);
                context.startActivity(intent);
            }
        });

        Glide.with(context)
                .load(sharedInfo.getIcon())
                .into(viewHolder.shopping_img);
        viewHolder.shopping_title.setText("" + sharedInfo.getProName());
        // Only the text before the first dot is shown, e.g. "39.90" becomes "￥39". A price
        // without a dot is shown whole.
        String priceS = sharedInfo.getPriceS();
        int dot = priceS.indexOf(".");
        viewHolder.shopping_jiage.setText("￥" + (dot >= 0 ? priceS.substring(0, dot) : priceS));


        //商品展示链接
        viewHolder.shopping_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductsDetailActivity.class);
                intent.putExtra("p_id", "" + list.get(position).getProductid());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Sends supportID, read from SharedUtils, and the material id as a map wrapped in
     * HttpInputEntity. The timestamp is in seconds, e.g. 12345 ms becomes 12. fastjson turns the
     * entity into the JSON body.
     */
    private void shortLink(int id, final SharedInfo sharedInfo) {
        HttpInputEntity<Map<String, String>> input = new HttpInputEntity<>();
        Map<String, String> map = new HashMap<>();
        map.put("supportID", SharedUtils.getSharedUtils().getData(context, "supportID"));
        map.put("materialID", id + "");
        input.setData(map);
        input.setTimestamp(System.currentTimeMillis() / 1000);

        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<ShortLinkInfo>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<ShortLinkInfo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ShortLinkInfo> data, Response<String> response) {

                Log.i(TAG, String.valueOf(data));
                // The success flag inside the response data decides the outcome. On failure the
                // server's message is shown and nothing is downloaded.
                if (!data.getData().isSuccess()) {
                    Toast.makeText(context, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // fileDir must be set before saveImg starts, because every task's
                    // onPostExecute writes its copy into this folder.
                    fileDir = new File(StorageUtil.getCacheDir(context), "XingNing/Pictures");
                    if (!fileDir.exists()) {
                        StorageUtil.mkdirs(fileDir);
                    }
                    // The caption is stored now and read later by oneKeyShare, once the last image
                    // has been saved.
                    GRFXAdapter.this.shareMsg = data.getData().getInfo().getContent();
                    // The order of the arguments fixes the file names: the first URL becomes
                    // img1.jpg, the second img2.jpg and the third img3.jpg.
                    saveImg(sharedInfo.getImg1(),
                            sharedInfo.getImg2(),
                            sharedInfo.getImg3());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                // A failed request is only logged. The user gets no message and no download
                // starts.
                Log.e(TAG, errorInfo);
            }
        };

        // The anonymous TypeReference subclass keeps the full generic type at runtime, so fastjson
        // can parse the response into HttpOutputEntity<ShortLinkInfo>.
        HttpRequest.getInstance(context).execute(jsonStr, ApiConsts.SHORT_LINK, new TypeReference<HttpOutputEntity<ShortLinkInfo>>() {
        }, listener);
    }


    /**
     * Each flag is set in an onPostExecute, which AsyncTask runs on the main thread, so the three
     * writes and the check after each never run at the same time. The flags are cleared only in
     * oneKeyShare.
     */
    private boolean img1SaveOK = false;
    private boolean img2SaveOK = false;
    private boolean img3SaveOK = false;
    private File fileDir;
    private String shareMsg;

    /**
     * Starts three independent tasks. Each ignores its params and reads its own index of the
     * captured url array. Because they finish in any order, each checks all three flags. If img2
     * finishes, then img3, then img1, only img1's callback sees all three set and starts the
     * share.
     */
    private void saveImg(final String... url) {
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[0];
                // downloadOnly at original size returns a future, and get() blocks the background
                // thread until the file is in Glide's cache. Any error leaves cacheFile null.
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = null;
                try {
                    cacheFile = future.get();
                } catch (Exception ignore) {
                }
                return cacheFile;
            }

            @Override
            protected void onPostExecute(File cacheFile) {
                // The names are fixed, so each share overwrites the files left by the previous
                // one.
                File newFile = new File(fileDir, "img1.jpg");
                IOUtil.copyFile(cacheFile, newFile);
                img1SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }
            }
        }.execute();
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[1];
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = null;
                try {
                    cacheFile = future.get();
                } catch (Exception ignore) {
                }
                return cacheFile;
            }

            @Override
            protected void onPostExecute(File cacheFile) {
                File newFile = new File(fileDir, "img2.jpg");
                IOUtil.copyFile(cacheFile, newFile);
                img2SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }
            }
        }.execute();
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... params) {
                String imgUrl = url[2];
                FutureTarget<File> future = Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = null;
                try {
                    cacheFile = future.get();
                } catch (Exception ignore) {
                }
                return cacheFile;
            }

            @Override
            protected void onPostExecute(File cacheFile) {
                File newFile = new File(fileDir, "img3.jpg");
                IOUtil.copyFile(cacheFile, newFile);
                img3SaveOK = true;
                if (img1SaveOK && img2SaveOK && img3SaveOK) {
                    oneKeyShare(fileDir);
                }
            }
        }.execute();
    }

    /**
     * Clears the flags first, so the next share waits again for three new downloads.
     */
    private void oneKeyShare(File filePath) {
        img1SaveOK = false;
        img2SaveOK = false;
        img3SaveOK = false;

        List<String> images = new ArrayList<>();
        // Picks up every file ending in .jpg in the folder, not only the three just written.
        File[] files = filePath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jpg");
            }
        });
        for (File file : files) {
            images.add(file.getAbsolutePath());
        }
        // If the package com.tencent.mm is not installed, the user gets a message and nothing is
        // sent.
        if (!isInstallWeChart(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent inten = new Intent();
        // An explicit component sends the intent straight to this activity, with no app chooser.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        inten.setComponent(comp);
        inten.setAction(Intent.ACTION_SEND_MULTIPLE);

        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String imgPath : images) {
            File file = new File(imgPath);
            if (file.exists()) {
                imageUris.add(Uri.fromFile(file));
            }
        }
        if (imageUris.size() == 0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        inten.setType("image/*");
        inten.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        // The caption from the short-link response travels under the "Kdescription" extra.
        inten.putExtra("Kdescription", shareMsg);
        context.startActivity(inten);
    }

    /**
     * getPackageInfo throws when the package is absent. The exception is caught, so packageInfo
     * stays null and the method returns false.
     */
    private static boolean isInstallWeChart(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    class viewHolder {
        View imageParent;
        ImageView grfx_touxian, grfx_img1, grfx_img2, grfx_img3,
                shopping_img;
        TextView grfx_title, grfx_coun, grfx_cotent, shouye_fenxiangcishu, shouye_yjfx_but, shopping_title, shopping_jiage;
        DecimalFormat decimalFormat;
        LinearLayout shopping_item_layout;
    }
}
