/*
 * Rebuilds AsyncJob objects from a Parcel, restoring only their params map, and supplies arrays of
 * them for Parcelable unmarshalling.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultCreator implements Parcelable.Creator {

    ResultCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {

        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public AsyncJob readFromParcel(Parcel in) {
        AsyncJob result = new AsyncJob();

        result.params = in.readHashMap(null);
        return result;
    }

    public AsyncJob[] createArray(int size) {
        return new AsyncJob[size];
    }

}
