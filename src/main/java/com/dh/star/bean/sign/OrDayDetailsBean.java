package com.dh.star.bean.sign;

/**
 * 日签文章详情（getSharePic 返回）：data.pic is the picture that is shared.
 */
public class OrDayDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
