// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls:
// getLatitude(), getLongitude() and getAddrStr() in NewMain/Rescue's location listener.
package com.baidu.location;

/**
 * One location fix.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address text; null, as no address lookup is asked for.
     */
    public String getAddrStr() {
        return addrStr;
    }
}
