/*
 * Holds a home-screen layout reply as a tree: an envelope with a DataBean, which holds an
 * InfoBeanX, which lists UIblocksBean blocks, each with one InfoBean and a list of ModulesBean
 * entries. Unlike the other entity types here, every nested type is a static nested class, so each
 * can be built with plain new and, when serialized, does not pull in an enclosing instance. The
 * new... and getDataBean helpers only return fresh empty objects or lists and store nothing, so a
 * caller fills the result and hands it to the matching setter.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:获取首页Jason2
 */
public class GetallUIinfoResult implements Serializable {

    /**
     * clienttype : android
     * signature : 1234
     * version : 1
     * timestamp : 1234
     * apptype : 2
     */

    private DataBean data;
    private String clienttype;
    private String signature;
    /**
     * version and timestamp are ints here, so the String from GetTimeStamp.genTimeStamp() must be
     * parsed first. For example, "1439455721" becomes 1439455721, which still fits below the int
     * limit of 2147483647.
     */
    private int version;
    private int timestamp;
    private String apptype;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns a new DataBean on each call and leaves data untouched, so getData() keeps returning
     * the old value until setData is called with the built object.
     */
    public DataBean getDataBean(){
        DataBean dataBean = new DataBean();
        return dataBean;
    }

    public static class DataBean implements Serializable {
        /**
         * msg : ok
         * success : 1
         */

        private String msg;
        /**
         * An int, so a value that was never set reads as 0 and cannot be told apart from a sent 0.
         */
        private int success;
        private InfoBeanX info;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public InfoBeanX getInfo() {
            return info;
        }

        public void setInfo(InfoBeanX info) {
            this.info = info;
        }

        /**
         * Yields a new, empty InfoBeanX on each call and does not assign info; pass the result to
         * setInfo to attach it.
         */
        public InfoBeanX getDataBean(){
            InfoBeanX infoBeanX = new InfoBeanX();
            return infoBeanX;
        }

        public static class InfoBeanX implements Serializable {
            /**
             * baseversion : 1
             * blockcount : 5
             */

            private int baseversion;

            public int getBaseupdatetime() {
                return baseupdatetime;
            }

            public void setBaseupdatetime(int baseupdatetime) {
                this.baseupdatetime = baseupdatetime;
            }

            private int baseupdatetime;
            /**
             * Stored on its own and not derived from UIblocks. The sample gives 5, but nothing
             * here checks that the list really has five entries, so a loop bound taken from
             * getUIblocks().size() follows the actual entries.
             */
            private int blockcount;
            private List<UIblocksBean> UIblocks;

            public int getBaseversion() {
                return baseversion;
            }

            public void setBaseversion(int baseversion) {
                this.baseversion = baseversion;
            }

            public int getBlockcount() {
                return blockcount;
            }

            public void setBlockcount(int blockcount) {
                this.blockcount = blockcount;
            }

            /**
             * Returns a new empty ArrayList without touching UIblocks, so blocks added to it stay
             * invisible to getUIblocks until the list is passed to setUIblocks.
             */
            public List<UIblocksBean> newUIblocksBeanList(){
                List<UIblocksBean> getUIblocks = new ArrayList<>();
                return getUIblocks;
            }

            public List<UIblocksBean> getUIblocks() {
                return UIblocks;
            }

            /**
             * Stores the caller's list itself, so later additions to that list show up through
             * getUIblocks.
             */
            public void setUIblocks(List<UIblocksBean> UIblocks) {
                this.UIblocks = UIblocks;
            }
            /**
             * A plain factory for one block; because UIblocksBean is static, it could equally be
             * made with new and its qualified name.
             */
            public  UIblocksBean newUIblocksBean(){
                UIblocksBean uIblocksBean = new UIblocksBean();
                return uIblocksBean;
            }

            /**
             * One screen block: the header fields sit directly on it, info holds a single InfoBean
             * and modules holds the list. As with blockcount, modulecount is stored apart from
             * modules and nothing keeps the two equal, so a modulecount of 3 with a two-entry list
             * is accepted.
             */
            public static class UIblocksBean implements Serializable {
                /**
                 * blockID : 210
                 * updatetime : 1439455721
                 * blockname : 默认兑换管理
                 * modulecount : 3
                 * subversion : 1
                 * hasmore : 1
                 */

                private int blockID;
                /**
                 * Fits in an int, whose limit is 2147483647; the sample 1439455721 is below it.
                 */
                private int updatetime;
                private String blockname;
                private int modulecount;
                private int subversion;
                /**
                 * An int flag, 1 in the sample; it reads 0 when never set.
                 */
                private int hasmore;
                private InfoBean info;
                private List<ModulesBean> modules;

                public int getBlockID() {
                    return blockID;
                }

                public void setBlockID(int blockID) {
                    this.blockID = blockID;
                }

                public String getBlockname() {
                    return blockname;
                }

                public void setBlockname(String blockname) {
                    this.blockname = blockname;
                }

                public int getModulecount() {
                    return modulecount;
                }

