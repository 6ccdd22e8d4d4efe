/*
 * Holds one support contact as plain strings together with a list of Addition entries, and prints
 * them all through toString. It implements Serializable, so a serialized copy includes the
 * addition list. That succeeds only if the list object and every Addition in it are themselves
 * serializable.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

public class GetServiceSupport implements Serializable {

    private String supportID;  // id

    private String name;  // 名称

    private String company;  // 公司

    private String mobile;  // 手机号

    private String supervision;  // 同事之间的关联

    private List<Addition> addition;  // 审批意见

    /**
     * The addition list is printed through its own toString, so the output depends on how Addition
     * renders itself; a null list prints as null.
     */
    @Override
    public String toString() {
        return "GetServiceSupport{" +
                "supportID='" + supportID + '\'' +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", mobile='" + mobile + '\'' +
                ", supervision='" + supervision + '\'' +
                ", addition=" + addition +
                '}';
    }

    public List<Addition> getAddition() {
        return addition;
    }

    public void setAddition(List<Addition> addition) {
        this.addition = addition;
    }

    public String getSupportID() {
        return supportID;
    }

    public void setSupportID(String supportID) {
        this.supportID = supportID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSupervision() {
        return supervision;
    }

    public void setSupervision(String supervision) {
        this.supervision = supervision;
    }

}
