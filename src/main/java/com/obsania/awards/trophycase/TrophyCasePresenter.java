/*
 * Starts loading trophy case entries; results reach the view asynchronously.
 */
package com.obsania.awards.trophycase;

public interface TrophyCasePresenter {

    void getTrophyCase();
}
