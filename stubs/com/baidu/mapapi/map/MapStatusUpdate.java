package com.baidu.mapapi.map;

/**
 * Plain stand-in for a change to the map's view state.
 */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
