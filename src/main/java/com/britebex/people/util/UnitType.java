/*
 * Maps temperature units to their degree-sign labels and back; parsing returns FAHRENHEIT for null
 * or any unknown label.
 */
package com.britebex.people.util;

public enum UnitType {
    FAHRENHEIT,CELSIUS;

    public String getReadingTypeText() {
        switch (this) {
            case FAHRENHEIT:
                return "\u00b0F";
            case CELSIUS:
                return "\u00b0C";
        }
        // Only reached if a constant is added without a case.
        return "";
    }

    public static UnitType getUnitType(String value) {
        if (value == null) return FAHRENHEIT;
        switch (value) {
            case "\u00b0C": return CELSIUS;
            case "\u00b0F": return FAHRENHEIT;
            default: return FAHRENHEIT;
        }
    }
}
