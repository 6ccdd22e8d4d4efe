// Stand-in for JPush (cn.jpush.android.api), written from this app's calls: the callback of
// JPushInterface.setAliasAndTags, implemented in Act/UserCenter/UserCenter.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
