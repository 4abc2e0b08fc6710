/*
 * A minimal lookup pair of an integer id and a display name.
 */
package com.caltafen.db.interfaces;

public interface Inspection {

    int getId();
    String getName();

}
