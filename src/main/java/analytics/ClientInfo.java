/*
 * Describes a device and its environment on top of DeviceParams. The common fields come from the
 * base class getters, and this class adds SIM, hardware, capability, location and extension
 * fields, all set through plain setters. toString renders every field as one string: the label
 * ClientInfo: followed by a brace block of "key":"value" pairs in fixed order. Null or empty
 * strings are written as "", and booleans and longs are written as their string form inside
 * quotes.
 */
package analytics;

import android.text.TextUtils;

public class ClientInfo extends DeviceParams {

    /**
     * Strings from here to language print as "" when null or empty. toString reads them only
     * through their getters, so a subclass that overrides a getter changes the output.
     */
    private String imsi;
    private String wifiMac;
    private String manufacturer;
    private String model;
    private String language;

    /**
     * Unlike the strings, these booleans always print as true or false inside quotes; for example,
     * a value that was never set gives "ismobiledevice":"false".
     */
    private boolean mobileDevice;
    private String defaultBrowser;
    private boolean javaSupport;
    private String flashVersion;
    private String moduleName;

    /**
     * The capability flags from here print the same way as the booleans above, under the keys
     * havegps, havebt, havewifi and havegravity.
     */
    private String imei;
    private boolean haveGps;
    private boolean haveBt;
    private boolean haveWifi;
    private boolean haveGravity;
    /**
     * Stored as long, so they hold whole numbers only; left unset, they print as "0".
     */
    private long latitude;
    private long longitude;
    private boolean jailbroken;
    /**
     * Free text written last under ext_json, enclosed in quotes like every other value rather than
     * inserted as a nested object.
     */
    private String extJson;


    /**
     * Leaves every field at its Java default: null strings, false flags and zero coordinates,
     * which toString prints as "", "false" and "0".
     */
    public ClientInfo () {

    }

