/*
 * Resolves Android resource IDs at run time from their names, by reflection over the app package's
 * generated R inner classes. Each typed getter delegates to one shared lookup that loads R$<type>
 * and reads a public field; any failure is logged and yields 0, or null for the styleable array.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class ResourceIds {
  // Looks up a static field of the app's generated R$<classType> class by reflection.
  private static int findResourceId(Context context, String classType, String resourceId) {
    try {
      Class<?> clazz =
          Class.forName(context.getPackageName() + ".R$" + classType);
      Field field = clazz.getField(resourceId);

      // For a static field the object passed to get is ignored; the boxed value is turned into an
      // int through its string form.
      return Integer.parseInt(field.get(field.getName()).toString());
    } catch (Exception e) {
      Log.e("getIdByReflection error", e.getMessage());
      return 0;
    }
  }

  public static int getId(Context context, String resourceId) {
    return findResourceId(context, "id", resourceId);
  }

  public static int getLayout(Context context, String resourceId) {
    return findResourceId(context, "layout", resourceId);
  }

  public static int getString(Context context, String resourceId) {
    return findResourceId(context, "string", resourceId);
  }

  public static int getStyle(Context context, String resourceId) {
    // Dotted style names are generated with underscores, so "Theme.App" becomes "Theme_App" before
    // lookup.
    String modifiedResourceId = resourceId.replaceAll("\\.", "_");
    return findResourceId(context, "style", modifiedResourceId);
  }

  public static int[] getStyleableArray(Context context, String resourceId) {
    try {
      Class<?> clazz =
          Class.forName(context.getPackageName() + ".R$styleable");
      Field field = clazz.getField(resourceId);

      return (int[]) field.get(field.getName());
    } catch (Exception e) {
      Log.e("getIdByReflection error", e.getMessage());
      return null;
    }
  }

  public static int getStyleable(Context context, String resourceId, String attribute) {
    // Attribute indices are named styleable_attribute, so "MyView" and "color" look up
    // "MyView_color".
    return findResourceId(
        context, "styleable", resourceId + "_" + attribute);
  }

  public static int getDrawable(Context context, String resourceId) {
    return findResourceId(context, "drawable", resourceId);
  }

  public static int getDimen(Context context, String resourceId) {
    return findResourceId(context, "dimen", resourceId);
  }

  public static int getAttr(Context context, String resourceId) {
    return findResourceId(context, "attr", resourceId);
  }
}
