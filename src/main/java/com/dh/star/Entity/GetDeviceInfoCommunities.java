package com.dh.star.Entity;

/**
 * 设备所属社区 (GetDeviceInfo.communities); the screens read none of its fields.
 */
public class GetDeviceInfoCommunities {
}
