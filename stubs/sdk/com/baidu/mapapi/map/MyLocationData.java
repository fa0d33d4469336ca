/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): the "my location" point;
 * the app only declares a field of this type.
 */
package com.baidu.mapapi.map;

/**
 * Empty here; Baidu's MyLocationData carries latitude, longitude, accuracy and direction, set
 * through its Builder.
 */
public class MyLocationData {
}
