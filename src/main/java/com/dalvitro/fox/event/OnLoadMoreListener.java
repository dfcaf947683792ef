/*
 * Single-method callback with no arguments, signalling a request to load more.
 */
package com.dalvitro.fox.event;

public interface OnLoadMoreListener {
    void onLoadMore();
}
