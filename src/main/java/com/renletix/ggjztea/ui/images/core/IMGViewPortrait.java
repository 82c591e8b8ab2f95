/*
 * Declares position, per-axis and overall scale, rotation, size and pivot accessors for an object
 * that can be moved, scaled and rotated like a view.
 */
package com.renletix.ggjztea.ui.images.core;

public interface IMGViewPortrait {
    float getX();

    void setX(float x);

    float getY();

    void setY(float y);

    float getScaleX();

    void setScaleX(float scaleX);

    float getScaleY();

    void setScaleY(float scaleY);

    float getRotation();

    void setRotation(float rotation);

    int getWidth();

    int getHeight();

    void setScale(float scale);

    float getScale();

    void addScale(float tempScale);

    float getPivotX();

    float getPivotY();
}
