/*
 * Pairs a name and an int image id with a MoreOptionsMenu value.
 */
package com.dto;

import com.enums.MoreOptionsMenu;

import lombok.Data;

@Data
public class MoreOption {

    public String name;
    public int img_id;
    public MoreOptionsMenu moreOptionsMenu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public MoreOptionsMenu getMoreOptionsMenu() {
        return moreOptionsMenu;
    }

    public void setMoreOptionsMenu(MoreOptionsMenu moreOptionsMenu) {
        this.moreOptionsMenu = moreOptionsMenu;
    }
}
