/*
 * Shows a paged leaderboard with a pinned card for the current user, a filter spinner, an optional
 * custom date range and three sortable columns, and gets its data from a presenter that calls back
 * into the view methods. Each request clears or extends the shared list, with a trailing null as
 * the loading row. The presenter answers through updateAdapter, updateCurrentUser or
 * hideProgressBar. The static isLoading flag gates new requests: it is set false before a fetch
 * and true once a page arrives. Scrolling to the bottom of the nested scroll view asks for the
 * next page with the current filter, sort and dates.
 */
package com.obsania.awards.leaderboard;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dto.BadgeDto;
import com.dto.CurrentUserDto;
import com.dto.LeaderBoardDto;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvifen.WrapContentLinearLayoutManager;
import com.utils.Config;
import com.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the presenter's view and as the listener for clicks, spinner selection, date picks and
 * date-range callbacks, so most widgets point back to this one instance.
 */
public class LeaderBoardFragment extends Fragment implements LeaderBoardView,
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        DateSelectionListener, DatePickerDialog.OnDateSetListener, View.OnFocusChangeListener {


    private Spinner lbSpinner;
    /**
     * Tells onDateSet and updateDisplay whether the pending date-picker result belongs to the from
     * field (true) or the to field (false).
     */
    private boolean isFromDateSelected;
    private TextView txtFirstName, txtUserName, txtTotalPoints, txtRank, txtRankDesc;
    private ImageView imgUserSortArrow, imgRankSortArrow, imgPointSortArrow, imgView, imgViewFirstLetter;
    /**
     * Holds the last picked to-date, in DatePicker's zero-based month form, so ToDate can reopen
     * the picker on that day.
     */
    private int _year, _month, _day;
    private LeaderBoardAdapter leaderBoardAdapter;
    private RecyclerView leaderBoardRecylerView;
    /**
     * Backs the adapter directly; a null entry stands for the loading row and is kept only as the
     * last element.
     */
    private List<LeaderBoardDto> leaderBoardDtoList;
    private EditText edtFromDate, edtToDate;
    private LinearLayout rankSortLayout, userSortLayout, pointsLayout, currentUserLayout, dateLayout;

    private NestedScrollView nestedScrollView;

    private Button btnDateUpdate;
    private LeaderBoardPresenter leaderBoardPresenter;
    private String fromDate = "", toDate = "";

    /**
     * sortRank, sortUser and sortPoint are 0/1 toggles where 1 means the list is reversed after
     * sorting; at most one is 1 after any sort click, since each click resets the other two.
     */
    private int spinnerPosition = 0, sortRank = 0, sortUser = 0, sortPoint = 0;
    private int filterBy = 0;
    /**
     * Sort key sent to the presenter and read by sortList: rankSorting sets 7, pointSorting 4 and
     * userSorting 1, and 7 is the starting value.
     */
    private int sortBy = 7;
    private int sortOrder = 0;
    /**
     * One-based page number for the next request; reset to 1 whenever the filter, sort or dates
     * change and incremented after each page arrives.
     */
    private int pageIndex = 1;
    public String userId;
    private int pageSize = 20;
    /**
     * Same MM-dd-yyyy pattern that updateDisplay writes into the date fields, so dateValidation
     * can parse what the pickers produced.
     */
    SimpleDateFormat dfDate = new SimpleDateFormat("MM-dd-yyyy");
    private FloatingActionButton fabMoveToTop;
    private boolean spinnerTouched;
    /**
     * Static, so it is shared by every instance of this fragment; true means no request is pending
     * and another fetch or sort click may start.
     */
    private static boolean isLoading = true;

    private int visibleItemCount, totalItemCount, pastVisiblesItems;


    /**
     * Builds the views first, then the presenter, which has to exist before the spinner reports
     * its first selection because that handler calls it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        leaderBoardPresenter = new LeaderBoardPresenterImpl(getContext(), this);


        // Marks the spinner as chosen by the user; returning false lets the spinner still handle
        // the touch and open its list.
        lbSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                spinnerTouched = true;
                return false;
            }
        });
    }

    /**
     * Looks up the widgets, wires every click source to this fragment, sets up the spinner and
     * recycler, seeds the list with one loading row and installs the infinite-scroll listener.
     */
    private void initView(View view) {
        txtRank = view.findViewById(R.id.txt_rank);
        txtFirstName = view.findViewById(R.id.first_name_txt);
        txtUserName = view.findViewById(R.id.last_name_txt);
        txtTotalPoints = view.findViewById(R.id.total_points_txt);
        imgView = view.findViewById(R.id.profile_image);
        imgViewFirstLetter = view.findViewById(R.id.profile_image_firstname);
        txtRankDesc = view.findViewById(R.id.txt_rank_desc);


        rankSortLayout = view.findViewById(R.id.llayout_rank_sort);
        userSortLayout = view.findViewById(R.id.llayout_user_sort);
        pointsLayout = view.findViewById(R.id.llayout_points_sort);
        imgRankSortArrow = view.findViewById(R.id.img_rank_arrow);
        imgUserSortArrow = view.findViewById(R.id.img_user_arrow);
        imgPointSortArrow = view.findViewById(R.id.img_points_arrow);
        nestedScrollView = view.findViewById(R.id.nested_scrollview);
        currentUserLayout = view.findViewById(R.id.current_user_layout);

        edtFromDate = view.findViewById(R.id.edt_from);
        edtFromDate.setOnClickListener(this);
        edtToDate = view.findViewById(R.id.edt_to);
        edtToDate.setOnClickListener(this);
        fabMoveToTop = view.findViewById(R.id.leaderboard_fab_move_top);
        fabMoveToTop.setOnClickListener(this);
        dateLayout = view.findViewById(R.id.date_layout);
        btnDateUpdate = view.findViewById(R.id.btn_submit);
        btnDateUpdate.setOnClickListener(this);

        lbSpinner = view.findViewById(R.id.lb_spinner);
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item,
                getContext().getResources().getStringArray(R.array.leader_board_filter_array));
        lbSpinner.setAdapter(adapter);
        lbSpinner.setOnItemSelectedListener(this);
        // Set before the initial selection so onItemSelected for position 0 goes on to request the
        // first page.
        spinnerTouched = true;
        lbSpinner.setSelection(0);

        leaderBoardRecylerView = view.findViewById(R.id.leader_board_recycler_view);

        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        leaderBoardRecylerView.setLayoutManager(layoutManager);

        // Nested scrolling is off because the outer NestedScrollView does the scrolling, so paging
        // is detected on that view rather than on the recycler.
        leaderBoardRecylerView.setNestedScrollingEnabled(false);
        leaderBoardDtoList = new ArrayList<>();
        leaderBoardAdapter = new LeaderBoardAdapter(getContext(), leaderBoardDtoList, this);

        // Starts with a single null entry so the first frame shows a loading row before any data
        // arrives.
        leaderBoardDtoList.add(null);
        leaderBoardRecylerView.setAdapter(leaderBoardAdapter);

        rankSortLayout.setOnClickListener(this);
        userSortLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        currentUserLayout.setOnClickListener(this);


        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child of the scroll view is its content; its measured height minus the
                // viewport height is the largest scrollY, e.g. 2400 - 1800 gives a bottom at 600.
                if (v.getChildAt(v.getChildCount() - 1) != null) {

                    // Load the next page once the bottom of the content is reached while scrolling down
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() -
                            v.getMeasuredHeight()) && scrollY > oldScrollY) {

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        // Only fetch when no request is pending and the last adapter item is
                        // visible, e.g. first visible 15 plus 6 visible reaches 21 items.
                        if (isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                isLoading = false;
                                // A custom-range filter with no dates yet falls back to the
                                // default filter: spinnerTouched is cleared first so the resulting
                                // spinner callback only clears fields and does not fetch again,
                                // and the list and page are reset here.
                                if (filterBy == 5) {
                                    if (fromDate.equals("") || toDate.equals("")) {
                                        dateLayout.setVisibility(View.GONE);
                                        spinnerTouched = false;
                                        lbSpinner.setSelection(0);
                                        filterBy = 0; //Default filter
                                        pageIndex = 1;
                                        leaderBoardDtoList.clear();
                                    }
                                }
                                // Appends the loading row that updateAdapter or hideProgressBar
                                // later strips off.
                                leaderBoardDtoList.add(null);
                                leaderBoardAdapter.notifyDataSetChanged();
                                leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy,
                                        sortBy, sortOrder, pageIndex, pageSize);
                            }
                        }

                    }
                    // Shows the move-to-top button once the content has scrolled more than 300
                    // pixels and hides it again above that.
                    if (scrollY > 300) {
                        fabMoveToTop.show();
                    } else {
                        fabMoveToTop.hide();
                    }
                }
            }
        });
    }


    /**
     * Replaces the whole list with a single loading row and blocks further requests until
     * updateAdapter runs; the notify is posted so it runs on the recycler's next message-loop pass
     * rather than inside a scroll or layout callback.
     */
    public void notifyProgressBarInserted() {

        isLoading = false;
        leaderBoardDtoList.clear();
        leaderBoardDtoList.add(null);
        leaderBoardRecylerView.post(new Runnable() {
            public void run() {
                leaderBoardAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes the loading row only if the last entry is null, so calling it twice or on a list
     * without a placeholder does nothing.
     */
    private void notifyProgressBarRemoved() {

        if (leaderBoardDtoList.size() > 0) {
            if (leaderBoardDtoList.get(leaderBoardDtoList.size() - 1) == null) {
                leaderBoardDtoList.remove(leaderBoardDtoList.size() - 1);
                leaderBoardRecylerView.post(new Runnable() {
                    public void run() {

                        // After the removal, size() equals the index the null had, e.g. 21 entries
                        // become 20 and item 20 is reported removed.
                        leaderBoardAdapter.notifyItemRemoved(leaderBoardDtoList.size());
                    }
                });
            }
        }

    }


    /**
     * Inflates without attaching; the container is passed only so the root gets proper layout
     * params.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_leader_board, container, false);
    }


    /**
     * Receives one page from the presenter: closes the dialog, moves to the next page, drops the
     * loading row, appends and re-sorts, then reopens the gate for paging.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateAdapter(List<LeaderBoardDto> leaderBoardList) {

        Config.getProgressDialogDismiss(getActivity());

        pageIndex++;

        // Must run before sortList, since the comparators call getters on each entry and the null
        // placeholder would otherwise be compared.
        notifyProgressBarRemoved();
        leaderBoardDtoList.addAll(leaderBoardList);
        sortList();

        leaderBoardAdapter.notifyDataSetChanged();

        isLoading = true;

    }

    /**
     * Sorts the accumulated pages locally by first name (case-insensitive), rank or total points
     * according to sortBy, ascending, then reverses when that column's toggle is 1; any other
     * sortBy leaves the order as received.
     */
    private void sortList() {

        if (sortBy == 12) {
            Collections.sort(leaderBoardDtoList, new Comparator<LeaderBoardDto>() {
                @Override
                public int compare(LeaderBoardDto itemOne, LeaderBoardDto itemTwo) {
                    return itemOne.getFirstName().toLowerCase().compareTo(itemTwo.getFirstName().toLowerCase());
                }
            });

            if (sortUser == 1) {
                Collections.reverse(leaderBoardDtoList);
            }
        } else if (sortBy == 7) {
            Collections.sort(leaderBoardDtoList, new Comparator<LeaderBoardDto>() {
                @Override
                public int compare(LeaderBoardDto itemOne, LeaderBoardDto itemTwo) {

                    // Ranks and points arrive as strings and are parsed to compare numerically, so
                    // "10" sorts after "9" rather than before it as text would.
                    Integer Forwardposition = Integer.valueOf(itemOne.getRank());
                    Integer Backposition = Integer.valueOf(itemTwo.getRank());

                    int flag = 0;
                    if (Forwardposition < Backposition) {
                        flag = -1;  // To change in ascending order keep -1 and 1 if descending order required change it to 1 and -1.
                    } else if (Forwardposition > Backposition) {
                        flag = 1;
                    }
                    return flag;
                }
            });
            if (sortRank == 1) {
                Collections.reverse(leaderBoardDtoList);
            }
        } else if (sortBy == 4) {
            Collections.sort(leaderBoardDtoList, new Comparator<LeaderBoardDto>() {
                @Override
                public int compare(LeaderBoardDto itemOne, LeaderBoardDto itemTwo) {
                    int flag = 0;
                    Integer Forwardposition = Integer.valueOf(itemOne.getTotalPoints());
                    Integer Backposition = Integer.valueOf(itemTwo.getTotalPoints());
                    if (Forwardposition < Backposition) {
                        flag = -1;  // To change in ascending order keep -1 and 1 if descending order required change it to 1 and -1.
                    } else if (Forwardposition > Backposition) {
                        flag = 1;
                    }

                    return flag;

                }
            });
            if (sortPoint == 1) {
                Collections.reverse(leaderBoardDtoList);
            }
        }
    }

    @Override
    public void updateBadgeAdapter(List<BadgeDto> badgeList) {}

    /**
     * Fills the pinned current-user card and remembers the user id for the details screen opened
     * from that card.
     */
    @Override
    public void updateCurrentUser(CurrentUserDto currentUserDto) {

        userId = currentUserDto.getUserId();
        txtRankDesc.setText("You are ranked #" + currentUserDto.getRank() + " out of " +
                currentUserDto.getTotalRankCount() + " users");
        txtRank.setText(currentUserDto.getRank());
        txtUserName.setText("");
        txtFirstName.setText(currentUserDto.getFirstName() + " " + currentUserDto.getLastName());
        txtTotalPoints.setText(currentUserDto.getTotalPoints());
        // Null or empty points fall back to "0" before parsing, so the card shows a formatted zero
        // instead of failing on an empty string.
        String totalPointsStr = "0";
        if (currentUserDto.getTotalPoints() != null && !currentUserDto.getTotalPoints().equals("")) {
            totalPointsStr = currentUserDto.getTotalPoints();
        }
        txtTotalPoints.setText(Utils.getFormatedAmount(Integer.valueOf(totalPointsStr)));
        // Avatar work needs a live activity and context; when detached only the text fields are
        // updated.
        if (getActivity() != null)
        {
            // Shows the round first-letter avatar first; it stays visible if there is no image URL
            // or the image fails to load.
            if (currentUserDto.getFirstName() != null && currentUserDto.getFirstName().length() > 0) {
                setUserName(currentUserDto.getFirstName().substring(0, 1));
                imgViewFirstLetter.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
            }
            if (currentUserDto.getImgUrl() != null && currentUserDto.getImgUrl().length() > 0)
                Glide.with(getContext().getApplicationContext())
                        .load(currentUserDto.getImgUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            // Returning false in either callback lets Glide carry on with its
                            // default handling, which sets the loaded image into imgView on
                            // success.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imgViewFirstLetter.setVisibility(View.VISIBLE);
                                imgView.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                imgViewFirstLetter.setVisibility(View.GONE);
                                imgView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(imgView);
            else {
                imgViewFirstLetter.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a round drawable with the upper-cased initial on a fixed blue and swaps it in place
     * of the photo view.
     */
    private void setUserName(String firstLetter) {
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstLetter.toUpperCase(), Color.parseColor("#259DD0"));
        imgViewFirstLetter.setImageDrawable(drawable);
        imgViewFirstLetter.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.GONE);
    }

    /**
     * Called when a request ends without a page: drops the loading row and the dialog, but leaves
     * isLoading as it was.
     */
    @Override
    public void hideProgressBar() {
        notifyProgressBarRemoved();
        Config.getProgressDialogDismiss(getActivity());
    }

    /**
     * Routes every wired click; the three sort headers act only when no request is pending, and
     * each resets paging before requesting the re-sorted first page.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.llayout_rank_sort:
                if (isLoading) {
                    pageIndex = 1;
                    leaderBoardAdapter.updateRowIndex();
                    rankSorting();
                }
                break;

            case R.id.llayout_user_sort:
                if (isLoading) {
                    pageIndex = 1;
                    leaderBoardAdapter.updateRowIndex();
                    userSorting();
                }
                break;

            case R.id.llayout_points_sort:
                if (isLoading) {
                    pageIndex = 1;
                    leaderBoardAdapter.updateRowIndex();
                    pointSorting();
                }
                break;

            case R.id.current_user_layout:
                Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                intent.putExtra("UserId", userId);
                startActivity(intent);
                break;

            case R.id.edt_from:
                isFromDateSelected = true;
                FromDate();
                break;

            case R.id.edt_to:
                isFromDateSelected = false;
                ToDate();
                break;

            // Reads both fields as MM-dd-yyyy text and starts a custom-range fetch only when
            // dateValidation accepts them.
            case R.id.btn_submit:
                Config.disableAndEnableButton(view);
                fromDate = edtFromDate.getText().toString();
                toDate = edtToDate.getText().toString();

                if (dateValidation(fromDate, toDate)) {
                    customDateRange(fromDate, toDate);
                }
                break;

            case R.id.leaderboard_fab_move_top:

                // Targets the recycler's top inside the scroll content: its own y plus the y of
                // its first laid-out child.
                float location = leaderBoardRecylerView.getY() + leaderBoardRecylerView.getChildAt(0).getY();
                nestedScrollView.smoothScrollTo(0, (int) location);

                break;
        }
    }

    /**
     * Opens a picker for the from date capped at today, and tighter at the chosen to date when the
     * to field parses.
     */
    @SuppressLint("SimpleDateFormat")
    private void FromDate() {


        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();

        // This local shadows the toDate field and reads the text field, so the cap follows what is
        // shown on screen.
        String toDate = edtToDate.getText().toString();


        if (toDate != null && !toDate.equals("")) {

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

            try {

                Date dateStr = sdf.parse(toDate);

                long endDate = dateStr.getTime();
                datePickerDialog.getDatePicker().setMaxDate(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a picker for the to date capped at today, starting from the last picked to date if one
     * is shown and starting no earlier than the from date if that field parses.
     */
    @SuppressLint("SimpleDateFormat")
    private void ToDate() {
        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        String fromDate = edtFromDate.getText().toString();
        String toDate = edtToDate.getText().toString();

        // _year, _month and _day are written only by to-date picks, so they match the shown to
        // date here.
        if (toDate != null && !toDate.equals("")) {
            datePickerDialog.updateDate(_year, _month, _day);
        }

        if (fromDate != null && !fromDate.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
            try {
                Date dateStr = sdf.parse(fromDate);

                long startDate = dateStr.getTime();
                datePickerDialog.getDatePicker().setMinDate(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        datePickerDialog.show();
    }

    /**
     * Any selection clears both dates and resets paging; a fetch happens only when spinnerTouched
     * is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        fromDate = "";
        toDate = "";
        edtFromDate.setText("");
        edtToDate.setText("");

        pageIndex = 1;

        leaderBoardAdapter.updateRowIndex();

        if (spinnerTouched) {
            dateLayout.setVisibility(View.GONE);
            // Maps spinner positions to presenter filter codes: 0→0, 1→1, 2→2, 3→6, 4→4, and 5
            // selects the custom range.
            switch (position) {

                case 0:
                    spinnerPosition = 0;
                    filterBy = 0;
                    notifyProgressBarInserted();
                    leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy,
                            sortOrder, pageIndex, pageSize);
                    break;

                case 1:
                    spinnerPosition = position;
                    filterBy = 1;
                    notifyProgressBarInserted();
                    leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy,
                            sortOrder, pageIndex, pageSize);
                    break;

                case 2:
                    spinnerPosition = position;
                    filterBy = 2;
                    notifyProgressBarInserted();
                    leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy,
                            sortOrder, pageIndex, pageSize);
                    break;

                case 3:
                    spinnerPosition = position;
                    filterBy = 6;
                    notifyProgressBarInserted();
                    leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy,
                            sortOrder, pageIndex, pageSize);
                    break;

                case 4:
                    spinnerPosition = position;
                    filterBy = 4;
                    notifyProgressBarInserted();
                    leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy,
                            sortOrder, pageIndex, pageSize);
                    break;

                case 5:
                    // Custom date range: wait for the user to pick the dates
                    handleUpdateButton();
                    // spinnerPosition is left unchanged here so dialogCancel can restore the last
                    // non-custom filter.
                    filterBy = 5;
                    dateLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Starts a fresh first page for the given dates with the current filter and sort; also
     * reachable from the Submit button after validation.
     */
    @Override
    public void customDateRange(String fromDate, String toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        pageIndex = 1;
        leaderBoardAdapter.updateRowIndex();
        // The blocking dialog opened here is closed by updateAdapter or hideProgressBar.
        Config.getProgressDialog(getActivity());
        leaderBoardDtoList.clear();
        notifyProgressBarInserted();
        leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy, sortOrder,
                pageIndex, pageSize);
    }

    @Override
    public void dialogCancel() {
        lbSpinner.setSelection(spinnerPosition);
    }

    /**
     * Toggles rank order (0 ascending, 1 reversed), resets the other columns' arrows and toggles,
     * and sends the new toggle as the sort order for a fresh first page.
     */
    private void rankSorting() {
        sortBy = 7;
        if (sortRank == 0) {
            sortRank = 1;
            imgRankSortArrow.setImageResource(R.drawable.ic_arrow_drop_up_grey_900_48dp);
        } else {
            sortRank = 0;
            imgRankSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        }

        imgUserSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        imgPointSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        sortUser = 0;
        sortPoint = 0;
        sortOrder = sortRank;
        notifyProgressBarInserted();
        leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy, sortRank,
                pageIndex, pageSize);
    }

    /**
     * Same flow as rankSorting for the user-name column with sort key 1.
     */
    private void userSorting() {
        sortBy = 1;
        if (sortUser == 0) {
            sortUser = 1;
            imgUserSortArrow.setImageResource(R.drawable.ic_arrow_drop_up_grey_900_48dp);
        } else {
            sortUser = 0;
            imgUserSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        }

        imgRankSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        imgPointSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        sortRank = 0;
        sortPoint = 0;
        sortOrder = sortUser;
        notifyProgressBarInserted();
        leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy, sortUser,
                pageIndex, pageSize);
    }

    /**
     * Same flow as rankSorting for the points column with sort key 4.
     */
    private void pointSorting() {
        sortBy = 4;
        if (sortPoint == 0) {
            sortPoint = 1;
            imgPointSortArrow.setImageResource(R.drawable.ic_arrow_drop_up_grey_900_48dp);
        } else {
            sortPoint = 0;
            imgPointSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        }

        imgRankSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        imgUserSortArrow.setImageResource(R.drawable.ic_arrow_drop_down_grey_900_48dp);
        sortRank = 0;
        sortUser = 0;
        sortOrder = sortPoint;
        notifyProgressBarInserted();
        leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy, sortBy, sortPoint,
                pageIndex, pageSize);
    }


    /**
     * Returns true only when both dates are present and from is on or before to; empty fields or
     * an inverted range show a toast and return false, and a parse error returns false.
     */
    private boolean dateValidation(String fromDate, String toDate) {

        try {

            if (fromDate.equals("")) {
                Toast.makeText(getActivity(), "Enter from date", Toast.LENGTH_SHORT).show();
            }
            else if (toDate.equals("")) {

                Toast.makeText(getActivity(), "Enter to date", Toast.LENGTH_SHORT).show();
            }
            else if (dfDate.parse(fromDate).before(dfDate.parse(toDate)) || dfDate.parse(fromDate).equals(dfDate.parse(toDate))) {
                return true;
            }
            else {
                Toast.makeText(getActivity(), "From date cannot be greater than to date", Toast.LENGTH_SHORT).show();
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts the scroll so it runs after pending layout, when the content height is final.
     */
    private void scrollToBottom() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }


    /**
     * Enables Submit with the normal border only when both date fields hold text; otherwise it is
     * disabled and greyed.
     */
    public void handleUpdateButton() {
        if (!edtFromDate.getText().toString().equals("") &&
                !edtToDate.getText().toString().equals("")) {
            btnDateUpdate.setEnabled(true);
            btnDateUpdate.setBackgroundResource(R.drawable.border);
        } else {
            btnDateUpdate.setEnabled(false);
            btnDateUpdate.setBackgroundResource(R.drawable.button_gray_bg);
        }
    }

    /**
     * Stores the picked values only for the to date, which ToDate uses to reopen the picker on
     * that day.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!isFromDateSelected) {
            _day = dayOfMonth;
            _month = monthOfYear;
            _year = year;
        }
        updateDisplay(year, monthOfYear, dayOfMonth);
    }

    /**
     * Formats the pick as MM-dd-yyyy for the active field: the zero-based month is bumped first,
     * so month index 2 and day 5 become "03-05-" followed by the year.
     */
    private void updateDisplay(int year, int monthOfYear, int dayOfMonth) {

        String toMonth, toDay;
        monthOfYear += 1;

        if (monthOfYear < 10) {
            toMonth = String.format("%02d", monthOfYear);
        } else {
            toMonth = String.valueOf(monthOfYear);
        }

        if (dayOfMonth < 10) {
            toDay = String.format("%02d", dayOfMonth);
        } else {
            toDay = String.valueOf(dayOfMonth);
        }

        if (isFromDateSelected) {
            edtFromDate.setText(new
                    StringBuilder().append(toMonth).append("-")
                    .append(toDay).append("-")
                    .append(year).append(""));
        } else {
            edtToDate.setText(new
                    StringBuilder().append(toMonth).append("-")
                    .append(toDay).append("-")
                    .append(year).append(""));
        }
        // Re-checks the Submit button after every pick so it turns on as soon as both fields are
        // filled.
        handleUpdateButton();
    }

    /**
     * Reloads with the default filter only when the list is empty with no loading row and no
     * request is pending; other states are left alone.
     */
    public void updateLeaderBoard() {

        if (leaderBoardDtoList != null && leaderBoardDtoList.size() == 0 && !leaderBoardDtoList.contains(null) && isLoading) {
            filterBy = 0;
            isLoading = false;
            notifyProgressBarInserted();
            leaderBoardPresenter.getLeaderBoards(fromDate, toDate, filterBy,
                    sortBy, sortOrder, pageIndex, pageSize);
        }
    }

}
