/*
 * Stand-in for the outside library class org.zakariya.stickyheaders.SectioningAdapter, which is
 * not served by any package registry. Not the library's code: a small working
 * RecyclerView.Adapter with only what the app uses (people form/adapters/MultipleQuestionAdapter):
 * sections with optional header and footer rows, user view types per row, header/item/footer view
 * holders, section/position mapping and the notify* calls for sections. It works with any
 * RecyclerView layout manager (e.g. LinearLayoutManager); the library's StickyHeaderLayoutManager
 * is not part of this stand-in.
 */
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a list cut into sections. Each section is, in order: a header row (if
 * {@link #doesSectionHaveHeader(int)}), its items, a footer row (if
 * {@link #doesSectionHaveFooter(int)}). Subclasses describe the sections and create and bind the
 * rows by section and item index; this class maps them to adapter positions.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /** The row kind sits in the low bits of a view type, the user's type above them. */
    private static final int TYPE_BITS = 8;
    private static final int TYPE_MASK = (1 << TYPE_BITS) - 1;

    /** Adapter position of each section's first row, plus the total count at the end. */
    private int[] mSectionStarts;

    public SectioningAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mSectionStarts = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mSectionStarts = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mSectionStarts = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mSectionStarts = null;
            }
        });
    }

    // ---- what subclasses describe

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /** @return a user type of 0 or more, passed to onCreateHeaderViewHolder/onBindHeaderViewHolder */
    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    /** @return a user type of 0 or more, passed to onCreateItemViewHolder/onBindItemViewHolder */
    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    /** @return a user type of 0 or more, passed to onCreateFooterViewHolder/onBindFooterViewHolder */
    public int getSectionFooterUserType(int sectionIndex) {
        return 0;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new UnsupportedOperationException("onCreateHeaderViewHolder not implemented");
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new UnsupportedOperationException("onCreateItemViewHolder not implemented");
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerUserType) {
        throw new UnsupportedOperationException("onCreateFooterViewHolder not implemented");
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerUserType) {
    }

    // ---- notify calls by section

    /** Re-reads every section and redraws all rows. */
    public void notifyAllSectionsDataSetChanged() {
        mSectionStarts = null;
        notifyDataSetChanged();
    }

    /** Redraws every row of a section whose row count is unchanged. */
    public void notifySectionDataSetChanged(int sectionIndex) {
        int[] starts = getSectionStarts();
        notifyItemRangeChanged(starts[sectionIndex], starts[sectionIndex + 1] - starts[sectionIndex]);
    }

    public void notifySectionHeaderChanged(int sectionIndex) {
        if (doesSectionHaveHeader(sectionIndex)) {
            notifyItemChanged(getAdapterPositionForSectionHeader(sectionIndex));
        }
    }

    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        notifyItemChanged(getAdapterPositionForSectionItem(sectionIndex, itemIndex));
    }

    public void notifySectionFooterChanged(int sectionIndex) {
        if (doesSectionHaveFooter(sectionIndex)) {
            notifyItemChanged(getAdapterPositionForSectionFooter(sectionIndex));
        }
    }

    // ---- position mapping

    private int[] getSectionStarts() {
        if (mSectionStarts == null) {
            int sectionCount = getNumberOfSections();
            int[] starts = new int[sectionCount + 1];
            int position = 0;
            for (int section = 0; section < sectionCount; section++) {
                starts[section] = position;
                position += (doesSectionHaveHeader(section) ? 1 : 0)
                        + getNumberOfItemsInSection(section)
                        + (doesSectionHaveFooter(section) ? 1 : 0);
            }
            starts[sectionCount] = position;
            mSectionStarts = starts;
        }
        return mSectionStarts;
    }

    /** @return the section of the row at adapter position */
    public int getSectionForAdapterPosition(int adapterPosition) {
        int[] starts = getSectionStarts();
        // The last section starting at or before the position (empty sections start where the
        // next one does and are skipped).
        int low = 0;
        int high = starts.length - 2;
        while (low < high) {
            int middle = (low + high + 1) >>> 1;
            if (starts[middle] <= adapterPosition) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    /** @return the item index inside its section of the item row at adapter position */
    public int getPositionOfItemInSection(int sectionIndex, int adapterPosition) {
        return adapterPosition - getSectionStarts()[sectionIndex] - (doesSectionHaveHeader(sectionIndex) ? 1 : 0);
    }

    public int getAdapterPositionForSectionHeader(int sectionIndex) {
        return getSectionStarts()[sectionIndex];
    }

    public int getAdapterPositionForSectionItem(int sectionIndex, int itemIndex) {
        return getSectionStarts()[sectionIndex] + (doesSectionHaveHeader(sectionIndex) ? 1 : 0) + itemIndex;
    }

    public int getAdapterPositionForSectionFooter(int sectionIndex) {
        return getSectionStarts()[sectionIndex + 1] - 1;
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        int[] starts = getSectionStarts();
        return starts[starts.length - 1];
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionForAdapterPosition(position);
        int offset = position - getSectionStarts()[section];
        boolean hasHeader = doesSectionHaveHeader(section);
        if (hasHeader && offset == 0) {
            return (getSectionHeaderUserType(section) << TYPE_BITS) | TYPE_HEADER;
        }
        int itemIndex = offset - (hasHeader ? 1 : 0);
        if (itemIndex >= getNumberOfItemsInSection(section)) {
            return (getSectionFooterUserType(section) << TYPE_BITS) | TYPE_FOOTER;
        }
        return (getSectionItemUserType(section, itemIndex) << TYPE_BITS) | TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int userType = viewType >>> TYPE_BITS;
        switch (viewType & TYPE_MASK) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, userType);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, userType);
            default:
                return onCreateItemViewHolder(parent, userType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        int viewType = getItemViewType(position);
        int userType = viewType >>> TYPE_BITS;
        holder.mSection = section;
        switch (viewType & TYPE_MASK) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, section, userType);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, section, userType);
                break;
            default:
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.mPositionInSection = getPositionOfItemInSection(section, position);
                onBindItemViewHolder(itemHolder, section, itemHolder.mPositionInSection, userType);
                break;
        }
    }

    // ---- view holders

    public static class ViewHolder extends RecyclerView.ViewHolder {
        int mSection = RecyclerView.NO_POSITION;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** @return the section this row was last bound to */
        public int getSection() {
            return mSection;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        int mPositionInSection = RecyclerView.NO_POSITION;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /** @return the item index inside its section this row was last bound to */
        public int getPositionInSection() {
            return mPositionInSection;
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
