// Stand-in for a Google Maps marker (a map renderer): draws nothing; ids are "m0", "m1", ... in the
// order markers are added to their map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final String id;
    private LatLng position;
    private final String title;

    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        position = options.position;
        title = options.title;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
