/*
 * A single callback with no arguments and no return value, named onLoadMore.
 */
package com.quavinex.comet.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
