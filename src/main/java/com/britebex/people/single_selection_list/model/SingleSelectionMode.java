package com.britebex.people.single_selection_list.model;

import com.britebex.people.single_selection_list.datahandler.ItemDataHandler;

import java.util.List;

/**
 * The items of one response of a single-selection list, and whether a further page exists. The
 * list stays null when the response could not be parsed.
 */
public class SingleSelectionMode {

    private List<? extends ItemDataHandler> itemDataHandlerList;

    private boolean hasMore;

    public List<? extends ItemDataHandler> getItemDataHandlerList() {
        return itemDataHandlerList;
    }

    public void setItemDataHandlerList(List<? extends ItemDataHandler> itemDataHandlerList) {
        this.itemDataHandlerList = itemDataHandlerList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
