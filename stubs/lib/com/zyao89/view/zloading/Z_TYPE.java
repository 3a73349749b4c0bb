// Stand-in for ZLoading (com.zyao89.view.zloading), which no registry serves: the loading animation kinds.
// The stand-in shows a plain progress spinner for each.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    LEAF_ROTATE
}
