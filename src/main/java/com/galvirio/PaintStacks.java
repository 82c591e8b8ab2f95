/*
 * Keeps the finished strokes of every canvas in one shared instance, keyed by canvas id, so
 * drawCanvasAsIdPath can repaint a canvas in the order its strokes were added. init must run
 * before the other methods, since stacks stays null until then, and calling it again drops every
 * stored stroke.
 */
package com.galvirio;

import android.graphics.Canvas;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 按画布编号保存的笔迹，背景重建后可重画
 */
public class PaintStacks {
    private static final PaintStacks INSTANCE = new PaintStacks();
    private SparseArray<List<PointPathMode>> stacks;

    public static PaintStacks getInstance() {
        return INSTANCE;
    }

    public void init() {
        stacks = new SparseArray<>();
    }

    public void addAsId(int canvasId, PointPathMode mode) {
        List<PointPathMode> list = stacks.get(canvasId);
        // The first stroke for an id creates that id's list.
        if (list == null) {
            list = new ArrayList<>();
            stacks.put(canvasId, list);
        }
        list.add(mode);
    }

    public void clearAsId(int canvasId) {
        stacks.remove(canvasId);
    }

    public void drawCanvasAsIdPath(Canvas canvas, int canvasId) {
        List<PointPathMode> list = stacks.get(canvasId);
        // An id with no strokes, or one already cleared, draws nothing.
        if (list == null) {
            return;
        }
        for (PointPathMode mode : list) {
            canvas.drawPath(mode.getPath(), mode.getPaint());
        }
    }
}
