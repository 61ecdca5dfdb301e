// Stand-in for JiGuang share's ShareParams: only constructed by the app, so it holds nothing.
package cn.jiguang.share.android.api;

public class ShareParams {
}
