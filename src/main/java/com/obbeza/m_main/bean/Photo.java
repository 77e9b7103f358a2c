/*
 * Holds two image references, face and side, as Strings; it is Serializable, so it can be written
 * with Java serialization.
 */
package com.obbeza.m_main.bean;

import java.io.Serializable;

public class Photo implements Serializable {
    private String face;
    private String side;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
