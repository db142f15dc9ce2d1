/*
 * Plain data holder for usage counters and dates that BaseApplication loads from and saves to
 * statistics.json. The run counters are raised on each fully initialized start. ApplicationRater
 * compares its "since last" counter and date against its thresholds, and resets them when the user
 * answers its dialog.
 */
package org.garrilio.roamingcallcontrol.model.statistics;

import java.util.Date;

public class Statistics {
    private Date firstApplicationRunDate;
    private Date lastApplicationRaterDate;
    private Date lastPremiumNotifierDate;

    private Integer numberOfApplicationRuns;
    /**
     * Compared against 5 or 10 by ApplicationRater, and set to 0 by its remindLater.
     */
    private Integer numberOfApplicationRunsSinceLastApplicationRater;
    private Integer numberOfApplicationRunsSinceLastPremiumNotifier;

    private Integer numberOfCorrectedCalls;

    public Statistics() {
        this.firstApplicationRunDate = new Date();
        // Both "last shown" dates start as the very same Date object as the first run date.
        // ApplicationRater treats equality with the first run date as "never shown", so a fresh
        // object counts as never shown until a setter replaces the date.
        this.lastApplicationRaterDate = this.firstApplicationRunDate;
        this.lastPremiumNotifierDate = this.firstApplicationRunDate;

        this.numberOfApplicationRuns = 0;
        this.numberOfApplicationRunsSinceLastApplicationRater = 0;
        this.numberOfApplicationRunsSinceLastPremiumNotifier = 0;

        this.numberOfCorrectedCalls = 0;
    }

    public Date getFirstApplicationRunDate() {
        return firstApplicationRunDate;
    }

    public void setFirstApplicationRunDate(Date firstApplicationRunDate) {
        this.firstApplicationRunDate = firstApplicationRunDate;
    }

    public Date getLastApplicationRaterDate() {
        return lastApplicationRaterDate;
    }

    public void setLastApplicationRaterDate(Date lastApplicationRaterDate) {
        this.lastApplicationRaterDate = lastApplicationRaterDate;
    }

    public Date getLastPremiumNotifierDate() {
        return lastPremiumNotifierDate;
    }

    public void setLastPremiumNotifierDate(Date lastPremiumNotifierDate) {
        this.lastPremiumNotifierDate = lastPremiumNotifierDate;
    }

    public Integer getNumberOfApplicationRuns() {
        return numberOfApplicationRuns;
    }

    public void setNumberOfApplicationRuns(Integer numberOfApplicationRuns) {
        this.numberOfApplicationRuns = numberOfApplicationRuns;
    }

    public Integer getNumberOfApplicationRunsSinceLastApplicationRater() {
        return numberOfApplicationRunsSinceLastApplicationRater;
    }

    public void setNumberOfApplicationRunsSinceLastApplicationRater(Integer numberOfApplicationRunsSinceLastApplicationRater) {
        this.numberOfApplicationRunsSinceLastApplicationRater = numberOfApplicationRunsSinceLastApplicationRater;
    }

    public Integer getNumberOfApplicationRunsSinceLastPremiumNotifier() {
        return numberOfApplicationRunsSinceLastPremiumNotifier;
    }

    public void setNumberOfApplicationRunsSinceLastPremiumNotifier(Integer numberOfApplicationRunsSinceLastPremiumNotifier) {
        this.numberOfApplicationRunsSinceLastPremiumNotifier = numberOfApplicationRunsSinceLastPremiumNotifier;
    }

    public Integer getNumberOfCorrectedCalls() {
        return numberOfCorrectedCalls;
    }

    public void setNumberOfCorrectedCalls(Integer numberOfCorrectedCalls) {
        this.numberOfCorrectedCalls = numberOfCorrectedCalls;
    }
}
