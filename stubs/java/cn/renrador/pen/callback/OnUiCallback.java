/*
 * A small working replacement of the smart pen SDK's UI callback (cn.renrador.pen.callback.OnUiCallback),
 * written for this project: what the pen service reports to the screen. RenraDorActivity's pen
 * service calls onStateChanged when a pen connects or disconnects; the pen's points arrive in
 * onPenPositionChanged.
 */
package cn.renrador.pen.callback;

public interface OnUiCallback {

    void onPageInfoUpdated(String info);

    /**
     * 连接状态：6 设备连接成功，0 设备已断开
     */
    void onStateChanged(int state, String macAddr);

    /**
     * 笔的一个坐标点：设备类型编号、x、y、压力、点的类型（见 WhiteBoardView.PEN_DOWN）
     */
    void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state);

    void onPageInfo(int currentPage, int totalPage);

    void onPageNumberAndCategory(int pageNumber, int category);

    void onSupportPenPressureCheck(boolean flag);

    void onCheckPressureing();

    void onCheckPressurePen();

    void onCheckPressureFinish(int flag);

    void onCheckModuleUpdate();

    void onCheckModuleUpdateFinish(byte[] data);

    void onPenServiceError(String message);
}
