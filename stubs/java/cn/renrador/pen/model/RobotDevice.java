/*
 * A small working replacement of the smart pen SDK's device model (cn.renrador.pen.model.RobotDevice),
 * written for this project: a connected pen with the version code DeviceType.toDeviceType reads.
 */
package cn.renrador.pen.model;

public class RobotDevice {
    /**
     * 设备版本号（即 DeviceType 的编号）
     */
    private int deviceVersion;
    /**
     * 设备地址
     */
    private String address;

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
