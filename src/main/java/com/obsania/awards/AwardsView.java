/*
 * Receives the content progress percentage from the view details request.
 */
package com.obsania.awards;

public interface AwardsView {
    void getContentProgressPercentage(String percentage);
}