    @Override
    public String toString() {

        // The builder collects the whole output in one pass; the order of the append calls below
        // is the order of keys in the result.
        StringBuilder sBuilder = new StringBuilder();
        // The label ClientInfo: comes before the opening brace and is part of the returned string.
        sBuilder.append("ClientInfo:{");

        // The first twelve pairs are the DeviceParams fields, with the same keys and the same
        // order that ErrorInfo2, EventInfo and InfoWrapper use.
        sBuilder.append("\"").append("appkey").append("\":");
        // TextUtils.isEmpty is true for both null and "", so a missing app key prints "appkey":""
        // rather than the text null.
        sBuilder.append("\"").append(TextUtils.isEmpty(getAppKey()) ? "" : getAppKey()).append("\", ");

        sBuilder.append("\"").append("os_version").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getOsVersion()) ? "" : getOsVersion()).append("\", ");

        sBuilder.append("\"").append("deviceid").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getDeviceId()) ? "" : getDeviceId()).append("\", ");

        sBuilder.append("\"").append("resolution").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getResolution()) ? "" : getResolution()).append("\", ");

        sBuilder.append("\"").append("devicename").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getDeviceName()) ? "" : getDeviceName()).append("\", ");

        sBuilder.append("\"").append("version").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getVersion()) ? "" : getVersion()).append("\", ");

        sBuilder.append("\"").append("network").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getNetwork()) ? "" : getNetwork()).append("\", ");

        sBuilder.append("\"").append("userid").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getUserId()) ? "" : getUserId()).append("\", ");

        sBuilder.append("\"").append("time").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getTime()) ? "" : getTime()).append("\", ");

        sBuilder.append("\"").append("mccmnc").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getMccmnc()) ? "" : getMccmnc()).append("\", ");

        sBuilder.append("\"").append("channel").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getChannel()) ? "" : getChannel()).append("\", ");

        // Unlike the string fields, the timestamp gets no emptiness check; it is appended directly
        // through its string form.
        sBuilder.append("\"").append("timestamp").append("\":");
        sBuilder.append("\"").append(getTimestamp()).append("\", ");

        // From here the pairs are this class's own fields, written in the same order as their
        // declarations.
        sBuilder.append("\"").append("imsi").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getImsi()) ? "" : getImsi()).append("\", ");

        // Keys are the field names lowercased, with some changed: wifiMac becomes wifimac,
        // mobileDevice becomes ismobiledevice and jailbroken becomes isjailbroken.
        sBuilder.append("\"").append("wifimac").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getWifiMac()) ? "" : getWifiMac()).append("\", ");

        sBuilder.append("\"").append("manufacturer").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getManufacturer()) ? "" : getManufacturer()).append("\", ");

        sBuilder.append("\"").append("model").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getModel()) ? "" : getModel()).append("\", ");

        sBuilder.append("\"").append("language").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getLanguage()) ? "" : getLanguage()).append("\", ");

        sBuilder.append("\"").append("ismobiledevice").append("\":");
        // StringBuilder appends a boolean as true or false, so this becomes
        // "ismobiledevice":"true" once setMobileDevice(true) has been called.
        sBuilder.append("\"").append(isMobileDevice()).append("\", ");

        sBuilder.append("\"").append("defaultbrowser").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getDefaultBrowser()) ? "" : getDefaultBrowser()).append("\", ");

        sBuilder.append("\"").append("javasupport").append("\":");
        sBuilder.append("\"").append(isJavaSupport()).append("\", ");

        sBuilder.append("\"").append("flashversion").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getFlashVersion()) ? "" : getFlashVersion()).append("\", ");

        sBuilder.append("\"").append("modulename").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getModuleName()) ? "" : getModuleName()).append("\", ");

        sBuilder.append("\"").append("imei").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getImei()) ? "" : getImei()).append("\", ");

        sBuilder.append("\"").append("havegps").append("\":");
        sBuilder.append("\"").append(isHaveGps()).append("\", ");

        sBuilder.append("\"").append("havebt").append("\":");
        sBuilder.append("\"").append(isHaveBt()).append("\", ");

        sBuilder.append("\"").append("havewifi").append("\":");
        sBuilder.append("\"").append(isHaveWifi()).append("\", ");

        sBuilder.append("\"").append("havegravity").append("\":");
        sBuilder.append("\"").append(isHaveGravity()).append("\", ");

        sBuilder.append("\"").append("latitude").append("\":");
        // A long is appended as decimal digits; for example, setLatitude(31) yields
        // "latitude":"31", and a negative value keeps its minus sign.
        sBuilder.append("\"").append(getLatitude()).append("\", ");

        sBuilder.append("\"").append("longitude").append("\":");
        sBuilder.append("\"").append(getLongitude()).append("\", ");

        sBuilder.append("\"").append("isjailbroken").append("\":");
        sBuilder.append("\"").append(isJailbroken()).append("\", ");

        // The last pair ends with a closing quote and no comma-space, so the brace follows
        // directly; a pair added after it needs the separator moved onto this line.
        sBuilder.append("\"").append("ext_json").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getExtJson()) ? "" : getExtJson()).append("\"");


        sBuilder.append("}");

        return sBuilder.toString();
    }

    /**
     * The accessors store and return values without validation; setters accept null, which
     * toString then prints as "".
     */
    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The boolean accessors use the is prefix, and toString calls them rather than reading the
     * fields.
     */
    public boolean isMobileDevice() {
        return mobileDevice;
    }

    public void setMobileDevice(boolean mobileDevice) {
        this.mobileDevice = mobileDevice;
    }

    public String getDefaultBrowser() {
        return defaultBrowser;
    }

    public void setDefaultBrowser(String defaultBrowser) {
        this.defaultBrowser = defaultBrowser;
    }

    public boolean isJavaSupport() {
        return javaSupport;
    }

    public void setJavaSupport(boolean javaSupport) {
        this.javaSupport = javaSupport;
    }

    public String getFlashVersion() {
        return flashVersion;
    }

    public void setFlashVersion(String flashVersion) {
        this.flashVersion = flashVersion;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isHaveGps() {
        return haveGps;
    }

    public void setHaveGps(boolean haveGps) {
        this.haveGps = haveGps;
    }

    public boolean isHaveBt() {
        return haveBt;
    }

    public void setHaveBt(boolean haveBt) {
        this.haveBt = haveBt;
    }

    public boolean isHaveWifi() {
        return haveWifi;
    }

    public void setHaveWifi(boolean haveWifi) {
        this.haveWifi = haveWifi;
    }

    public boolean isHaveGravity() {
        return haveGravity;
    }

    public void setHaveGravity(boolean haveGravity) {
        this.haveGravity = haveGravity;
    }

    /**
     * Coordinates accept any long value, with no range check.
     */
    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public boolean isJailbroken() {
        return jailbroken;
    }

    public void setJailbroken(boolean jailbroken) {
        this.jailbroken = jailbroken;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

}
