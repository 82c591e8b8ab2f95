/*
 * Holds one stroke for PaintStacks. setModeData stores the paint, canvas id and path together, and
 * the getters return those same objects.
 */
package com.galvirio;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * 一笔：画笔、所在画布的编号和路径
 */
public class PointPathMode {
    private Paint paint;
    private int canvasId;
    private Path path;

    public void setModeData(Paint paint, int canvasId, Path path) {
        this.paint = paint;
        this.canvasId = canvasId;
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getCanvasId() {
        return canvasId;
    }

    public Path getPath() {
        return path;
    }
}
