/*
 * A small working replacement of the smart pen SDK's service interface (cn.renrador.pen.IRemoteRobotService),
 * written for this project: the pen service binder, asked for the pen that is connected now.
 */
package cn.renrador.pen;

import android.os.RemoteException;

import cn.renrador.pen.model.RobotDevice;

public interface IRemoteRobotService {

    /**
     * 当前已连接的笔，没有连接时为 null
     */
    RobotDevice getConnectedDevice() throws RemoteException;
}
