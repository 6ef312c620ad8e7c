/*
 * Callback contract for reporting which option row the user tapped.
 */
package com.obsania.moreoption;

import com.dto.MoreOption;

public interface OptionListener {
    void selectedOption(MoreOption option);
}
