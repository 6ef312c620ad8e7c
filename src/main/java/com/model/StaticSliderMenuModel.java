/*
 * Holds one built-in slider menu entry: its display name, id, visibility setting and default name,
 * plus one slider type shared by all entries.
 */
package com.model;

public class StaticSliderMenuModel {
    /**
     * Static, so setSliderType changes the value seen through the class and every instance; it
     * starts null.
     */
    public static String SliderType;
    /**
     * Instance fields start null, unlike SliderMenuModel, whose fields start as empty strings.
     */
    public String staticSliderMenuName;
    public String staticSliderMenuId;
    public String showStaticMenu;
    public String staticSliderDefaultName;

    public static String getSliderType() {
        return SliderType;
    }

    public static void setSliderType(String sliderType) {
        SliderType = sliderType;
    }

    public String getStaticSliderMenuName() {
        return staticSliderMenuName;
    }

    public void setStaticSliderMenuName(String staticSliderMenuName) {
        this.staticSliderMenuName = staticSliderMenuName;
    }

    public String getStaticSliderMenuId() {
        return staticSliderMenuId;
    }

    public void setStaticSliderMenuId(String staticSliderMenuId) {
        this.staticSliderMenuId = staticSliderMenuId;
    }

    public String getShowStaticMenu() {
        return showStaticMenu;
    }

    public void setShowStaticMenu(String showStaticMenu) {
        this.showStaticMenu = showStaticMenu;
    }

    public String getStaticSliderDefaultName() {
        return staticSliderDefaultName;
    }

    public void setStaticSliderDefaultName(String staticSliderDefaultName) {
        this.staticSliderDefaultName = staticSliderDefaultName;
    }
}
