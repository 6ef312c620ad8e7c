/*
 * Feeds an ExpandableListView of search tags that the user ticks to build a filter. A group is
 * either an AdvanceSearchModel category, whose children are AdvanceSearchParentModel tags, or an
 * AdvanceSearchParentModel tag, whose children are AdvanceSearchChildModel sub tags; any other
 * object is a group with no children. A category's child row holds a nested list, backed by a new
 * adapter of this class over just that tag and sharing checkList and filterListener, so ticks at
 * any level land in one list of selected tag IDs. After each tick filterListener receives that
 * list, and ticks are refused while AdvSearchActivity.isLoadMoreInProgress is set.
 */
package com.obsania.advancedsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.R;
import com.model.AdvanceSearchChildModel;
import com.model.AdvanceSearchModel;
import com.model.AdvanceSearchParentModel;
import com.utils.CustomExpandableListView;

import java.util.ArrayList;

public class AdvSrchExpandableAdapter extends BaseExpandableListAdapter {
    private Context _context;
    /**
     * A mixed list of group objects, where the type of each entry decides its row style and what
     * its children are.
     */
    public ArrayList<Object> advanceSearchModels;
    /**
     * Nested adapters created in getChildView receive null here.
     */
    private ExpandableListView expandableListView;
    /**
     * Holds the selected tag IDs, shared by reference with nested adapters and passed to
     * filterListener after every toggle. A toggle adds an ID only when it is absent, so this path
     * never adds duplicates.
     */
    public ArrayList<String> checkList;
    /**
     * Because this is static, every instance, nested ones included, writes the same value. Each
     * bind reassigns it, and each click handler reassigns it from its own position before reading
     * it.
     */
    public static String tagid = "";
    /**
     * Receives the shared checkList through enableOrDisableFilter after every change to it.
     */
    private AdvanceSearchFilter filterListener;
    public boolean childIndic = true;

    public AdvSrchExpandableAdapter(Context context,
                                    ArrayList<Object> advanceSearchModelArrayList,
                                    ExpandableListView expandableListView,
                                    ArrayList<String> checkList,
                                    AdvanceSearchFilter filterListener) {
        this._context = context;
        this.advanceSearchModels = advanceSearchModelArrayList;
        this.expandableListView = expandableListView;
        this.checkList = checkList;
        this.filterListener = filterListener;
    }

    @Override
    public int getGroupCount() {
        return this.advanceSearchModels.size();
    }

    /**
     * Categories count their tag details and tags count their sub tags; any other group type has
     * zero children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
            count = ((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).getTagDetails().size();
        } else if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
            count = ((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getSubTagDetails().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.advanceSearchModels.get(groupPosition);
    }

    /**
     * Returns null for group types other than the two models, which matches the zero count above.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
            object = ((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).getTagDetails().get(childPosition);
        } else if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
            object = ((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getSubTagDetails().get(childPosition);
        }
        return object;
    }

    /**
     * IDs are plain positions and hasStableIds reports false, so an entry's ID changes whenever
     * its position does.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTtl = "";
        View table_view;
        String matchedStatus = "";
        boolean isMetaData = false;
        // Group rows reuse convertView, so a property set in one type branch carries over to a
        // later row unless that row sets it again.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            table_view = layoutInflater.inflate(R.layout.list_group, null);
        } else {
            table_view = convertView;
        }

        /* Assign Group view items to variables accordingly */

        TextView listHeaderTextView = (TextView) table_view.findViewById(R.id.lblListHeader);
        final CheckedTextView checkBox = (CheckedTextView) table_view.findViewById(R.id.grp_cb);
        ImageView expindic = (ImageView) table_view.findViewById(R.id.exp_grp_indicator);
        LinearLayout vv = (LinearLayout) table_view.findViewById(R.id.linearlayout_list_group);

        /* Set textview value accordingly */

