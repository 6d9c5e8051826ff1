package analytics;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records network status
 */
public class HostStats implements Comparable {
    //host name of the record;
    public String host;
    //weight of the host, used to sort hosts.
    protected int weight;
    //the LinkedList records the last 30 ping performance data.
    private final LinkedList<PingRecord> records = new LinkedList<PingRecord>();
    //last time the new records were collected.
    private long lastTime = 0;

    //construct a wrapper object.
    public HostStats() {
        this(null, 0);
    }

    /**
     * construct
     *
     * @param host the host string
     */
    public HostStats(String host) {
        this(host, 0);

    }

    /**
     * construct
     *
     * @param h the host string
     * @param w initial weight */
    public HostStats(String h, int w) {
        this.host = h;
        this.weight = w;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if another is not a HostStats.
        return compareWeight((HostStats) another);
    }

    @Override
    public String toString() {
        return host + ":" + weight;
    }

    /** Compare the weights of the hosts. */
    public int compareWeight(HostStats other) {
        // A null other compares as smaller, so this sorts after it.
        if (other == null) {
            return 1;
        }

        // Higher weight sorts first. For example, weights 5 and 3 give -2 when comparing the 5.
        return other.weight - weight;
    }

    /**
     * Collect the records added since the last collection
     *
     * @return list of {@link PingRecord}
     **/
    public synchronized ArrayList<PingRecord> collectNewRecords() {
        ArrayList<PingRecord> ret = new ArrayList<PingRecord>();
        for (PingRecord r : records) {
            if (r.getTime() > lastTime) {
                ret.add(r);
            }
        }
        // The mark moves to now even when nothing was returned. Later calls then skip any record
        // whose time is not after it.
        lastTime = System.currentTimeMillis();

        return ret;
    }

    /**
     * Fill this HostStats from a JSONObject.
     *
     * @throws JSONException json fields error
     **/
    public synchronized HostStats fromJson(JSONObject json) throws JSONException {
        // Appends to the existing records rather than replacing them, and the 30-record cap is not
        // applied here. The keys must match those written by toJson.
        lastTime = json.getLong("tt");
        weight = json.getInt("wt");
        host = json.getString("host");
        JSONArray rs = json.getJSONArray("ah");
        for (int i = 0; i < rs.length(); i++) {
            JSONObject r = rs.getJSONObject(i);
            records.add(new PingRecord().fromJson(r));
        }
        return this;
    }

    /**
     * Add a new record into the cache and update the weight.
     * At most 30 records are kept.
     *
     * @param r the new record
     *
     */
    protected synchronized void addRecord(PingRecord r) {
        if (r == null) {
            return;
        }

        NetworkStatManager.getInstance().ensureLoaded();
        records.add(r);

        int latency = r.getValue();
        // A positive value adds itself. A non-positive value is multiplied by the run of trailing
        // negative records, including this one. For example, after two failures a third with value
        // -1 adds -3. A zero value adds nothing.
        if (latency > 0) {
            weight += r.getValue();
        } else {
            int deltaWeight = 0;

            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).getValue() < 0) {
                    deltaWeight++;
                } else {
                    break;
                }
            }

            weight += deltaWeight * latency;
        }

        // At most 30 records are kept. The oldest is dropped and only its raw value is subtracted.
        if (records.size() > 30) {
            PingRecord lastRecord = records.remove();
            weight -= lastRecord.getValue();
        }

    }

    /**
     * Transform the current object into a
     * {@link JSONObject}
     * @throws JSONException json fields error
     *
     **/
    public synchronized JSONObject toJson() throws JSONException {
        // Uses the same keys that fromJson reads: tt, wt, host, ah.
        JSONObject ret = new JSONObject();
        ret.put("tt", lastTime);
        ret.put("wt", weight);
        ret.put("host", host);

        JSONArray arr = new JSONArray();

        for (PingRecord record : records) {
            arr.put(record.toJson());
        }

        ret.put("ah", arr);
        return ret;
    }
}
