package com.dalsaria.edeviceid;

/**
 * 设备 MAC：有线网卡(eth0)的 MAC，没有时取无线网卡的 MAC
 */
public class DeviceMacUtil extends DevicesUtil {
}
