/*
 * Holds a list of GetAreaList records under the upper-case name RECORD, null until setRECORD runs.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 功能描述：获取行政区域
 *
 */

public class GetArea {


    /**
     * AREANAME : 北京
     * AREACODE : 110000
     */

    private List<GetAreaList> RECORD;

    @Override
    public String toString() {
        // Relies on List.toString, which prints each element's own toString, or prints RECORD=null
        // when unset.
        return "GetArea{" +
                "RECORD=" + RECORD +
                '}';
    }

    public List<GetAreaList> getRECORD() {
        return RECORD;
    }

    public void setRECORD(List<GetAreaList> RECORD) {
        this.RECORD = RECORD;
    }
}
