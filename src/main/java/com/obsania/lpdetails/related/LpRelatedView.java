/*
 * Declares view callbacks for receiving related items, loading more, and hiding progress.
 */
package com.obsania.lpdetails.related;

import java.util.List;

public interface LpRelatedView {
    void updateRelatedAdapter(List<RelatedDto> relatedDto);

    void loadMore();

    void hideProgressBar();
}
