package com.dh.star.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 职业列表（saler/jobList 返回）。
 */
public class JobInfoBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<JobsEntity> jobs;

        public List<JobsEntity> getJobs() {
            return jobs;
        }

        /**
         * One job. The chosen job goes back to the profile screen in a Bundle, so it is
         * Serializable.
         */
        public static class JobsEntity implements Serializable {
            private static final long serialVersionUID = 5616172777442261567L;

            private String id;
            private String job;

            public String getId() {
                return id;
            }

            public String getJob() {
                return job;
            }
        }
    }
}
