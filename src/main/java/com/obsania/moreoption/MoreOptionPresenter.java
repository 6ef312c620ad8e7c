/*
 * Contract for building the more-options list and a list of organisation strings.
 */
package com.obsania.moreoption;

import com.dto.MoreOption;

import java.util.List;

public interface MoreOptionPresenter {
    List<MoreOption> getOptionList();
    List<String> getOrgList();
}
