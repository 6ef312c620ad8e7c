/*
 * Receives the outcome of the date range dialog: a validated range, or cancellation.
 */
package com.obsania.awards.leaderboard;

public interface DateSelectionListener {

    public void customDateRange(String fromDate, String toDate);

    public void dialogCancel();
}
