package com.dh.star.firstpage.tobetaught.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 销售查询记录（listSaleSearchs 返回）。logDetail is the record as JSON text,
 * {"tags":"[{\"id\":..,\"title\":..},..]"}; the list screen unwraps its tags into tagList.
 */
public class RecorDing {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SaleSearchRecsBean> saleSearchRecs;

        public List<SaleSearchRecsBean> getSaleSearchRecs() {
            return saleSearchRecs;
        }

        /**
         * One saved search; the tapped one goes back to the caller in a Bundle.
         */
        public static class SaleSearchRecsBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String logDetail;
            private List<ItemTag> tagList;

            public String getLogDetail() {
                return logDetail;
            }

            public List<ItemTag> getTagList() {
                return tagList;
            }

            public void setTagList(List<ItemTag> tagList) {
                this.tagList = tagList;
            }

            /**
             * A saved tag, in the order sex, age, stage.
             */
            public static class ItemTag implements Serializable {
                private static final long serialVersionUID = 1L;

                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