                public void setModulecount(int modulecount) {
                    this.modulecount = modulecount;
                }

                public int getSubversion() {
                    return subversion;
                }

                public void setSubversion(int subversion) {
                    this.subversion = subversion;
                }

                public int getUpdatetime() {
                    return updatetime;
                }

                public void setUpdatetime(int updatetime) {
                    this.updatetime = updatetime;
                }


                public int getHasmore() {
                    return hasmore;
                }

                public void setHasmore(int hasmore) {
                    this.hasmore = hasmore;
                }

                public InfoBean getInfo() {
                    return info;
                }

                public void setInfo(InfoBean info) {
                    this.info = info;
                }

                /**
                 * Returns a new empty list and leaves modules as it was; fill the list and pass it
                 * to setModules.
                 */
                public List<ModulesBean> newModulesBeenList(){
                    List<ModulesBean> modulesBeenList = new ArrayList<>();
                    return modulesBeenList;
                }

                public List<ModulesBean> getModules() {
                    return modules;
                }

                public void setModules(List<ModulesBean> modules) {
                    this.modules = modules;
                }

                /**
                 * newInfoBean and newModulesBean build empty objects only. Neither sets info nor
                 * adds to modules, so each result needs setInfo or an add to the module list.
                 */
                public  InfoBean newInfoBean(){
                    InfoBean infoBean = new InfoBean();
                    return infoBean;
                }

                public ModulesBean newModulesBean(){
                    ModulesBean modulesBean = new ModulesBean();
                    return modulesBean;
                }

                /**
                 * Carries the same six fields as ModulesBean plus none, but the two are separate
                 * types. An InfoBean cannot go into the modules list, and copying between the two
                 * is done field by field.
                 */
                public static class InfoBean implements Serializable {
                    /**
                     * modulesID : 201
                     * functionID : 2
                     * modulename : 小木兰兑换礼包
                     * moduleinfo :
                     * para : 4021
                     */

                    private int modulesID;
                    /**
                     * modulesID and functionID are ints, while para stays text even though the
                     * sample 4021 is numeric, so para is compared as a string.
                     */
                    private int functionID;
                    private String modulename;
                    private String moduleinfo;
                    /**
                     * picURL is not in the sample list above, yet it is stored and returned like
                     * the others and reads null when never set.
                     */
                    private String picURL;
                    private String para;

                    public String getNone() {
                        return none;
                    }

                    public void setNone(String none) {
                        this.none = none;
                    }

                    /**
                     * Declared after its accessors, which works the same because field order does
                     * not affect access from methods; this field exists only in InfoBean, not in
                     * ModulesBean.
                     */
                    private String none;


                    public int getModulesID() {
                        return modulesID;
                    }

                    public void setModulesID(int modulesID) {
                        this.modulesID = modulesID;
                    }

                    public int getFunctionID() {
                        return functionID;
                    }

                    public void setFunctionID(int functionID) {
                        this.functionID = functionID;
                    }

                    public String getModulename() {
                        return modulename;
                    }

                    public void setModulename(String modulename) {
                        this.modulename = modulename;
                    }

                    public String getModuleinfo() {
                        return moduleinfo;
                    }

                    public void setModuleinfo(String moduleinfo) {
                        this.moduleinfo = moduleinfo;
                    }

                    public String getPicURL() {
                        return picURL;
                    }

                    public void setPicURL(String picURL) {
                        this.picURL = picURL;
                    }

                    public String getPara() {
                        return para;
                    }

                    public void setPara(String para) {
                        this.para = para;
                    }
                }

                /**
                 * One entry of a block's modules list; nothing here rejects two entries with the
                 * same modulesID, so duplicates are both kept.
                 */
                public static class ModulesBean implements Serializable {
                    /**
                     * modulesID : 201
                     * functionID : 2
                     * modulename : 小木兰兑换礼包
                     * moduleinfo :
                     * para : 4021
                     */

                    private int modulesID;
                    private int functionID;
                    private String modulename;
                    private String moduleinfo;
                    private String picURL;
                    private String para;

                    public int getModulesID() {
                        return modulesID;
                    }

                    public void setModulesID(int modulesID) {
                        this.modulesID = modulesID;
                    }

                    public int getFunctionID() {
                        return functionID;
                    }

                    public void setFunctionID(int functionID) {
                        this.functionID = functionID;
                    }

                    public String getModulename() {
                        return modulename;
                    }

                    public void setModulename(String modulename) {
                        this.modulename = modulename;
                    }

                    public String getModuleinfo() {
                        return moduleinfo;
                    }

                    public void setModuleinfo(String moduleinfo) {
                        this.moduleinfo = moduleinfo;
                    }

                    public String getPicURL() {
                        return picURL;
                    }

                    public void setPicURL(String picURL) {
                        this.picURL = picURL;
                    }

                    public String getPara() {
                        return para;
                    }

                    public void setPara(String para) {
                        this.para = para;
                    }
                }
            }
        }
    }
}
