/*
 * Parcelable holder of product settings: four page URLs, a name, two int flags, a credit value and
 * a wall count. Values come from a JSON response, a copy of another instance, or a Parcel. JSON
 * parsing appends page-mode query parameters to each URL and counts the entries of the walls
 * array. writeToParcel and the Parcel constructor use the same field order, which must stay
 * matched.
 */
package analytics;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo implements Parcelable {

    /**
     * Creator the Android runtime uses to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
        public ProductInfo createFromParcel(Parcel p) {
            return new ProductInfo(p);
        }

        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    public String mainFrameUrl;
    public String homeUrl;
    public String recommendUrl;
    public String historyUrl;
    public int flagOne;
    public int flagTwo;
    public String name;
    public int credit;
    public int wallCount;


    public ProductInfo() {
    }

    public ProductInfo(ProductInfo other) {
        // A null source leaves every field at its default.
        if (this == other || other == null) {
            return;
        }
        mainFrameUrl = other.mainFrameUrl;
        homeUrl = other.homeUrl;
        recommendUrl = other.recommendUrl;
        historyUrl = other.historyUrl;
        flagOne = other.flagOne;
        flagTwo = other.flagTwo;
        name = other.name;
        credit = other.credit;
        wallCount = other.wallCount;
    }

    /**
     * Parses into an existing holder: only the URLs, credit and wallCount can change, and name and
     * both flags keep their values.
     */
    public static void fillFromResponse(ProductInfo holder, ResponseWrapper response) {
        holder.parseJson(response.getJson());
    }

    /**
     * Only the response's t object is parsed, so name and both flags stay at their defaults.
     */
    public ProductInfo(com.umeng.newxp.net.o_2 response) {
        parseJson(response.t);
    }

    /**
     * A null object changes nothing. Without ecom, the URLs and credit keep their values, but
     * wallCount is still reset from walls.
     */
    private void parseJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return;
        }
        JSONObject ecom = jsonObject.optJSONObject("ecom");
        if (ecom != null) {
            // optString returns an empty string for a missing key, so a missing mainframe becomes
            // ?pagemode=1&mmusdk=1 on API level 11 and up.
            mainFrameUrl = appendPageMode(ecom.optString("mainframe"));
            homeUrl = appendPageMode(ecom.optString("homepage"));
            recommendUrl = appendPageMode(ecom.optString("recommend"));
            historyUrl = appendPageMode(ecom.optString("history"));
            String strCredit = ecom.optString("credit");
            // A non-numeric credit such as abc throws NumberFormatException, and credit is set to
            // 0.
            try {
                if (strCredit != null) {
                    credit = Integer.valueOf(strCredit.toString());
                }
            } catch (Exception e) {
                credit = 0;
            }
        }
        JSONArray jsonArray = jsonObject.optJSONArray("walls");
        // A missing walls array counts as zero walls.
        wallCount = jsonArray == null ? 0 : jsonArray.length();
    }

    /**
     * Reads in exactly the order writeToParcel writes: four URLs, then name, then four ints.
     */
    private ProductInfo(Parcel p) {
        mainFrameUrl = p.readString();
        homeUrl = p.readString();
        recommendUrl = p.readString();
        historyUrl = p.readString();
        name = p.readString();
        flagOne = p.readInt();
        flagTwo = p.readInt();
        credit = p.readInt();
        wallCount = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * null gives an empty string. Otherwise the query is started with ? or extended with &. On API
     * level 11 and up mmusdk=1 is added as well, so a.html becomes a.html?pagemode=1&mmusdk=1 and
     * a.html?x=1 becomes a.html?x=1&pagemode=1&mmusdk=1.
     */
    private String appendPageMode(String url) {
        if (url == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= 11) {
            if (!url.contains("?")) {
                return url + "?pagemode=1&mmusdk=1";
            } else {
                return url + "&pagemode=1&mmusdk=1";
            }
        } else {
            if (!url.contains("?")) {
                return url + "?pagemode=1";
            } else {
                return url + "&pagemode=1";
            }
        }
    }

    @Override
    public void writeToParcel(Parcel p, int parcelableFlags) {
        p.writeString(mainFrameUrl);
        p.writeString(homeUrl);
        p.writeString(recommendUrl);
        p.writeString(historyUrl);
        p.writeString(name);
        p.writeInt(flagOne);
        p.writeInt(flagTwo);
        p.writeInt(credit);
        p.writeInt(wallCount);
    }


    /**
     * @return true if any of the page urls is empty
     */
    public boolean hasAnyUrl() {
        // URLs set by parseJson are never empty, because even a missing key gains a query suffix;
        // the result therefore mostly reflects URLs that were never parsed.
        if (StringUtil.isEmpty(mainFrameUrl) || StringUtil.isEmpty(homeUrl)
                || StringUtil.isEmpty(recommendUrl)
                || StringUtil.isEmpty(historyUrl)) {
            return true;
        }
        return false;
    }
}
