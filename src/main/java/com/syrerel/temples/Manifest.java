/*
 * Holds two permission name strings as constants that code can refer to by name.
 */
package com.syrerel.temples;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.androidexample.gcm.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.javapapers.currentlocationinmap.permission.MAPS_RECEIVE";
    }
}
