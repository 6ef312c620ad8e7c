package com.model;

import lombok.Data;

/**
 * One entry of the content type filter spinner: its title and icon resource.
 */
@Data
public class SpinnerNavItem {
    private final String title;
    private final int icon;
}
