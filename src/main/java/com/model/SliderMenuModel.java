/*
 * Holds one configurable slider menu entry as strings: admin setting id, name, ids, metadata flag,
 * menu id, display order, linked static menu id and whether the static menu shows.
 */
package com.model;

public class SliderMenuModel {
    /**
     * Every field starts as the empty string, so getters return "" rather than null until set;
     * because the fields are public, code can also assign them directly without the setters.
     */
    public String AdminSettingId = "";
    public String SliderMenuName = "";
    public String Ids = "";
    /**
     * Kept as a string, not a boolean, so it holds whatever text the caller stores.
     */
    public String IsMetadata = "";
    public String SliderMenuId = "";
    public String DisplayOrder = "";
    public String StaticSliderMenuId = "";
    public String ShowStaticMenu = "";

    public String getAdminSettingId() {
        return AdminSettingId;
    }

    public void setAdminSettingId(String adminSettingId) {
        AdminSettingId = adminSettingId;
    }

    public String getSliderMenuName() {
        return SliderMenuName;
    }

    public void setSliderMenuName(String sliderMenuName) {
        SliderMenuName = sliderMenuName;
    }

    public String getIds() {
        return Ids;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public String getIsMetadata() {
        return IsMetadata;
    }

    public void setIsMetadata(String isMetadata) {
        IsMetadata = isMetadata;
    }

    public String getSliderMenuId() {
        return SliderMenuId;
    }

    public void setSliderMenuId(String sliderMenuId) {
        SliderMenuId = sliderMenuId;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getStaticSliderMenuId() {
        return StaticSliderMenuId;
    }

    public void setStaticSliderMenuId(String staticSliderMenuId) {
        StaticSliderMenuId = staticSliderMenuId;
    }

    public String getShowStaticMenu() {
        return ShowStaticMenu;
    }

    public void setShowStaticMenu(String showStaticMenu) {
        ShowStaticMenu = showStaticMenu;
    }
}
