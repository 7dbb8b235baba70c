package com.britebex.people.views;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.managers.AppStatusManager;
import com.britebex.people.util.ColorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Horizontal strip of at most five employee cells. With more employees, the fifth cell becomes a
 * "+N More" overflow cell.
 */
public class EmployeesView extends LinearLayout {

    private static final String LOG_TAG = EmployeesView.class.getName();
    private int mSeparatorWidth;
    private int mSeparatorHeight;
    private int mSeparatorColor;
    private TypedArray mTypedArray;
    private Context mContext;
    private List<? extends EmployeeList> mEmployees;

    public enum SortBy {
        EMPLOYEE_STATUS,
        EMPLOYEE_NAME
    }

    private int mViewHeight;

    public EmployeesView(Context context) {
        this(context, null);
    }

    public EmployeesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmployeesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmployeesView, defStyleAttr, 0);
        mViewHeight = mTypedArray.getDimensionPixelSize(3, 0);
        mSeparatorWidth = mTypedArray.getDimensionPixelSize(R.styleable.EmployeesView_separatorWidth, 0);
        mSeparatorHeight = mTypedArray.getDimensionPixelSize(R.styleable.EmployeesView_separatorHeight, 0);
        mSeparatorColor = mTypedArray.getColor(R.styleable.EmployeesView_separatorColor, 0);
        mTypedArray.recycle();
        setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 5 matches the five-cell cap. Fewer cells keep a fifth of the width each
        // and leave the rest empty, rather than stretching.
        setWeightSum(5);
        setClickable(true);
    }

    /**
     * The list is sorted in place, so the caller's own list order changes. It must be non-null
     * whenever sortByArray is non-empty, because sorting dereferences it.
     */
    public void setEmployees(List<? extends EmployeeList> mEmployees, SortBy[] sortByArray) {
        this.mEmployees = mEmployees;
        // Sorting as per parameters received
        sortEmployeeList(sortByArray);

        int employeeCount = 0;
        if (mEmployees != null) {
            employeeCount = mEmployees.size();
        }

        if (employeeCount < 0) {
            // There should be at least one employee in this view
            throw new RuntimeException("Employee count should be greater than 0");
        }

        // Old cells are cleared so repeated calls rebuild the strip instead of appending to it.
        removeAllViews();

        createEmployeeImageCollage(employeeCount);

        setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        invalidate();
    }

    private void sortEmployeeList(SortBy[] sortByArray) {
        if (sortByArray != null && sortByArray.length > 0) {
            // Each entry re-sorts the whole list in array order. Collections.sort is stable, so
            // the last entry is the primary key and earlier ones break ties. For example,
            // {EMPLOYEE_STATUS, EMPLOYEE_NAME} orders by name, and equal names stay in descending
            // status order.
            for (SortBy element : sortByArray) {
                if (element == SortBy.EMPLOYEE_STATUS) {
                    // Sort list descending
                    Collections.sort(mEmployees, (custom1, custom2) -> Integer.compare(custom2.getEmployeeStatus(),
                            custom1.getEmployeeStatus()));
                }
                // Case is folded with the default locale's toUpperCase. A null name throws here.
                if (element == SortBy.EMPLOYEE_NAME) {
                    // Sort list ascending
                    Collections.sort(mEmployees, (custom1, custom2) ->
                            custom1.getEmployeeName().toUpperCase().compareTo(custom2.getEmployeeName().toUpperCase()));
                }
            }
        }
    }

    private void createEmployeeImageCollage(int employeesCount) {
        // Indices 0 to 4 at most. Index 4 is the overflow cell whenever the list holds six or
        // more.
        for (int i = 0; i < (employeesCount > 5 ? 5 : employeesCount); i++) {
            addView(getEmployeeView(i));
        }
    }

    /**
     * Method to get linear layout for each employee.
     * Layout contains image view (user image + close ap status image) and text view (user name)
     *
     * @param position - position of employee
     * @return - layout containing image and text
     */
    private LinearLayout getEmployeeView(int position) {

        // Create parent linear layout
        LinearLayout employeeView = new LinearLayout(mContext);
        // Width 0 with weight 1 lets the parent's weight sum of 5 give each cell one fifth.
        employeeView.setLayoutParams(new LayoutParams(0, WRAP_CONTENT, 1));
        employeeView.setOrientation(LinearLayout.VERTICAL);
        employeeView.setGravity(Gravity.CENTER);
        // Set padding for overall view
        employeeView.setPadding(getDp(5), getDp(5), getDp(5), getDp(5));

        // Create image container
        FrameLayout imageLayout = new FrameLayout(mContext);
        imageLayout.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

        // Add extra bg if needed
        CircularImageView bgImage = new CircularImageView(mContext);
        LayoutParams bgImageParams = new LayoutParams(getDp(35), getDp(35));
        bgImage.setLayoutParams(bgImageParams);
        bgImage.setBgColor(ColorHelper.getColor(R.color.colorPrimary));

        // Add white border around bg
        bgImage.setBorderWidth(getDp(1));
        bgImage.setBorderColor(ColorHelper.getColor(R.color.white));

        // If 6 employees present, show only last image. bg eliminates the overlapping user images
        if ((mEmployees.size() == 6) && (position >= 4)) {
            imageLayout.addView(bgImage);
        } else if ((mEmployees.size() > 6) && (position >= 4)) {
            /*      Add bg image only when total employees are greater than 6 */

            imageLayout.addView(bgImage);

            // Add one more image for margin
            bgImage = new CircularImageView(mContext);
            LayoutParams bgParams = LinearLayout.LayoutParams.class.cast(bgImageParams);
            bgParams.setMargins(getDp(5), 0, 0, 0);
            bgImage.setLayoutParams(bgParams);
            bgImage.setBgColor(ColorHelper.getColor(R.color.colorPrimary));

            // Add white border around bg
            bgImage.setBorderWidth(getDp(1));
            bgImage.setBorderColor(ColorHelper.getColor(R.color.white));

            // And then add bg image
            imageLayout.addView(bgImage);
        }

        CircularImageView userImage = new CircularImageView(mContext);
        LayoutParams employeeImageParams = new LayoutParams(getDp(35), getDp(35));
        if ((mEmployees.size() == 6) && (position >= 4)) {
            /*      Add left margin to image if it's last one and there are 6 employees in the list */

            // Add margin to the left
            LinearLayout.LayoutParams nonFirstLayoutParams = LinearLayout.LayoutParams.class.cast(employeeImageParams);
            nonFirstLayoutParams.setMargins(getDp(5), 0, 0, 0);
            userImage.setLayoutParams(nonFirstLayoutParams);
        } else if ((mEmployees.size() > 6) && (position >= 4)) {

            /*      Add margin only at last image */

            // Add margin to the left
            LinearLayout.LayoutParams nonFirstLayoutParams = LinearLayout.LayoutParams.class.cast(employeeImageParams);
            nonFirstLayoutParams.setMargins(getDp(10), 0, 0, 0);
            userImage.setLayoutParams(nonFirstLayoutParams);
        } else {
            userImage.setLayoutParams(employeeImageParams);
        }
        userImage.setBgColor(ColorHelper.getColor(R.color.colorPrimary));
        userImage.setTextColor(ColorHelper.getColor(R.color.white));
        userImage.setTextSize(14);

        // After setting all other things, create user image
        userImage.setBorderWidth(getDp(1));
        userImage.setBorderColor(ColorHelper.getColor(R.color.white));
        userImage.setUserImage(mEmployees.get(position).getImageUrl(), mEmployees.get(position).getEmployeeName());

        // Add user image to container
        imageLayout.addView(userImage);

        // Check/Add image status
        showEmployeeStatus(imageLayout, position);

        // Add container to parent view
        employeeView.addView(imageLayout);

        // Add text
        TextView employeeText = new TextView(mContext);
        employeeText.setLayoutParams(new LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // Check if more than 5 images should be shown as a +(employeeCount - 4) view or employee name
        if ((mEmployees.size() > 5) && (position >= 4)) {
            employeeText.setText("+" + (mEmployees.size() - 4) + " More");
        } else {
            // All images should be individually shown
            employeeText.setText(mEmployees.get(position).getEmployeeName());
        }
        employeeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        employeeText.setTextColor(ColorHelper.getColor(R.color.black));
        // Only one line
        employeeText.setMaxLines(1);
        employeeText.setEllipsize(TextUtils.TruncateAt.END);
        employeeText.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        employeeText.setGravity(Gravity.CENTER);

        // Add text to parent view
        employeeView.addView(employeeText);

        // Return constructed view
        return employeeView;
    }

    private void showEmployeeStatus(FrameLayout imageLayout, int position) {
        // The overflow cell never gets a status badge because it stands for several employees.
        // With five or fewer, every cell can get one.
        if ((mEmployees.size() < 6) || (position < 4)) {

            // Check user status and then add image if user is NOT active
            ImageView employeeStatus = new ImageView(mContext);
            employeeStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_status_closed, null));
            FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // The badge sits at the top-right of the image container. Vertical gravity is unset
            // and defaults to top.
            statusParams.gravity = Gravity.RIGHT;
            employeeStatus.setLayoutParams(statusParams);

            // If employee status is in_progress, don't add any image
            if (mEmployees.get(position).getEmployeeStatus() ==
                    AppStatusManager.AppStatusConstant.AS_CLOSED.getId()) {
                imageLayout.addView(employeeStatus);
            }
        }
    }

    /**
     * Converts dp to pixels at the display density. At density 2.0, 35 becomes 70. Fractions are
     * truncated by the cast.
     */
    private int getDp(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Method to add a vertical line between two view
     *
     * @param employeeView
     */
    private void addVerticalSeparator(LinearLayout employeeView) {
        // Add a vertical separator view as well
        View verticalLine = new View(mContext);
        verticalLine.setLayoutParams(new LayoutParams(mSeparatorWidth, MATCH_PARENT));
        verticalLine.setBackgroundColor(mSeparatorColor);
        employeeView.addView(verticalLine);
    }

    /**
     * Method to add a separator view at the end of employee view
     *
     * @param employeeView
     */
    private void addHorizontalSeparator(LinearLayout employeeView) {
        // Add a horizontal separator view
        View horizontalLine = new View(mContext);
        horizontalLine.setLayoutParams(new LayoutParams(MATCH_PARENT, mSeparatorHeight));
        horizontalLine.setBackgroundColor(mSeparatorColor);
        employeeView.addView(horizontalLine);
    }

    private class ItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        }

    }

    private ArrayList<String> getAttachmentUrls() {
        ArrayList<String> actionPlanAttachments = new ArrayList<String>();
        return actionPlanAttachments;
    }

    /**
     * Items the view renders. getEmployeeName must be non-null when sorting by name.
     */
    public interface EmployeeList {
        String getImageUrl();

        String getEmployeeName();

        int getEmployeeStatus();
    }
}
