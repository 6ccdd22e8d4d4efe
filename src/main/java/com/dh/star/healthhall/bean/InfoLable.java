package com.dh.star.healthhall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已选标签（selTagsByUnionId 返回）。
 */
public class InfoLable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagsBean> tags;

        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * One tag. The tag list is passed to the editor in a Bundle, so it is Serializable.
         */
        public static class TagsBean implements Serializable {
            private static final long serialVersionUID = 204913853950078313L;

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