        if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
            // A category row gets a gray background, a bold header and no check box. Only
            // categories read isMetadata, which later keeps their text black when their status
            // disables them.
            vv.setBackgroundColor(_context.getResources().getColor(R.color.mild_gray));
            listHeaderTextView.setTextColor(_context.getResources().getColor(R.color.black));
            headerTtl = ((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).getTitle();
            matchedStatus = ((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).getMatchedStatus();
            isMetaData = ((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).isMetadata();
            listHeaderTextView.setTypeface(null, Typeface.BOLD);
            checkBox.setVisibility(View.GONE);

            /* Expand/collapse indicator */

            if (((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).getTagDetails().size() > 0) {
                // The arrow shows only when the group has children, pointing down while expanded
                // and right while collapsed.
                if (isExpanded) {
                    expindic.setImageDrawable(_context.getResources().getDrawable(R.drawable.down_arrow));
                } else {
                    expindic.setImageDrawable(_context.getResources().getDrawable(R.drawable.right_arrow));
                }
            } else {
                expindic.setImageDrawable(null);
            }
        } else if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
            // A tag row is white, and its visible check box toggles this tag's ID in checkList.
            vv.setBackgroundColor(_context.getResources().getColor(R.color.white));
            listHeaderTextView.setTextColor(_context.getResources().getColor(R.color.black));
            headerTtl = ((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getTitle();
            checkBox.setVisibility(View.VISIBLE);
            matchedStatus = ((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getMatchedStatus();

            /* Expand/collapse indicator */

            if (((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getSubTagDetails().size() > 0) {
                if (isExpanded) {
                    expindic.setImageDrawable(_context.getResources().getDrawable(R.drawable.down_arrow));
                } else {
                    expindic.setImageDrawable(_context.getResources().getDrawable(R.drawable.right_arrow));
                }
            } else {
                expindic.setImageDrawable(null);
            }


            /* Check box on click */

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While more results are loading, a click only shows a toast and leaves the
                    // selection unchanged.
                    if (!AdvSearchActivity.isLoadMoreInProgress) {
                        // tagid is read again here because other binds overwrite the shared static
                        // after this listener was created.
                        tagid = ((AdvanceSearchParentModel) advanceSearchModels.get(groupPosition)).getTagId();
                        if (checkList.contains(tagid)) {
                            /* When already in list remove it */
                            checkList.remove(tagid);
                            // notifyDataSetChanged rebinds the rows so that the check mark set
                            // below reflects the new membership.
                            notifyDataSetChanged();
                        } else {
                            /* when not in list add it */
                            checkList.add(tagid);
                            notifyDataSetChanged();
                        }
                        // The listener receives the same list object that this adapter keeps
                        // changing.
                        filterListener.enableOrDisableFilter(checkList);
                    } else {
                        Toast.makeText(_context, "Please wait, loading content already in progress...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        /* Set the Group text */

        listHeaderTextView.setText(headerTtl);
        /*Disable the check boxes when matchedStatus is 0 or 2*/

        if (matchedStatus.equalsIgnoreCase("0") || matchedStatus.equalsIgnoreCase("2")) {
            // A status of 0 or 2 disables the check box and removes its click listener.
            // getMatchedStatus must not return null here because equalsIgnoreCase is called on it,
            // while other group types keep the empty default and stay enabled.
            checkBox.setEnabled(false);
            checkBox.setCheckMarkDrawable(R.drawable.checkbox_normal_disable);
            // Disabled rows are grayed to #A4A69A unless the group is metadata, e.g. a tag with
            // status 2 shows gray text.
            if (isMetaData) {
                listHeaderTextView.setTextColor(this._context.getResources().getColor(R.color.black));
            } else {
                listHeaderTextView.setTextColor(Color.parseColor("#A4A69A"));
            }
            checkBox.setOnClickListener(null);
        } else {
            listHeaderTextView.setTextColor(this._context.getResources().getColor(R.color.black));
            /* Check box background selector */

            checkBox.setCheckMarkDrawable(R.drawable.checkbox_normal);
            checkBox.setEnabled(true);
        }
        // This runs after the status branch, so for tag groups it replaces the drawable chosen
        // there, the disabled one included, with one that reflects membership in checkList.
        if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
            /* Check mark reflects whether the tag is selected */
            tagid = ((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getTagId();
            if (checkList.contains(tagid)) {
                checkBox.setCheckMarkDrawable(R.drawable.checkbox_pressed);
            } else {
                checkBox.setCheckMarkDrawable(R.drawable.checkbox_normal);
            }
        }
        return table_view;
    }

    /**
     * Child rows are inflated fresh on every call and never taken from convertView, which is why
     * the check box can receive its state before any listener is attached.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String title;
        String matchedStatus;
        final LayoutInflater inflater;
        View rowview;
        // Category children are cast to AdvanceSearchParentModel and tag children to
        // AdvanceSearchChildModel, so the models' lists must hold exactly those types.
        if (advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
            title = ((AdvanceSearchParentModel) ((AdvanceSearchModel) advanceSearchModels.get(groupPosition)).getTagDetails().get(childPosition)).getTitle();
            matchedStatus = ((AdvanceSearchParentModel) ((AdvanceSearchModel) advanceSearchModels.get(groupPosition)).getTagDetails().get(childPosition)).getMatchedStatus();
            tagid = ((AdvanceSearchParentModel) ((AdvanceSearchModel) advanceSearchModels.get(groupPosition)).getTagDetails().get(childPosition)).getTagId();
        } else if (advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
            title = ((AdvanceSearchChildModel) ((AdvanceSearchParentModel) advanceSearchModels.get(groupPosition)).getSubTagDetails().get(childPosition)).getTitle();
            matchedStatus = ((AdvanceSearchChildModel) ((AdvanceSearchParentModel) advanceSearchModels.get(groupPosition)).getSubTagDetails().get(childPosition)).getMatchedStatus();
            tagid = ((AdvanceSearchChildModel) ((AdvanceSearchParentModel) advanceSearchModels.get(groupPosition)).getSubTagDetails().get(childPosition)).getTagId();
        } else {
            // Unknown group types get an empty title and status and leave tagid unchanged.
            title = "";
            matchedStatus = "";
        }
        // A category's child is itself a tag with sub tags, so it is shown as a one-group nested
        // list over a single-item list, with the list indicators cleared so only the rows' own
        // arrow images show.
        if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
            inflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.expandable_child, null);
            ArrayList<Object> list = new ArrayList<Object>();
            list.add(getChild(groupPosition, childPosition));
            CustomExpandableListView child = (CustomExpandableListView) rowview.findViewById(R.id.exp_child);
            // Sharing checkList and filterListener makes ticks inside the nested list update the
            // same selection, and null takes the place of the list view reference.
            child.setAdapter(new AdvSrchExpandableAdapter(this._context, list, null, checkList, filterListener));
            child.setGroupIndicator(null);
            child.setChildIndicator(null);
        } else {
            inflater = (LayoutInflater) this._context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.list_item, null);

            /* Assign value to the variables */
            TextView client = (TextView) rowview.
                    findViewById(R.id.lblListItem);
            final ImageView indicator = (ImageView) rowview
                    .findViewById(R.id.exp_child_indicator);
            final CheckBox checkBox = (CheckBox) rowview.findViewById(R.id.explv_cb);
            // Sub tags never expand, so their arrow stays hidden.
            indicator.setVisibility(View.GONE);

            /*Condition for checkbox when matchedStatus is 0 or 2*/

            if (matchedStatus.equalsIgnoreCase("0") || matchedStatus.equalsIgnoreCase("2")) {
                // The same status rule as for group rows applies: 0 or 2 disables the box, and
                // otherwise the selector drawable supplies the checked and unchecked looks.
                checkBox.setEnabled(false);
                checkBox.setButtonDrawable(R.drawable.checkbox_normal_disable);
            } else {
                checkBox.setEnabled(true);
                checkBox.setButtonDrawable(R.drawable.cb_selector_adv);
            }

            // Initial checked state from the tag id; the listener below adds or removes it
            String ti = "";
            // ti is looked up separately from the shared tagid, and a ClassCastException is logged
            // and leaves ti at its default.
            try {
                if (advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
                    ti = ((AdvanceSearchParentModel) ((AdvanceSearchModel) advanceSearchModels.get(groupPosition)).getTagDetails().get(childPosition)).getTagId();
                } else if (advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
                    ti = ((AdvanceSearchChildModel) ((AdvanceSearchParentModel) advanceSearchModels.get(groupPosition)).getSubTagDetails().get(childPosition)).getTagId();
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // This is set before the listener exists, so the initial state does not count as a
            // toggle.
            checkBox.setChecked(checkList.contains(ti));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The toggle goes by membership in checkList rather than by isChecked.
                    if (!AdvSearchActivity.isLoadMoreInProgress) {
                        try {
                            tagid = ((AdvanceSearchChildModel) ((AdvanceSearchParentModel) advanceSearchModels.get(groupPosition)).getSubTagDetails().get(childPosition)).getTagId();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        if (checkList.contains(tagid)) {
                            /* When already in list remove it */
                            checkList.remove(tagid);
                            notifyDataSetChanged();
                        } else {
                            /* when not in list add it */
                            checkList.add(tagid);
                            notifyDataSetChanged();
                        }
                        filterListener.enableOrDisableFilter(checkList);
                    } else {
                        // During a load the tick is reverted. The listener is detached so that
                        // setChecked(!isChecked) does not re-enter this method, and then it is
                        // attached again.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(!isChecked);
                        buttonView.setOnCheckedChangeListener(this);
                        Toast.makeText(_context, "Please wait, loading content already in progress...", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            /*setting the text to the view*/

            client.setText(title);
        }
        return rowview;
    }

    /**
     * Returns true only when the group has at least one child; other group types report false.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        boolean isSelectable = false;
        if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchModel) {
            isSelectable = ((AdvanceSearchModel) this.advanceSearchModels.get(groupPosition)).getTagDetails().size() > 0 ? true : false;
        } else if (this.advanceSearchModels.get(groupPosition) instanceof AdvanceSearchParentModel) {
            isSelectable = ((AdvanceSearchParentModel) this.advanceSearchModels.get(groupPosition)).getSubTagDetails().size() > 0 ? true : false;
        }
        return isSelectable;
    }
}
