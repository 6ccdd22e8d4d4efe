package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getproducttypes.php: the mall's product types. success 0 means the call worked, else msg
 * tells why. A TypesBean is Serializable, as it is handed to the type's page in its arguments.
 */
public class Getproducttypes {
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

        public static class InfoBean {
            private int count;
            private List<TypesBean> types;

            public int getCount() {
                return count;
            }

            public List<TypesBean> getTypes() {
                return types;
            }

            public static class TypesBean implements Serializable {
                private int typenameid;
                private String typename;
                private String typepic;

                public int getTypenameid() {
                    return typenameid;
                }

                public String getTypename() {
                    return typename;
                }

                public String getTypepic() {
                    return typepic;
                }
            }
        }
    }
}
