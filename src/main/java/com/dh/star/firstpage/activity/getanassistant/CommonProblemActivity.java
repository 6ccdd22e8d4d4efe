/*
 * Detail page for one common problem. It reads the serialized article from the intent and fills in
 * the asker's avatar, nickname, publish date, title, answerer name and reply text. After the first
 * layout pass, OnTvGlobalLayoutListener removes itself and rewrites the reply through
 * autoSplitText, which inserts explicit line breaks wherever a line would run past the view's
 * width. times turns the publish timestamp into a dotted year.month.day date.
 */
package com.dh.star.firstpage.activity.getanassistant;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.assistant.CommonProblem;
import com.dh.star.common.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
* 常见问题详情页
* */
public class CommonProblemActivity extends BaseActivity{

    public static final String FLAG_BUNDLER_COM = "flag_bundler_COM";
    public static final String FLAG_COMMONPROBLEM = "flag_commonproblem";
    /**
     * Default empty bean, kept when the intent carries no article.
     */
    private CommonProblem.DataBean.ArticlesBean  commonProblem=new CommonProblem.DataBean.ArticlesBean();
    private TextView common_name_activity;

    private ImageView Problempicture_img_activity;
    private ImageView common_Avatar_activity;
    private TextView common_time_activity;
    private TextView common_titile_activity;
    private TextView common_Replies_name_activity;
    private TextView common_Replies_content_activity;
    private int ID=-1;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonproblem_avtivtiy);
        goBack(findViewById(R.id.back));
        // Same nesting as the other detail pages: a Bundle under FLAG_BUNDLER_COM that holds the
        // Serializable under FLAG_COMMONPROBLEM.
        if (getIntent().getBundleExtra(FLAG_BUNDLER_COM) != null) {
            if (getIntent().getBundleExtra(FLAG_BUNDLER_COM).getSerializable(FLAG_COMMONPROBLEM) != null) {
                commonProblem = (CommonProblem.DataBean.ArticlesBean)
                        getIntent().getBundleExtra(FLAG_BUNDLER_COM).getSerializable(FLAG_COMMONPROBLEM);
            }
        }
       initviews();
    }

    private void initviews() {
        common_name_activity = (TextView) findViewById(R.id.common_name_activity);
        common_time_activity = (TextView) findViewById(R.id.common_time_activity);
        common_titile_activity = (TextView) findViewById(R.id.common_titile_activity);
        common_Replies_name_activity = (TextView) findViewById(R.id.common_Replies_name_activity);
        common_Replies_content_activity = (TextView) findViewById(R.id.common_Replies_content_activity);
        common_Avatar_activity = (ImageView) findViewById(R.id.common_Avatar_activity);
        Problempicture_img_activity = (ImageView) findViewById(R.id.Problempicture_img_activity);
        Glide.with(this).load(commonProblem.getCommonjson().getAvatarUrl())
                .into(common_Avatar_activity);
        common_name_activity.setText(commonProblem.getCommonjson().getNickeName());
        common_time_activity.setText(times(commonProblem.getPublishTime()));
        common_titile_activity.setText(commonProblem.getTitle());
        common_Replies_name_activity.setText("回复者："+commonProblem.getCommonjson().getNswer());
        // The content holds literal backslash-n pairs; turning them into real newlines lets
        // autoSplitText later split on them as line ends.
        common_Replies_content_activity.setText((commonProblem.getArticleContent().replace("\\n", "\n")));//解决\n转义
        // Splitting is deferred to a layout listener because the view's width is still 0 until the
        // first layout.
        common_Replies_content_activity.getViewTreeObserver().addOnGlobalLayoutListener(new CommonProblemActivity.OnTvGlobalLayoutListener());//解决汉字两端对齐
    }
    //设置两端对齐
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // Width actually available for glyphs: the view width minus the left and right padding.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            // A line that already fits is copied unchanged; only longer lines are broken by
            // character width.
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else { //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Adds up glyph widths; on overflow it appends a newline, resets the width and
                // steps cnt back so the same character starts the next line. Example: width 100
                // with 30-pixel glyphs puts three on a line (90), and the fourth (120) moves down.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Each source line ends with a newline, including the last one.
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // Removed first so the setText below, which triggers another layout, does not split
            // the text again; removeOnGlobalLayoutListener needs API 16, hence the annotation.
            common_Replies_content_activity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String newText = autoSplitText(common_Replies_content_activity);
            // An empty result leaves the original text in place.
            if (!TextUtils.isEmpty(newText)) {
                common_Replies_content_activity.setText(newText);
            }
        }
    }
    //格式化时间戳
    public String times(long time) {
        // Treats time as epoch milliseconds and formats it in the default time zone as a
        // four-digit year, then two-digit month and day, separated by dots.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String data = format.format(new Date(Long.parseLong(time + "")));
        return data;
    }

}
