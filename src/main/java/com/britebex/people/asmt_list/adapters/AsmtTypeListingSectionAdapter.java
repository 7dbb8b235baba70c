/*
 * Groups menu entries into sections for a sticky-header grid, with one header per section and one
 * row per SubMenu, and tracks one highlighted row by section and position. The selection is set
 * from outside through setSelectedItem, or by a tap whose ListViewsListener stores the section and
 * position, reports the chosen SubMenu to the AsmtTypeSelectionListener and redraws. Binding reads
 * the stored selection to colour one row, and only when the isMobile boolean resource is false.
 */
package com.britebex.people.asmt_list.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.action_plan.add.sticky_header_recycler_view.StickyHeaderGridAdapter;
import com.britebex.people.asmt_list.constants.EvalMenuList;

import java.util.List;

public class AsmtTypeListingSectionAdapter extends StickyHeaderGridAdapter {

    /**
     * The outer list holds the sections and the inner lists hold their rows; every section needs
     * at least one entry because the header binding reads its first element.
     */
    private final List<List<EvalMenuList.SubMenu>> mAsmtTypeList;
    private final Context mContext;
    private AsmtTypeSelectionListener mAsmtTypeSelectionListener;
    /**
     * Both start at 0, so the first row of the first section counts as selected until something
     * else is chosen.
     */
    private int mSelectedSection, mSelectedIndex;

    public AsmtTypeListingSectionAdapter(Context context, List<List<EvalMenuList.SubMenu>> asmtTypeList) {
        this.mAsmtTypeList = asmtTypeList;
        this.mContext = context;
    }

    public void setOnItemClickListener(AsmtTypeSelectionListener asmtTypeSelectionListener) {
        this.mAsmtTypeSelectionListener = asmtTypeSelectionListener;
    }

    /**
     * Both lookups scan the whole list; for [[ASSESSMENT_SELF, ASSESSMENT_TEAM], [EVALUATION_MY]]
     * and EVALUATION_MY they give section 1 and index 0, and then every row is rebound to move the
     * highlight.
     */
    public void setSelectedItem(EvalMenuList.SubMenu selectedAsmtType) {
        mSelectedSection = getSectionByAsmtType(selectedAsmtType);
        mSelectedIndex = getIndexByAsmtType(selectedAsmtType);
        notifyDataSetChanged();
    }

    private int getSectionByAsmtType(EvalMenuList.SubMenu asmtMenu) {
        for (int i = 0; i < mAsmtTypeList.size(); i++) {
            if (mAsmtTypeList.get(i).contains(asmtMenu)) return i;
        }
        // An entry found in no section falls back to section 0, and the index lookup also falls
        // back to 0, so the first row ends up highlighted.
        return 0;
    }

    private int getIndexByAsmtType(EvalMenuList.SubMenu asmtMenu) {
        for (int i = 0; i < mAsmtTypeList.size(); i++) {
            for (int j = 0; j < mAsmtTypeList.get(i).size(); j++) {
                if (mAsmtTypeList.get(i).get(j) == asmtMenu) return j;
            }
        }
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mAsmtTypeList.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return mAsmtTypeList.get(section).size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View headerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_assessment_types_section, parent, false);
        return new MyHeaderViewHolder(headerView);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_assessment_types_item, parent, false);
        return new MyItemViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) viewHolder;

        // The header text is the parent menu title of the section's first entry; when it matches
        // the menu_blank string, ignoring case, the header is hidden instead.
        if (mAsmtTypeList.get(section).get(0).titleMain().equalsIgnoreCase(mContext.getResources().getString(R.string.menu_blank))){
            holder.tvSectionedHeader.setVisibility(View.GONE);
        } else {
            holder.tvSectionedHeader.setVisibility(View.VISIBLE);
            holder.tvSectionedHeader.setText(mAsmtTypeList.get(section).get(0).titleMain());
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder itemViewHolder, final int section, final int position) {
        MyItemViewHolder holder = (MyItemViewHolder) itemViewHolder;

        holder.tvAsmtType.setCompoundDrawablesWithIntrinsicBounds((mAsmtTypeList.get(section).get(position)).icon(), 0, R.drawable.ic_menu_arrow, 0);
        // The label fills the submenu_counts format with the entry's title string and its current
        // item count, so a setItemCount on the enum shows on the next bind.
        holder.tvAsmtType.setText(mContext.getString(
                R.string.submenu_counts,
                mContext.getString(mAsmtTypeList.get(section).get(position).title()),
                mAsmtTypeList.get(section).get(position).getItemCount()));

        // On devices where isMobile is true, every row is drawn unselected whatever the stored
        // selection.
        if (mSelectedSection == section && mSelectedIndex == position
                && !mContext.getResources().getBoolean(R.bool.isMobile)
        ) {
            holder.containerAsmtType.setSelected(true);
            holder.tvAsmtType.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.colorPrimary)));
            holder.tvAsmtType.setTextColor(mContext.getColor(R.color.colorPrimary));
        } else {
            holder.containerAsmtType.setSelected(false);
            holder.tvAsmtType.setCompoundDrawableTintList(ColorStateList.valueOf(mContext.getColor(R.color.app_dark_grey)));
            holder.tvAsmtType.setTextColor(mContext.getColor(R.color.app_dark_grey));
        }

        // Each bind creates a new listener that captures this row's section and position, so a
        // recycled view reports the row it currently shows.
        holder.containerAsmtType.setOnClickListener(new ListViewsListener(section, position));
    }

    private class MyItemViewHolder extends ItemViewHolder {

        private final RelativeLayout containerAsmtType;
        private final TextView tvAsmtType;

        MyItemViewHolder(View itemView) {
            super(itemView);

            containerAsmtType = itemView.findViewById(R.id.container_asmt_type);
            tvAsmtType = itemView.findViewById(R.id.tv_asmt_type);
        }
    }


    public static class MyHeaderViewHolder extends HeaderViewHolder {

        private final TextView tvSectionedHeader;

        MyHeaderViewHolder(View itemView) {
            super(itemView);

            tvSectionedHeader = itemView.findViewById(R.id.tv_header_title);
        }
    }


    public interface AsmtTypeSelectionListener {
        void onOptionSelected(int section, int index, EvalMenuList.SubMenu asmtType);
    }

    private class ListViewsListener implements View.OnClickListener {

        int section, position;

        ListViewsListener(int section, int position) {
            this.section = section;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container_asmt_type:
                    // The selection is stored before the callback runs, and the listener must have
                    // been registered through setOnItemClickListener before any tap.
                    mSelectedSection = section;
                    mSelectedIndex = position;
                    mAsmtTypeSelectionListener.onOptionSelected(section, position, mAsmtTypeList.get(section).get(position));
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
