/*
 * Describes a versioned UI layout as a Serializable tree: DefaultVersion holds one InfoBeanX,
 * which holds counters and a list of UIblocksBean, and each block holds an InfoBean and a list of
 * ModulesBean. The new... methods at each level only create empty objects or lists and never
 * attach them, so a builder must create a child, fill it, then pass it to the parent's setter. All
 * nested types are static, so they can be created without an enclosing instance.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every object reachable from here must itself be Serializable, or writing the tree fails with
 * NotSerializableException; each nested type implements the interface for that reason.
 */
public class DefaultVersion implements Serializable {

    /**
     * Null until setInfo is called; getDataBean does not fill it.
     */
    private InfoBeanX info;

    public InfoBeanX getInfo() {
        return info;
    }

    public void setInfo(InfoBeanX info) {
        this.info = info;
    }


    /**
     * Returns a new empty InfoBeanX on each call, separate from info; e.g. calling
     * setBaseversion(3) on the result leaves getInfo() unchanged until setInfo receives that
     * object.
     */
    public InfoBeanX getDataBean(){
        return new InfoBeanX();
    }

    /**
     * Static, so it can be created as new DefaultVersion.InfoBeanX() without an outer object.
     */
    public  static  class  InfoBeanX implements  Serializable{

        private int baseupdatetime;
        private int baseversion;
        /**
         * blockcount is stored on its own and nothing ties it to UIblocks.size(), so code that
         * fills the list must set both.
         */
        private int blockcount;
        private List<UIblocksBean> UIblocks;

        public int getBaseupdatetime() {
            return baseupdatetime;
        }

        public void setBaseupdatetime(int baseupdatetime) {
            this.baseupdatetime = baseupdatetime;
        }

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
         * Returns a fresh empty ArrayList on each call and does not store it; pass the filled list
         * to setUIblocks.
         */
        public List<UIblocksBean> newUIblocksBeanList() {
            return new ArrayList<>();
        }

        /**
         * Null until setUIblocks runs, so code that iterates it must check for null first.
         */
        public List<UIblocksBean> getUIblocks() {
            return UIblocks;
        }

        public void setUIblocks(List<UIblocksBean> UIblocks) {
            this.UIblocks = UIblocks;
        }
        /**
         * Creates an unattached block; it only joins the tree once it is in a list passed to
         * setUIblocks.
         */
        public  UIblocksBean newUIblocksBean(){
            return new UIblocksBean();
        }

        /**
         * One block of the layout with its own InfoBean and module list; hasmore and modulecount
         * are plain ints with no range check.
         */
        public   static  class  UIblocksBean implements  Serializable {

            private InfoBean info;
            private int subversion;
            private int blockID;
            private int updatetime;
            private String blockname;
            private int hasmore;
            /**
             * Like blockcount, modulecount is independent of modules.size().
             */
            private int modulecount;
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
             * Follows the same pattern as newUIblocksBeanList: an empty list that only reaches
             * this block through setModules.
             */
            public List<ModulesBean> newModulesBeenList() {
                return new ArrayList<>();
            }

            public List<ModulesBean> getModules() {
                return modules;
            }

            public void setModules(List<ModulesBean> modules) {
                this.modules = modules;
            }
            /**
             * Creates a new InfoBean without assigning it to info; call setInfo to attach it.
             */
            public  InfoBean  newInfoBean(){
                return new InfoBean();
            }


            /**
             * Creates a new module without adding it to modules.
             */
            public ModulesBean newModulesBean(){
                return  new ModulesBean();
            }
            /**
             * Its six fields all also appear in InfoBean, so values can be copied field by field
             * between the two types.
             */
            public static class ModulesBean implements  Serializable{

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

            /**
             * Carries the same six fields as ModulesBean plus the String none, but the two types
             * are unrelated, so one cannot be cast to the other.
             */
            public static class InfoBean implements Serializable{
                /**
                 * none : 0
                 */

                private String none;
                private int modulesID;
                private int functionID;
                private String modulename;
                private String moduleinfo;
                private String picURL;
                private String para;

                public String getNone() {
                    return none;
                }

                public void setNone(String none) {
                    this.none = none;
                }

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
