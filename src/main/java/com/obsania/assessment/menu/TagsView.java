/*
 * Callback through which a list of menu tags is handed over for display.
 */
package com.obsania.assessment.menu;

import java.util.List;

public interface TagsView {

    void updateTagsAdapter(List<MenuTagsDto> menuTagsDtoList);
}
