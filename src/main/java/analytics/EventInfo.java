/*
 * Holds one analytics event on top of DeviceParams, adding int codes for type and identifier, a
 * JSON text, a label, an activity name and an int accuracy. toString writes the label EventInfo:,
 * the twelve shared pairs, then event_type, event_identifier, event_json, label, activity and acc,
 * in that order. Ints print as decimal text in quotes, and null or empty strings print as "".
 */
package analytics;

import android.text.TextUtils;

public class EventInfo extends DeviceParams {

    /**
     * Ints default to 0, so an event whose type was never set prints "event_type":"0", the same
     * output as a type explicitly set to 0.
     */
    private int eventType;
    private int eventIdentifier;
    /**
     * Kept as text and written inside quotes like the other values, not inserted as a nested
     * object.
     */
    private String eventJson;
    private String label;
    private String activity;

    /**
     * Printed last, under the short key acc rather than its field name.
     */
    private int accuracy;

    /**
     * Leaves the ints at 0 and the strings null.
     */
    public EventInfo() {

    }

    @Override
    public String toString() {

        StringBuilder sBuilder = new StringBuilder();
        // The label EventInfo: comes before the brace and is part of the returned string.
        sBuilder.append("EventInfo:{");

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
        // The timestamp is appended through its string form, with no emptiness check.
        sBuilder.append("\"").append(getTimestamp()).append("\", ");

        // The ints are read through their getters and have no emptiness check; for example, type 3
        // and identifier 12 give "event_type":"3", "event_identifier":"12".
        sBuilder.append("\"").append("event_type").append("\":");
        sBuilder.append("\"").append(getEventType()).append("\", ");

        sBuilder.append("\"").append("event_identifier").append("\":");
        sBuilder.append("\"").append(getEventIdentifier()).append("\", ");

        sBuilder.append("\"").append("event_json").append("\":");
        // The JSON text gets the same null-or-empty check as plain strings, so a missing payload
        // prints "event_json":"".
        sBuilder.append("\"").append(TextUtils.isEmpty(getEventJson()) ? "" : getEventJson()).append("\", ");

        sBuilder.append("\"").append("label").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getLabel()) ? "" : getLabel()).append("\", ");

        sBuilder.append("\"").append("activity").append("\":");
        sBuilder.append("\"").append(TextUtils.isEmpty(getActivity()) ? "" : getActivity()).append("\", ");

        // acc ends the list with no trailing comma-space, so a further pair needs the separator
        // moved onto this line.
        sBuilder.append("\"").append("acc").append("\":");
        sBuilder.append("\"").append(getAccuracy()).append("\"");

        sBuilder.append("}");

        return sBuilder.toString();
    }


    /**
     * Plain accessors with no range or null checks; toString reads through them.
     */
    public int getEventType() {
        return eventType;
    }


    public void setEventType(int eventType) {
        this.eventType = eventType;
    }


    public int getEventIdentifier() {
        return eventIdentifier;
    }


    public void setEventIdentifier(int eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }


    public String getEventJson() {
        return eventJson;
    }


    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }


    public String getLabel() {
        return label;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    public String getActivity() {
        return activity;
    }


    public void setActivity(String activity) {
        this.activity = activity;
    }


    public int getAccuracy() {
        return accuracy;
    }


    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

}
