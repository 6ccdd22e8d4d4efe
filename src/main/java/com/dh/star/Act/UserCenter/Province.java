/*
 * Holds the parsed province list with getters only; the field is named Provinces, with a capital
 * P, matching the key in the reply.
 */
package com.dh.star.Act.UserCenter;

import java.util.List;

/**
 * address.php?action=getProvinces 的返回: {"Provinces":[{id, name}]}.
 */
public class Province {
    private List<ProvincesEntity> Provinces;

    public List<ProvincesEntity> getProvinces() {
        return Provinces;
    }

    public static class ProvincesEntity {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
