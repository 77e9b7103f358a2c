package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the map, whose renderer can't be had here: it keeps the added overlays, the
 * shown info window and the view state in memory, draws nothing, and so never gets a tap on a
 * marker or a window.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, Float.NaN);
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Removes every overlay and info window.
     */
    public void clear() {
        overlays.clear();
        infoWindows.clear();
    }

    /**
     * Shows the window in place of the one shown before.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        infoWindows.clear();
        infoWindows.add(infoWindow);
    }

    public void hideInfoWindow() {
        infoWindows.clear();
    }

    /**
     * Applies the update at once; its unset parts keep their current values.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus status = update.status;
        mapStatus = new MapStatus(status.target != null ? status.target : mapStatus.target,
                Float.isNaN(status.zoom) ? mapStatus.zoom : status.zoom);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public List<InfoWindow> getAllInfoWindows() {
        return new ArrayList<>(infoWindows);
    }
}
