/*
 * Mirrors the reply's nesting of data, info and types, so callers reach the type list through
 * getData().getInfo().getTypes(). Each type carries a name and an id as strings. A level missing
 * from the reply is left null, and so is its getter's result.
 */
package com.dh.star.product.bean;

import java.util.List;

/**
 * Gson target for the product-type list (getproducttypes). typename may be "parent/child".
 */
public class YPLBBean {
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
                private String typename;
                private String typeid;

                public String getTypename() {
                    return typename;
                }

                public String getTypeid() {
                    return typeid;
                }
            }
        }
    }
}
