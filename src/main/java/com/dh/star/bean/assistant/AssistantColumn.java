/*
 * Mirrors the column reply as data, then columns, then each column's name, so reading a name takes
 * getData().getColumns().get(i).getName(), and any level may be null.
 */
package com.dh.star.bean.assistant;

import java.util.List;

/**
 * 获客助手的栏目列表（cms/columns 返回）。
 */
public class AssistantColumn {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ColumnsBean> columns;

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public static class ColumnsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
