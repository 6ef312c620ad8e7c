package com.utils;

import androidx.fragment.app.Fragment;

public class CustomFragment extends Fragment {
    /**
     * To handle Hardware back button pressed event in fragments
     *
     * @return true if event is consumed by the fragment.
     */
    public boolean onBackPress() {
        // Default is not consumed; subclasses return true to handle back themselves.
        return false;
    }
}
