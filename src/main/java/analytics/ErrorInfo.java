/*
 * Carries an error code and a description, either parsed from a JSON object or moved between
 * processes through a Parcel with CREATOR. Before parsing, a new instance holds code -1 and a
 * fixed default description.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ErrorInfo implements Parcelable{
  public final static int ERROR_TIMEOUT = -5;
  public final static int ERROR_CONNECT = -6;
  public final static int ERROR_CODE_MINUS_1 = -1;
  public final static int ERROR_CODE_MINUS_2 = -2;
  public final static int ERROR_CODE_MINUS_3 = -3;
  public final static int ERROR_CODE_MINUS_4 = -4;
  public final static int ERROR_CODE_MINUS_10 = -10;
  public final static int ERROR_CODE_MINUS_50 = -50;
  public final static int ERROR_CODE_720 = 720;
  public final static int ERROR_CODE_724 = 724;
  public final static int ERROR_CODE_728 = 728;
  public final static int ERROR_SIGN = -51;
  public final static int ERROR_TOKEN = -52;
  public final static int ERROR_FORMAT = -54;
  public final static int ERROR_IO = -7;
  public final static String KEY_ERROR_INFO = "error_info";
  
  public final static Parcelable.Creator<ErrorInfo> CREATOR = new ErrorInfoCreator();

  
  private int errorCode = ERROR_CODE_MINUS_1;
  private String errorDesc = "网络错误";
  
  private ErrorInfo(Parcel parcel) 
  {
    readFromParcel(parcel);
  }
  
  public ErrorInfo(JSONObject json) {
    parseJson(json);
  }

  public int getErrorCode() {
    return this.errorCode;
  }
  public String getErrorDesc() {
    return this.errorDesc;
  }
  /**
   * A null object keeps both defaults. Otherwise desc replaces the default, and optString gives ""
   * when the key is absent. The code is read as a string, so {"code":728} and {"code":"728"} both
   * give 728. A missing or non-numeric code makes parseInt throw, and the error code stays -1.
   */
  private void parseJson(JSONObject json) {
    if(json == null){
      return;
    }
    errorDesc = json.optString("desc");
    try {
      this.errorCode = Integer.parseInt(json.optString("code"));
    } catch(Exception e) {
      e.printStackTrace();
    }    
  }
  @Override
  public String toString() {
    return errorCode + " : " + errorDesc;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The write order must match readFromParcel: the int first, then the string.
    parcel.writeInt(errorCode);
    parcel.writeString(errorDesc);
  }
  
  public void readFromParcel(Parcel parcel)
  {
    errorCode  =  parcel.readInt();
    errorDesc =  parcel.readString();
  }

  static class ErrorInfoCreator implements Parcelable.Creator<ErrorInfo> {
    @Override
    public ErrorInfo createFromParcel(Parcel parcel) {
      return new ErrorInfo(parcel);
    }

    @Override
    public ErrorInfo[] newArray(int size) {
      return new ErrorInfo[size];
    }
  }
}
