/*
 * Holds a parsed getzxinfo.php reply as a tree: data leads to info, info to the UIblocks list,
 * each block to its lists, and each list to its modules. Each nested class implements Serializable
 * as well, because Java serialization of the outer reply throws NotSerializableException on any
 * reachable field whose type is not serializable. A nested type added here must do the same. No
 * class declares serialVersionUID, so changing any field changes the computed id, and a copy
 * serialized before the change no longer deserializes.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getzxinfo.php: the blocks of the news page; each block holds lists (tabs) by name.
 * success 0 means the call worked, else msg tells why. Serializable, as the whole reply is handed
 * to the news pages in their arguments.
 */
public class GetzxinfoResult implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int success;
        private String msg;
        private InfoBean info;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private List<UIblocksBean> UIblocks;

            /**
             * Returns the list itself, not a copy, so changes a caller makes also appear in the
             * reply passed on to other pages.
             */
            public List<UIblocksBean> getUIblocks() {
                return UIblocks;
            }

            public static class UIblocksBean implements Serializable {
                private List<ListsBean> lists;

                public List<ListsBean> getLists() {
                    return lists;
                }

                public static class ListsBean implements Serializable {
                    private String listname;

                    private List<ModulesBean> modules;

                    public String getListname() {
                        return listname;
                    }

                    public List<ModulesBean> getModules() {
                        return modules;
                    }

                    public static class ModulesBean implements Serializable {
                        /**
                         * functionID together with para names the function a module opens, the
                         * same pair that ReportactionToService sends as functionid and para.
                         */
                        private int functionID;
                        private String modulename;
                        private String moduleinfo;
                        /**
                         * Picture address as text, unlike ImgName, which holds a drawable resource
                         * id.
                         */
                        private String picURL;
                        private String para;

                        public int getFunctionID() {
                            return functionID;
                        }

                        public String getModulename() {
                            return modulename;
                        }

                        public String getModuleinfo() {
                            return moduleinfo;
                        }

                        public String getPicURL() {
                            return picURL;
                        }

                        public String getPara() {
                            return para;
                        }
                    }
                }
            }
        }
    }
}
