package com.baidu.mapapi.map;

/**
 * Plain stand-in for the factory of view state changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
