// Stand-in for CityPicker's utils (com.zaaach.citypicker.utils), written from this app's calls:
// GetNetStatus.GetNetype(Context) in NewMain/Rescue (-1 when there is no network). The same
// checks are the app's com.dh.star.MyUtils.GetNetStatus; this name only points at it.
package com.zaaach.citypicker.utils;

public class GetNetStatus extends com.dh.star.MyUtils.GetNetStatus {
}
