/*
 * Handles the result of setting push tags or an alias. On result code 0 it saves the tags it holds
 * (comma-joined) or, if there are none, the alias into LocalStorage, then tells PushSdkService the
 * operation succeeded. Any other code sends a failure report with the alias argument. The tags and
 * alias are reachable only through weak references, so if the caller drops them before the
 * callback arrives, nothing is saved even though success is still reported.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

public class TagAliasCallback implements ResultListener {
    /**
     * Held strongly, because every result path uses it to start PushSdkService.
     */
    private Context context;
    /**
     * Once the referenced set is collected, getTags returns null and onEvent falls through to the
     * alias branch.
     */
    private WeakReference<Set<String>> tagsReference;
    private WeakReference<String> aliasReference;

    public TagAliasCallback(Context paramContext) {
        this.context = paramContext;
    }

    @Override
    public void onEvent(int paramInt, String paramString, Set<String> paramSet) {
        Log.d("JPushTagAliasCallBack", "alias[" + (paramString == null ? "" : paramString) + "]" + " tags" + (paramSet == null ? "" : paramSet.toString()));
        switch (paramInt) {
            // The switch is written with default first, but that does not change the matching:
            // only code 0 reaches the success case.
            default: {
                Bundle localBundle = new Bundle();
                localBundle.putString("type", "set_alias_tags");
                localBundle.putString("arg1", paramString);
                localBundle.putString("arg2", "false");
                AppUtils2.startSdkService(this.context, "com.quavivik.pushsdk.server.SET_SUCCESS", localBundle, false);
                return;
            }
            case 0: {
                // Tags take priority, and the alias is stored only when no tag set is still held.
                if (getTags() != null) {
                    StringBuilder localStringBuilder = new StringBuilder();
                    Iterator localIterator = getTags().iterator();
                    int i = 0;
                    while (localIterator.hasNext()) {
                        String tag = (String) localIterator.next();
                        if (i != 0) {
                            localStringBuilder.append(",");
                        }
                        localStringBuilder.append(tag);
                        i++;
                    }
                    // Tags are separated by commas with no trailing comma, e.g. {"a","b"} becomes
                    // "a,b", in the set's iteration order.
                    LocalStorage.getInstance().putString("tags", localStringBuilder.toString());
                } else if (getAlias() != null) {
                    LocalStorage.getInstance().putString("alias", getAlias());
                }
                Bundle localBundle = new Bundle();
                // A null alias argument marks a tag operation, which reports the joined set passed
                // to onEvent; otherwise the alias itself is reported.
                localBundle.putString("type", paramString == null ? "set_tags" : "set_alias");
                localBundle.putString("arg1", paramString == null ? joinTags(paramSet) : paramString);
                localBundle.putString("arg2", "true");
                AppUtils2.startSdkService(this.context, "com.quavivik.pushsdk.server.SET_SUCCESS", localBundle, false);
                return;
            }
        }
    }

    public void setTags(Set<String> paramSet) {
        this.tagsReference = new WeakReference(paramSet);
    }

    public void setAlias(String paramString) {
        this.aliasReference = new WeakReference(paramString);
    }

    public Set<String> getTags() {
        if (this.tagsReference == null) return null;
        if (this.tagsReference.get() == null) return null;
        return (Set) this.tagsReference.get();
    }

    public void setTagsReference(WeakReference<Set<String>> paramWeakReference) {
        this.tagsReference = paramWeakReference;
    }

    public String getAlias() {
        if (this.aliasReference == null) return null;
        if (this.aliasReference.get() == null) return null;
        return (String) this.aliasReference.get();
    }

    public void setAliasReference(WeakReference<String> paramWeakReference) {
        this.aliasReference = paramWeakReference;
    }

    /**
     * Adds a comma after every tag and then drops the final character, e.g. {"x","y"} builds
     * "x,y," and returns "x,y". A null or empty set returns "" before the trim, which would
     * otherwise fail on an empty builder.
     */
    private String joinTags(Set<String> paramSet) {
        StringBuilder localStringBuilder = new StringBuilder();
        if (paramSet == null || paramSet.isEmpty()) {
            return "";
        }
        Iterator localIterator = paramSet.iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();
            localStringBuilder.append(str);
            localStringBuilder.append(",");
        }
        return localStringBuilder.toString().substring(0, localStringBuilder.toString().length() - 1);
    }
}
