/*
 * Holds the parsed city list; each entry carries a name and a string id and exposes them through
 * getters only, with no setters.
 */
package com.dh.star.Act.UserCenter;

import java.util.List;

/**
 * address.php?action=getCities 的返回: {"cities":[{id, name}]}.
 */
public class City {
    private List<CitiesEntity> cities;

    public List<CitiesEntity> getCities() {
        return cities;
    }

    public static class CitiesEntity {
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
