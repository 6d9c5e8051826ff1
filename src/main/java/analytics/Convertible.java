package analytics;

import android.content.ContentValues;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A model that converts its value T from and to database rows, JSON and parcelables.
 */
public interface Convertible<T> {
	T fromContentValues(ContentValues cv);

	T fromJson(JSONObject jo);

	T fromParcelable(Parcelable p);

	JSONObject toJson();

	ContentValues toContentValues();
}
