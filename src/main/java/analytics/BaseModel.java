/*
 * Generic holder of one value of type T behind the Convertible<T> interface. The conversions from
 * ContentValues, JSON and Parcelable, and toJson, each return null. toContentValues builds an
 * empty ContentValues, then walks the public fields of the held value's class and reads the column
 * name of each one marked with DbColumn.
 */
package analytics;

import android.content.ContentValues;
import android.os.Parcelable;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 文件描述: 数据基类
 */
public class BaseModel<T> implements Convertible<T>{

    /**
     * toContentValues reads this object's class through getClass, so it must be non-null before
     * that call or a NullPointerException is thrown.
     */
    public T value;

    public BaseModel(String json){}
    public BaseModel(T value){
        this.value = value;
    }

    @Override
    public T fromContentValues(ContentValues cv) {
        return null;
    }

    @Override
    public T fromJson(JSONObject jo) {
        return null;
    }

    @Override
    public T fromParcelable(Parcelable p){
        return null;
    }

    @Override
    public JSONObject toJson() {

        return null;
    }

    @Override
    public ContentValues toContentValues() {

        ContentValues value = new ContentValues();
        // getFields lists only public fields, including inherited public ones, so private fields
        // are never examined even when they carry DbColumn.
        for(Field field : this.value.getClass().getFields()){
            DbColumn column = field.getAnnotation(DbColumn.class);
            if(column != null){
                String columnName = column.getName();
            }
        }
        return value;
    }

}
