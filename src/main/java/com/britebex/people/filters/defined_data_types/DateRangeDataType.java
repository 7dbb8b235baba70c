/*
 * Date-range choices for filters: four presets defined by day offsets from today, plus CUSTOM,
 * whose start and end come from setCustomDateRange. Each constant maps to a radio-button id, and
 * getDateRangeType maps a checked button back to its constant. Enum constants are single shared
 * instances, so a custom range set on CUSTOM stays in place for every later reader until it is set
 * again.
 */
package com.britebex.people.filters.defined_data_types;

import com.britebex.people.R;
import com.britebex.people.util.DateService;

public enum DateRangeDataType {

    /**
     * The first argument is the start offset in days and the second the end offset. -6 through 0
     * covers seven day values counting both ends, which matches the "Last 7 Days" title. The other
     * presets follow the same pattern, for example -29 through 0 for 30 days.
     */
    SEVEN_DAYS(-6, 0),
    THIRTY_DAYS(-29, 0),
    SIXTY_DAYS(-59, 0),
    NINETY_DAYS(-89, 0),
    CUSTOM(0, 0);

    private final String DATE_RANGE_CUSTOM = "Custom (maximum 180 Days)";

    private final String DATE_RANGE_7_DAYS = "Last 7 Days";
    private final String DATE_RANGE_30_DAYS = "Last 30 Days";
    private final String DATE_RANGE_60_DAYS = "Last 60 Days";
    private final String DATE_RANGE_90_DAYS = "Last 90 Days";

    /**
     * startDate and endDate are read back only for CUSTOM. The presets work out their dates in the
     * getters.
     */
    private String startDate;
    private String endDate;
    private final int startingDays;

    /**
     * This runs once, when the enum is first loaded; preset start dates are recomputed from the
     * stored offset on every call.
     */
    DateRangeDataType(int mStartingDays, int mEndingDate) {

        startingDays = mStartingDays;
        startDate = DateService.getDayUpdatedCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD, mStartingDays);
        endDate = DateService.getDayUpdatedCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD, mEndingDate);
    }

    public String getTitle() {
        switch (this) {
            case SEVEN_DAYS:
                return DATE_RANGE_7_DAYS;
            case THIRTY_DAYS:
                return DATE_RANGE_30_DAYS;
            case SIXTY_DAYS:
                return DATE_RANGE_60_DAYS;
            case NINETY_DAYS:
                return DATE_RANGE_90_DAYS;
            case CUSTOM:
                return DATE_RANGE_CUSTOM;

        }
        return "";
    }

    public String getStartDate() {
        switch (this) {
            case CUSTOM:
                return startDate;
            default:
                return DateService.getDayUpdatedCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD, startingDays);
        }
    }

    public String getEndDate() {
        switch (this) {
            case CUSTOM:
                return endDate;
            default:
                // Presets ignore the stored endDate and read the current date on each call.
                return DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD);
        }
    }

    public int getCheckedBtnId() {
        switch (this) {
            case SEVEN_DAYS:
                return R.id.rb_last_7_days;
            case THIRTY_DAYS:
                return R.id.rb_last_30_days;
            case SIXTY_DAYS:
                return R.id.rb_last_60_days;
            case NINETY_DAYS:
                return R.id.rb_last_90_days;
            case CUSTOM:
                return R.id.rb_custom_date;
        }
        return 0;
    }


    public String getValue() {
        switch (this) {
            case SEVEN_DAYS:
                return DATE_RANGE_7_DAYS;
            case THIRTY_DAYS:
                return DATE_RANGE_30_DAYS;
            case SIXTY_DAYS:
                return DATE_RANGE_60_DAYS;
            case NINETY_DAYS:
                return DATE_RANGE_90_DAYS;
            case CUSTOM:
                // For CUSTOM the value is the two stored date strings joined by " to ", in
                // YYYYMMDD format unless setCustomDateRange was given another format.
                return startDate + " to " + endDate;
        }
        return "";
    }

    public void setCustomDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Returns null when no constant's button id matches selectedBtnId.
     */
    public  static DateRangeDataType getDateRangeType(int selectedBtnId) {
        for (DateRangeDataType dateRange : values()) {
            if (dateRange.getCheckedBtnId() == selectedBtnId) {
                return dateRange;
            }
        }
        return null;
    }

    public static int getMinCustomStartDate() {
        // -179 follows the same inclusive counting as the presets: offsets -179 through 0 give 180
        // day values, the maximum named in the custom title.
        return -180 + 1;
    }


}
