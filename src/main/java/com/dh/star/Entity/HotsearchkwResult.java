package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of searchkw.php: the modules found for a keyword. success 0 means the call worked, else msg
 * tells why. info is Serializable, as it is handed to the result page in its arguments.
 */
public class HotsearchkwResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
            private int modulecount;
            private List<ModulesBean> modules;

            public int getModulecount() {
                return modulecount;
            }

            public List<ModulesBean> getModules() {
                return modules;
            }

            /**
             * One module found: the function it opens (functionID with para), its name, text,
             * picture and two type labels.
             */
            public static class ModulesBean implements Serializable {
                private int functionID;
                private String para;
                private String modulename;
                private String moduleinfo;
                private String picURL;
                private String type1;
                private String type2;

                public int getFunctionID() {
                    return functionID;
                }

                public String getPara() {
                    return para;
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

                public String getType1() {
                    return type1;
                }

                public String getType2() {
                    return type2;
                }
            }
        }
    }
}
