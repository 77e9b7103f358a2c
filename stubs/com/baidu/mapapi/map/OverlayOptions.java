package com.baidu.mapapi.map;

/**
 * Plain stand-in for the description of a thing to add to the map.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
