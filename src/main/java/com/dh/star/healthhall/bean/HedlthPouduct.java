/*
 * Carries the product category list; each entry's name and icon URL are read through getters, and
 * nothing is parsed here.
 */
package com.dh.star.healthhall.bean;

import java.util.List;

/**
 * 健康馆商品分类（getproducttypes 返回）。typename may be "parent/child"; desc holds the icon URL
 * of the type.
 */
public class HedlthPouduct {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private List<TypesBean> types;

            public List<TypesBean> getTypes() {
                return types;
            }

            public static class TypesBean {
                /**
                 * Stored whole: a "parent/child" value such as "A/B" is not split here, so a
                 * caller that wants the child part must split it itself.
                 */
                private String typename;
                private String desc;

                public String getTypename() {
                    return typename;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
