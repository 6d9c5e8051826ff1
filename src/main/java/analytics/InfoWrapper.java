/*
 * Pairs a name with any DeviceParams record and prints only the twelve shared DeviceParams fields,
 * as a brace block with no label. The extra fields of a ClientInfo, ErrorInfo2 or EventInfo held
 * here never appear in this output, and the name is not printed either.
 */
package analytics;

import android.text.TextUtils;

public class InfoWrapper {

    /**
     * Stored next to info, but toString does not read it.
     */
    private String name;

    /**
     * Must be set through setInfo before toString, which dereferences it for every pair and throws
     * NullPointerException while it is null.
     */
    private DeviceParams info;


    /**
     * Leaves name and info null, so setInfo has to be called before toString.
     */
    public InfoWrapper() {
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder();
        // Unlike the records' own toString, the output starts directly with the brace and has no
        // label.
        sBuilder.append("{");
        sBuilder.append("\"").append("appkey").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getAppKey()) ? "" : info.getAppKey()).append("\", ");

        sBuilder.append("\"").append("os_version").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getOsVersion()) ? "" : info.getOsVersion()).append("\", ");

        sBuilder.append("\"").append("deviceid").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getDeviceId()) ? "" : info.getDeviceId()).append("\", ");

        sBuilder.append("\"").append("resolution").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getResolution()) ? "" : info.getResolution()).append("\", ");

        sBuilder.append("\"").append("devicename").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getDeviceName()) ? "" : info.getDeviceName()).append("\", ");

        sBuilder.append("\"").append("version").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getVersion()) ? "" : info.getVersion()).append("\", ");

        sBuilder.append("\"").append("network").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getNetwork()) ? "" : info.getNetwork()).append("\", ");

        sBuilder.append("\"").append("userid").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getUserId()) ? "" : info.getUserId()).append("\", ");

        sBuilder.append("\"").append("time").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getTime()) ? "" : info.getTime()).append("\", ");

        sBuilder.append("\"").append("mccmnc").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getMccmnc()) ? "" : info.getMccmnc()).append("\", ");

        sBuilder.append("\"").append("channel").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(info.getChannel()) ? "" : info.getChannel()).append("\", ");

        sBuilder.append("\"").append("timestamp").append("\":");
        // The timestamp is the last pair: it has no emptiness check and no trailing separator, so
        // the brace follows it directly.
        sBuilder.append("\"").append(info.getTimestamp()).append("\"");

        sBuilder.append("}");

        return sBuilder.toString();
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    /**
     * Returns the stored reference itself, so changes made through it also show in later toString
     * calls.
     */
    public DeviceParams getInfo() {
        return info;
    }


    public void setInfo(DeviceParams info) {
        this.info = info;
    }
}
