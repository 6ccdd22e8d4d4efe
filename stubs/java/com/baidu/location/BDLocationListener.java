// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls: the
// listener registered with LocationClient.registerLocationListener (NewMain/Rescue).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
