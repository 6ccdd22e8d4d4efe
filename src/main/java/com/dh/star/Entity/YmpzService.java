/*
 * Builds the request of one escort booking in three nested levels. The envelope holds the app and
 * client type, signature, version and timestamp. Its DataBean holds the booking details, and each
 * FileIDsBean names one uploaded picture. DataBean and FileIDsBean are non-static inner classes,
 * so they can only be made through an existing outer object, which getDataBean and getFileIDsBean
 * provide. A caller makes the envelope, gets a DataBean from it and fills it, builds a list of
 * FileIDsBean from that DataBean, passes the list to setFileIDs, and finally passes the DataBean
 * to setData.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * Request envelope of the escort-booking service (uurl.ympzService): the patient, contact, date,
 * place, hospital and uploaded pictures of one booking. timestamp is text here.
 */
public class YmpzService {
    private String apptype;
    private String clienttype;
    private String signature;
    private int version;
    /**
     * Unlike version, the timestamp is kept as a String, so the caller decides its format and
     * units.
     */
    private String timestamp;
    /**
     * Null until setData is called; getData returns exactly the object that was stored.
     */
    private DataBean data;

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns a new DataBean bound to this request on every call; it is not stored, pass it to
     * setData to keep it. getData returns the stored one.
     */
    public DataBean getDataBean() {
        // Being an inner-class instance, the new DataBean keeps a hidden reference to this
        // envelope.
        return new DataBean();
    }

    /**
     * Non-static, so every instance needs an enclosing YmpzService. All its fields are text, the
     * coordinates included, and unset ones stay null.
     */
    public class DataBean {
        private String session;
        private String userID;
        private String name;
        private String socialId;
        private String query;
        private String contact;
        private String mobile;
        private String specialQuery;
        private String onData;
        private String isSelfHelp;
        private String clientType;
        private String submitType;
        private String address;
        /**
         * Coordinates are stored as the strings given; nothing here parses or range-checks them.
         */
        private String longitud;
        private String latitude;
        private String province;
        private String city;
        private String hospital;
        private String hospitalBackup;
        private String department;
        /**
         * Null until setFileIDs is called. The list is stored by reference, so items added to it
         * later also show up in this DataBean.
         */
        private List<FileIDsBean> fileIDs;

        public void setSession(String session) {
            this.session = session;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSocialId(String socialId) {
            this.socialId = socialId;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSpecialQuery(String specialQuery) {
            this.specialQuery = specialQuery;
        }

        public void setOnData(String onData) {
            this.onData = onData;
        }

        public void setIsSelfHelp(String isSelfHelp) {
            this.isSelfHelp = isSelfHelp;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setSubmitType(String submitType) {
            this.submitType = submitType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLongitud(String longitud) {
            this.longitud = longitud;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setHospitalBackup(String hospitalBackup) {
            this.hospitalBackup = hospitalBackup;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setFileIDs(List<FileIDsBean> fileIDs) {
            this.fileIDs = fileIDs;
        }

        /**
         * Returns a new FileIDsBean bound to this DataBean; add it to the list given to setFileIDs.
         */
        public FileIDsBean getFileIDsBean() {
            return new FileIDsBean();
        }

        @Override
        public String toString() {
            // Prints every field, showing null for unset ones. fileIDs is printed through the
            // list's own toString, which calls FileIDsBean.toString on each element, e.g.
            // [FileIDsBean{fileID='a'}].
            return "DataBean{" +
                    "session='" + session + '\'' +
                    ", userID='" + userID + '\'' +
                    ", name='" + name + '\'' +
                    ", socialId='" + socialId + '\'' +
                    ", query='" + query + '\'' +
                    ", contact='" + contact + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", specialQuery='" + specialQuery + '\'' +
                    ", onData='" + onData + '\'' +
                    ", isSelfHelp='" + isSelfHelp + '\'' +
                    ", clientType='" + clientType + '\'' +
                    ", submitType='" + submitType + '\'' +
                    ", address='" + address + '\'' +
                    ", longitud='" + longitud + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", hospital='" + hospital + '\'' +
                    ", hospitalBackup='" + hospitalBackup + '\'' +
                    ", department='" + department + '\'' +
                    ", fileIDs=" + fileIDs +
                    '}';
        }

        /**
         * The id of one uploaded picture.
         */
        public class FileIDsBean {
            /**
             * Text id of one picture; it stays null until setFileID is called.
             */
            private String fileID;

            public String getFileID() {
                return fileID;
            }

            public void setFileID(String fileID) {
                this.fileID = fileID;
            }

            @Override
            public String toString() {
                // The id is printed between quotes, so an unset id shows as fileID='null'.
                return "FileIDsBean{" +
                        "fileID='" + fileID + '\'' +
                        '}';
            }
        }
    }
}
