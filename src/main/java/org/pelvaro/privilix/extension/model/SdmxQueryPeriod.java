/*
 * Pairs a query year with an optional sub-year period. hasPeriod is fixed at construction, while
 * period stays mutable.
 */
package org.pelvaro.privilix.extension.model;

public class SdmxQueryPeriod {

    private final boolean hasPeriod;
    private Integer period;
    private final int year;

    public SdmxQueryPeriod(int year, boolean hasPeriod, Integer period) {
        this.hasPeriod = hasPeriod;
        this.period = period;
        this.year = year;

    }

    public boolean hasPeriod() {
        return hasPeriod;
    }

    public Integer getPeriod() {
        return period;
    }

    public int getYear() {
        return year;
    }

    /**
     * Changes only period; hasPeriod keeps its constructor value, so the two can disagree.
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }
}
