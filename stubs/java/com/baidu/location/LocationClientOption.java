// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls:
// new LocationClientOption(), setOpenGps(true), setCoorType("bd09ll"), setScanSpan(30000) (NewMain/Rescue).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * The coordinate system asked for; the stand-in reports the device's coordinates unchanged.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Milliseconds between fixes; below 1000 only one fix is reported.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
