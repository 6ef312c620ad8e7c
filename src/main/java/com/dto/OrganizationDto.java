/*
 * Plain data holder for an organization's settings and its two slider menu lists; Lombok's @Data
 * on the class generates accessors, equals, hashCode and toString.
 */
package com.dto;

import com.model.SliderMenuModel;
import com.model.StaticSliderMenuModel;

import java.util.ArrayList;

import lombok.Data;

@Data
public class OrganizationDto {
    public String   orgLogo;
    public String orgId;
    public String orgName;
    public String userid;
    /**
     * Starts as an empty string, so reads before a set return "", while the other String fields
     * start as null.
     */
    public String emailId= "";
    public String  portalurl ;
    String offlineaccess, ispasswordchanged;
    public String HPAdminSettingId;
    public String reachMaxActivation, learningPath ,dynamicTemplate;
    public String deviceActivation;
    public String deviceActivationMessage;
    public String encryptedOrgId;

    /**
     * Lombok skips an accessor that is already declared, so these hand-written methods are the
     * ones in use.
     */
    public ArrayList<StaticSliderMenuModel> getStaticSliderMenuModelArrayList() {
        return staticSliderMenuModelArrayList;
    }

    public void setStaticSliderMenuModelArrayList(ArrayList<StaticSliderMenuModel> staticSliderMenuModelArrayList) {
        this.staticSliderMenuModelArrayList = staticSliderMenuModelArrayList;
    }

    /**
     * Starts empty rather than null, so items can be added at once; the setter replaces the whole
     * list.
     */
    public ArrayList<StaticSliderMenuModel> staticSliderMenuModelArrayList = new ArrayList<StaticSliderMenuModel>();

    public ArrayList<SliderMenuModel> getSliderMenuModelArrayList() {
        return sliderMenuModelArrayList;
    }

    public void setSliderMenuModelArrayList(ArrayList<SliderMenuModel> sliderMenuModelArrayList) {
        this.sliderMenuModelArrayList = sliderMenuModelArrayList;
    }

    public ArrayList<SliderMenuModel> sliderMenuModelArrayList = new ArrayList<SliderMenuModel>();
}
