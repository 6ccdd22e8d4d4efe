/*
 * Holds a parsed reply with a support person's details as a tree of plain getter/setter objects.
 * The outer envelope keeps client, signature and version fields and one DataEntity. That
 * DataEntity carries the status fields and one UserdataEntity, which in turn holds a
 * RegsupportinfoEntity and a SupportinfoEntity. No method computes anything: each setter stores
 * its argument and each getter returns the stored value or reference. Every nested type is a
 * non-static inner class, so an instance can only be made through an instance of its enclosing
 * type, e.g. result.new DataEntity().
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:获取详细支持人信息
 */
public class GetSupportInofResult implements Serializable {

    private String clienttype;
    /**
     * Stays null until setData is called; getData then returns the very object passed in, so later
     * changes made to that object show through here.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    /**
     * Held as an int, so the String from GetTimeStamp.genTimeStamp() has to be parsed, e.g. with
     * Integer.parseInt, before it can be stored here; when never set it reads 0.
     */
    private int timestamp;

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getClienttype() {
        return clienttype;
    }

    public DataEntity getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }

    public String getApptype() {
        return apptype;
    }

    public int getVersion() {
        return version;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Status part of the reply, with msg, success and session, where the two ints default to 0
     * when never set. Because it is an inner class that is also Serializable, serializing it also
     * writes its enclosing GetSupportInofResult, which therefore has to be serializable as well,
     * and it is.
     */
    public class DataEntity implements Serializable {
        private String msg;
        private UserdataEntity userdata;
        /**
         * success and session are ints here but Strings in GetUserInfoResult.DataEntity, so values
         * moved between the two need Integer.parseInt or String.valueOf.
         */
        private int success;
        private int session;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }

        /**
         * Holds two separate records of the support person, regsupportinfo and supportinfo, and no
         * code here keeps them in step; filling one leaves the other null.
         */
        public class UserdataEntity implements Serializable {
            private RegsupportinfoEntity regsupportinfo;
            private String type;
            private SupportinfoEntity supportinfo;
            private String userid;

            public void setRegsupportinfo(RegsupportinfoEntity regsupportinfo) {
                this.regsupportinfo = regsupportinfo;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setSupportinfo(SupportinfoEntity supportinfo) {
                this.supportinfo = supportinfo;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public RegsupportinfoEntity getRegsupportinfo() {
                return regsupportinfo;
            }

            public String getType() {
                return type;
            }

            public SupportinfoEntity getSupportinfo() {
                return supportinfo;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * The fuller of the two records: besides the fields it shares with SupportinfoEntity,
             * it adds issigned, comtype, the int supportpay and a bank record. It sits two levels
             * deep, so building one takes a chain such as userdata.new RegsupportinfoEntity(),
             * where userdata itself came from data.new UserdataEntity().
             */
            public class RegsupportinfoEntity implements Serializable {
                private String issigned;
                private String sex;
                private String supervision;
                private String mobile;
                private String supportname;
                private String company;
                private String supportID;
                private String comid;
                private String comtype;
                /**
                 * An int, so a record where it was never set reads back as 0, the same as an
                 * explicit 0.
                 */
                private int supportpay;

                public int getSupportpay() {
                    return supportpay;
                }

                public void setSupportpay(int supportpay) {
                    this.supportpay = supportpay;
                }

                private BankinfoEntity bankinfo;
                /**
                 * The element type is this record's own AdditionEntity, a class distinct from
                 * SupportinfoEntity.AdditionEntity even though both hold only name and mobile, so
                 * a List of one cannot be passed to the other's setAddition.
                 */
                private List<AdditionEntity> addition;

                public void setComtype(String comtype) {
                    this.comtype = comtype;
                }

                public void setBankinfo(BankinfoEntity bankinfo) {
                    this.bankinfo = bankinfo;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setSupervision(String supervision) {
                    this.supervision = supervision;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setSupportname(String supportname) {
                    this.supportname = supportname;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public void setSupportID(String supportID) {
                    this.supportID = supportID;
                }

                public void setComid(String comid) {
                    this.comid = comid;
                }

                public void setIssigned(String issigned) {
                    this.issigned = issigned;
                }

                /**
                 * Keeps the caller's list itself rather than a copy, so adding to that list
                 * afterwards changes this record; a null argument makes getAddition return null.
                 */
                public void setAddition(List<AdditionEntity> addition) {
                    this.addition = addition;
                }

                public String getComtype() {
                    return comtype;
                }

                public BankinfoEntity getBankinfo() {
                    return bankinfo;
                }

                public String getSex() {
                    return sex;
                }

                public String getSupervision() {
                    return supervision;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getSupportname() {
                    return supportname;
                }

                public String getCompany() {
                    return company;
                }

                public String getSupportID() {
                    return supportID;
                }

                public String getComid() {
                    return comid;
                }

                public String getIssigned() {
                    return issigned;
                }

                public List<AdditionEntity> getAddition() {
                    return addition;
                }

                /**
                 * Creating one needs a RegsupportinfoEntity instance, e.g. reg.new
                 * BankinfoEntity(), and then setBankinfo to attach it; getBankinfo returns null
                 * until that is done.
                 */
                public class BankinfoEntity implements Serializable {
                    private String bankid;
                    private String bankbranch;
                    private String bankname;

                    public void setBankid(String bankid) {
                        this.bankid = bankid;
                    }

                    public void setBankbranch(String bankbranch) {
                        this.bankbranch = bankbranch;
                    }

                    public void setBankname(String bankname) {
                        this.bankname = bankname;
                    }

                    public String getBankid() {
                        return bankid;
                    }

                    public String getBankbranch() {
                        return bankbranch;
                    }

                    public String getBankname() {
                        return bankname;
                    }
                }

                /**
                 * One name and mobile pair of the addition list; both an empty list and a null
                 * list are possible, and nothing here turns one into the other.
                 */
                public class AdditionEntity implements Serializable {
                    private String name;
                    private String mobile;

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getMobile() {
                        return mobile;
                    }
                }
            }

            /**
             * A shorter record with only the shared identity and company fields; it has no bank,
             * signing or pay fields, so data held only in RegsupportinfoEntity cannot be reached
             * from here.
             */
            public class SupportinfoEntity implements Serializable {
                private String sex;
                private String supervision;
                private String mobile;
                private String supportname;
                private String company;
                private String supportID;
                private String comid;
                private List<AdditionEntity> addition;

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setSupervision(String supervision) {
                    this.supervision = supervision;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setSupportname(String supportname) {
                    this.supportname = supportname;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public void setSupportID(String supportID) {
                    this.supportID = supportID;
                }

                public void setComid(String comid) {
                    this.comid = comid;
                }

                public void setAddition(List<AdditionEntity> addition) {
                    this.addition = addition;
                }

                public String getSex() {
                    return sex;
                }

                public String getSupervision() {
                    return supervision;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getSupportname() {
                    return supportname;
                }

                public String getCompany() {
                    return company;
                }

                public String getSupportID() {
                    return supportID;
                }

                public String getComid() {
                    return comid;
                }

                public List<AdditionEntity> getAddition() {
                    return addition;
                }

                /**
                 * Same two fields as RegsupportinfoEntity.AdditionEntity but a separate type, so
                 * copying entries between the two lists means making new objects through
                 * supportinfo.new AdditionEntity() and copying name and mobile by hand.
                 */
                public class AdditionEntity implements Serializable {
                    private String name;
                    private String mobile;

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getMobile() {
                        return mobile;
                    }
                }
            }
        }
    }
}
