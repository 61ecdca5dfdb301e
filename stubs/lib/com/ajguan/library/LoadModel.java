// Stand-in for EasyRefreshLayout's LoadModel: how the layout loads more (NONE: never).
package com.ajguan.library;

public enum LoadModel {
    NONE
}
