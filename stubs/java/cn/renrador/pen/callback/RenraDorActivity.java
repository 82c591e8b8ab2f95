/*
 * A small working replacement of the smart pen SDK's base activity (cn.renrador.pen.callback.RenraDorActivity),
 * written for this project. It holds the pen service: startRenraDorService "binds" a local service
 * object (there is no Bluetooth pen here) and hands its binder to onServiceConnected, as a real
 * bound service would, on the main thread. A pen that connects to the service is stored in that
 * binder (getConnectedDevice) and reported to the screen through OnUiCallback.onStateChanged.
 */
package cn.renrador.pen.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

public class RenraDorActivity extends Activity implements ServiceConnection {

    private final RenraDorService renraDorService = new RenraDorService();
    /**
     * 服务连接成功后才有值，断开后为 null
     */
    private IRemoteRobotService penServiceBinder;

    public RenraDorService getRenraDorService() {
        return renraDorService;
    }

    public IRemoteRobotService getPenServiceBinder() {
        return penServiceBinder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof IRemoteRobotService) {
            penServiceBinder = (IRemoteRobotService) service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        penServiceBinder = null;
    }

    /**
     * 笔动回调；基类不处理点，子类覆盖后自行绘制
     */
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
    }

    @Override
    protected void onDestroy() {
        renraDorService.stopRenraDorService();
        super.onDestroy();
    }

    /**
     * 笔服务：绑定后把 binder 交给 onServiceConnected
     */
    public class RenraDorService {
        private PenServiceBinder binder;
        private OnUiCallback uiCallback;
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * 启动并绑定笔服务
         *
         * @param context 接收笔服务回调的界面（实现 OnUiCallback 时收到连接状态）
         * @param restart true 时先断开已有的服务连接再重新绑定；false 时已绑定就不再绑定
         */
        public void startRenraDorService(Context context, boolean restart) {
            if (binder != null) {
                if (!restart) {
                    return;
                }
                stopRenraDorService();
            }
            uiCallback = context instanceof OnUiCallback ? (OnUiCallback) context : null;
            final PenServiceBinder newBinder = new PenServiceBinder();
            binder = newBinder;
            final ComponentName name = new ComponentName(RenraDorActivity.this, RenraDorService.class);
            // 与真正的 bindService 一样，连接结果在主线程稍后送达
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (binder == newBinder) {
                        onServiceConnected(name, newBinder);
                    }
                }
            });
        }

        /**
         * 解除绑定，之后 getPenServiceBinder 返回 null
         */
        public void stopRenraDorService() {
            if (binder != null) {
                binder = null;
                onServiceDisconnected(new ComponentName(RenraDorActivity.this, RenraDorService.class));
            }
        }

        /**
         * 一支笔连上了服务：记下它并通知界面（状态 6）
         */
        public void connectDevice(RobotDevice device) {
            if (binder == null) {
                return;
            }
            binder.connectedDevice = device;
            if (uiCallback != null) {
                uiCallback.onStateChanged(6, device.getAddress());
            }
        }

        /**
         * 笔断开：清除并通知界面（状态 0）
         */
        public void disconnectDevice() {
            if (binder == null || binder.connectedDevice == null) {
                return;
            }
            String address = binder.connectedDevice.getAddress();
            binder.connectedDevice = null;
            if (uiCallback != null) {
                uiCallback.onStateChanged(0, address);
            }
        }
    }

    /**
     * 本地服务的 binder
     */
    static class PenServiceBinder extends Binder implements IRemoteRobotService {
        RobotDevice connectedDevice;

        @Override
        public RobotDevice getConnectedDevice() {
            return connectedDevice;
        }
    }
}
