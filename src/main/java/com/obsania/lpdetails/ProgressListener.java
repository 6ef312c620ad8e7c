/*
 * Callback receiving a progress update given as an integer percentage.
 */
package com.obsania.lpdetails;

public interface ProgressListener {

    void updateProgress(int percentage);

}
