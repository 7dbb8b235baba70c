/*
 * Shows training submenus in a grid, one section with a sticky header for each inner list, and
 * tracks one selected item by section and position. A header hides its title when the section's
 * first item has the blank menu header. Each item shows its icon, its title with a count, and an
 * arrow. setSelectedItem or a tap changes the selection, and a tap also reports the item to the
 * listener. Either way every row is rebound, so only the matching row is highlighted, and only on
 * non-mobile layouts.
 */
package com.britebex.people.training.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.britebex.people.R
import com.britebex.people.action_plan.add.sticky_header_recycler_view.StickyHeaderGridAdapter
import com.britebex.people.training.constants.TrainingMenuList

class TrainingTypeListingSectionAdapter(
    val mContext: Context,
    val mListList: List<List<TrainingMenuList.SubMenu>>,
) :
    StickyHeaderGridAdapter() {
    /**
     * Must be set through setOnItemClickListener before any item is tapped, since the click
     * handler dereferences it with !!.
     */
    private var mTrainingTypeSelectionListener: TrainingTypeSelectionListener? = null

    interface TrainingTypeSelectionListener {
        fun onOptionSelected(section: Int, position: Int, list: TrainingMenuList.SubMenu?)
    }

    fun setOnItemClickListener(trainingTypeSelectionListener: TrainingTypeSelectionListener?) {
        mTrainingTypeSelectionListener = trainingTypeSelectionListener
    }

    override fun getSectionCount(): Int {
        return mListList.size
    }

    override fun getSectionItemCount(section: Int): Int {
        return mListList[section].size
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): HeaderViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_assessment_types_section, parent, false)
        return MyHeaderViewHolder(v)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): ItemViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_assessment_types_item, parent, false)
        return MyItemViewHolder(v)
    }

    /**
     * Selection starts at section 0, position 0, so the first item is highlighted until another is
     * chosen.
     */
    private var mSelectedIndex = 0
    private var mSelectedSection = 0
    /**
     * Matches the item by reference, not equality; an item found in no section falls back to
     * section 0, position 0.
     */
    fun setSelectedItem(trainingType: TrainingMenuList.SubMenu) {
        mSelectedSection = getSectionByTrainingType(trainingType)
        mSelectedIndex = getIndexByTrainingType(trainingType)
        notifyDataSetChanged()
    }

    // Every item of each section is compared
    private fun getSectionByTrainingType(trainingType: TrainingMenuList.SubMenu): Int {
        for (i in mListList.indices) {
            if (mListList[i].any { it === trainingType }) {
                return i
            }
        }
        return 0
    }

    /**
     * Returns only the position within the first section that holds the item; with lists
     * [[a,b],[c,d]] and d, this gives 1, paired with section 1 from getSectionByTrainingType.
     */
    private fun getIndexByTrainingType(trainingType: TrainingMenuList.SubMenu): Int {
        for (i in mListList.indices) {
            for (j in mListList[i].indices) {
                if (mListList[i][j] === trainingType) {
                    return j
                }
            }
        }
        return 0
    }


    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, section: Int) {
        val mHeaderHolder = viewHolder as MyHeaderViewHolder
        // Reads the header from the section's first item, so every section needs at least one
        // item; a header equal to the blank string, ignoring case, hides the title view.
        if (mListList[section][0].menuHeader().equals(
                mContext.resources.getString(R.string.menu_blank),
                ignoreCase = true)) {
            mHeaderHolder.tvSectionedHeader.visibility = View.GONE
        } else {
            mHeaderHolder.tvSectionedHeader.visibility = View.VISIBLE
            mHeaderHolder.tvSectionedHeader.text =
                mListList[section][0].menuHeader()
        }
    }

    override fun onBindItemViewHolder(
        itemViewHolder: ItemViewHolder,
        section: Int,
        position: Int,
    ) {
        val mItemHolder = itemViewHolder as MyItemViewHolder
        // Puts the item's icon on the left and the arrow on the right; 0 leaves top and bottom
        // empty.
        mItemHolder.tvType.setCompoundDrawablesWithIntrinsicBounds(
            mListList[section][position].icon,
            0,
            R.drawable.ic_menu_arrow,
            0)
        mItemHolder.tvType.text =
            mContext.getString(R.string.submenu_counts,
                mContext.getString(mListList[section][position].title),mListList[section][position].itemCount)

        // The selection is only highlighted on non-mobile layouts
        if (mSelectedSection == section &&
            mSelectedIndex == position &&
            !mContext.resources.getBoolean(R.bool.isMobile)){
            mItemHolder.containerType.isSelected = true
            mItemHolder.tvType.compoundDrawableTintList = ColorStateList.valueOf(
                mContext.getColor(R.color.colorPrimary))
            mItemHolder.tvType.setTextColor(mContext.getColor(R.color.colorPrimary))
        }else{
            // Both branches set selection, tint and text colour, so a recycled holder does not
            // keep the highlight of an earlier row.
            mItemHolder.containerType.isSelected = false
            mItemHolder.tvType.compoundDrawableTintList = ColorStateList.valueOf(
                mContext.getColor(R.color.app_dark_grey))
            mItemHolder.tvType.setTextColor(mContext.getColor(R.color.app_dark_grey))
        }

        // A new listener on each bind captures this row's section and position, so a recycled view
        // reports the row it now shows.
        mItemHolder.containerType.setOnClickListener(ListViewsListener(section, position))

    }

    class MyHeaderViewHolder(itemView: View) : HeaderViewHolder(itemView) {
        val tvSectionedHeader: TextView = itemView.findViewById(R.id.tv_header_title)
    }

    private class MyItemViewHolder(v: View) : ItemViewHolder(v) {
        val tvType: TextView = v.findViewById(R.id.tv_asmt_type)
        val containerType: RelativeLayout = v.findViewById(R.id.container_asmt_type)
    }



    private inner class ListViewsListener(var section: Int, var position: Int) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.container_asmt_type -> {
                    // Stores the tapped row as selected, reports it, then rebinds all rows so the
                    // old highlight clears and the new one shows.
                    mSelectedSection = section
                    mSelectedIndex = position
                    mTrainingTypeSelectionListener!!.onOptionSelected(section,
                        position,
                        mListList[section][position])
                    notifyDataSetChanged()
                }
            }
        }
    }



}
