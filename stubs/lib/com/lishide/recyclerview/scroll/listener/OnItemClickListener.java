// Stand-in for the ScrollRecyclerView library (not served): the adapters only store this listener; nothing calls it.
package com.lishide.recyclerview.scroll.listener;

public interface OnItemClickListener {
}
