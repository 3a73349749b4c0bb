// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: called when the list refreshes.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
