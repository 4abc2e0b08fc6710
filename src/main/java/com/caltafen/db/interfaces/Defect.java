/*
 * A defect entry with a fixed id and name, plus a mutable selected flag and comment.
 */
package com.caltafen.db.interfaces;

public interface Defect {

    int getDefectId();
    String getDefectName();
    boolean isSelected();
    void setSelected(boolean isSelected);
    String getComment();
    void setComment(String comment);

}
