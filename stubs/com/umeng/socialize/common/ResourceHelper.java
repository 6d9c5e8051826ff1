// Stand-in for the Umeng social SDK's ResourceHelper (plain stand-in, not the real SDK).
package com.umeng.socialize.common;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceHelper {

    public enum ResourceType {
        LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), STYLE("style"), STRING("string"), COLOR("color"),
        DIMEN("dimen"), RAW("raw"), ANIM("anim");

        private final String typeName;

        ResourceType(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return typeName;
        }
    }

    /**
     * @return the resource id, or 0 if the app has no resource of this type and name
     */
    public static int getResourceId(Context context, ResourceType type, String name) {
        return context.getResources().getIdentifier(name, type.toString(), context.getPackageName());
    }
}
