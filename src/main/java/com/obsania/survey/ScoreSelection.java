/*
 * Callback that receives a chosen score, passed as a String, not a number.
 */
package com.obsania.survey;

public interface ScoreSelection {

    void selectedScore(String score);
}
