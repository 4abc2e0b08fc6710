// Stand-in for crystalrangeseekbar's OnRangeSeekbarChangeListener (own code): told the selected
// minimum and maximum while the user drags a thumb.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
