/*
 * Getter-only holder for the home-page daily sign reply; callers go to data, then read the picture
 * and the integer article id.
 */
package com.dh.star.bean.sign;

/**
 * 首页日签弹窗（homePageAlert 返回）：日签图片和它的文章ID。
 */
public class OrDayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pic;
        private int articleID;

        public String getPic() {
            return pic;
        }

        public int getArticleID() {
            return articleID;
        }
    }
}
