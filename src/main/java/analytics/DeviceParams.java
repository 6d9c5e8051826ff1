package analytics;

/**
 * Common client fields sent with every statistics record (the base of ClientInfo, EventInfo, ErrorInfo2).
 * The setters are named after the value Tracker.buildBaseParams puts in; as ClientInfo's toString
 * labels them, the hashed device id is "deviceid" and the plain device id fills "resolution".
 */
public class DeviceParams {

    private String appKey;
    private String osVersion;
    private String deviceId;
    private String resolution;
    private String deviceName;
    private String version;
    private String network;
    private String userId;
    private String time;
    private String mccmnc;
    private String channel;
    private long timestamp;

    public DeviceParams() {
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceHash(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getResolution() {
        return resolution;
    }

    public void setDeviceId(String resolution) {
        this.resolution = resolution;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceModel(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVersion() {
        return version;
    }

    public void setAppVersion(String version) {
        this.version = version;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetworkType(String network) {
        this.network = network;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setCurrentTime(String time) {
        this.time = time;
    }

    public String getMccmnc() {
        return mccmnc;
    }

    public void setNetworkOperator(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
