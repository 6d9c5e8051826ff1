/*
 * Holds one error report on top of DeviceParams, adding stack trace text, an activity name and
 * extra text. toString writes the label ErrorInfo: and then a brace block: first the twelve shared
 * DeviceParams pairs, then stacktrace, activity and ext_json. Each value is a quoted string, and
 * null or empty strings are shown as "".
 */
package analytics;

import android.text.TextUtils;

public class ErrorInfo2 extends DeviceParams {

    /**
     * Kept as a single string; toString copies it unchanged, so any line breaks in the trace stay
     * inside the quoted value.
     */
    private String stackTrace;
    private String activity;
    private String extJson;

    /**
     * Leaves all three fields null, so until they are set, toString prints them as empty strings.
     */
    public ErrorInfo2() {

    }

    @Override
    public String toString() {

        StringBuilder sBuilder = new StringBuilder();
        // The label is ErrorInfo:, not the class name, and it is part of the returned string.
        sBuilder.append("ErrorInfo:{");

        sBuilder.append("\"").append("appkey").append("\":");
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

        sBuilder.append("\"").append("timestamp").append("\":");
        // The timestamp is appended through its string form without the emptiness check the
        // strings get.
        sBuilder.append("\"").append(getTimestamp()).append("\", ");

        // This class's three pairs follow the shared block in the order of their field
        // declarations.
        sBuilder.append("\"").append("stacktrace").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getStackTrace()) ? "" : getStackTrace()).append("\", ");

        sBuilder.append("\"").append("activity").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getActivity()) ? "" : getActivity()).append("\", ");

        sBuilder.append("\"").append("ext_json").append("\":");
        // ext_json is the last pair and has no trailing comma-space, so the closing brace follows
        // directly; a new pair needs the separator moved here.
        sBuilder.append("\"").append(TextUtils.isEmpty(getExtJson()) ? "" : getExtJson()).append("\"");

        sBuilder.append("}");
        return sBuilder.toString();
    }


    /**
     * Plain accessors; setting null is allowed and prints as an empty string.
     */
    public String getStackTrace() {
        return stackTrace;
    }


    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }


    public String getActivity() {
        return activity;
    }


    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }

}
