package com.britebex.people.action_plan.add.sticky_header_recycler_view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a list cut into sections: each section is one header row followed by its items.
 * Subclasses give the sections and bind headers and items by (section, position in section);
 * this class maps those to adapter positions. Works with any layout manager;
 * {@link StickyHeaderGridLayoutManager} puts the items in columns and keeps the current header
 * on top.
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /** Adapter position of each section's header, plus the total count at the end. */
    private int[] mHeaderPositions;

    public StickyHeaderGridAdapter() {
        // Any change announced through the RecyclerView API may change the sections.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeaderPositions = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mHeaderPositions = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mHeaderPositions = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mHeaderPositions = null;
            }
        });
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position);

    /**
     * Re-reads all sections and redraws every row.
     */
    public void notifyAllSectionsDataSetChanged() {
        mHeaderPositions = null;
        notifyDataSetChanged();
    }

    /**
     * Redraws the item at position of section.
     */
    public void notifySectionItemChanged(int section, int position) {
        notifyItemChanged(getItemAdapterPosition(section, position));
    }

    private int[] getHeaderPositions() {
        if (mHeaderPositions == null) {
            int sectionCount = getSectionCount();
            int[] positions = new int[sectionCount + 1];
            int position = 0;
            for (int section = 0; section < sectionCount; section++) {
                positions[section] = position;
                position += 1 + getSectionItemCount(section);
            }
            positions[sectionCount] = position;
            mHeaderPositions = positions;
        }
        return mHeaderPositions;
    }

    /**
     * @return the section the row at adapter position belongs to (its header or one of its items)
     */
    public int getAdapterPositionSection(int position) {
        int[] positions = getHeaderPositions();
        // The last section whose header is at or before position.
        int low = 0;
        int high = positions.length - 2;
        while (low < high) {
            int middle = (low + high + 1) >>> 1;
            if (positions[middle] <= position) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    public int getSectionHeaderPosition(int section) {
        return getHeaderPositions()[section];
    }

    public int getItemAdapterPosition(int section, int position) {
        return getHeaderPositions()[section] + 1 + position;
    }

    /**
     * @return the position inside its section of the item at adapter position
     */
    public int getItemSectionOffset(int section, int position) {
        return position - getHeaderPositions()[section] - 1;
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        int[] positions = getHeaderPositions();
        return positions[positions.length - 1];
    }

    @Override
    public int getItemViewType(int position) {
        return getSectionHeaderPosition(getAdapterPositionSection(position)) == position ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, 0) : onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        if (holder instanceof HeaderViewHolder) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, getItemSectionOffset(section, position));
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
