// Stand-in for the JPush SDK's TagAliasCallback.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Told how setting an alias ended; code 0 is success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
