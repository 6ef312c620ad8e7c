/*
 * Callback that receives a CtaActionDto and a type string to open a survey page.
 */
package com.obsania.awards.notification;

public interface SurveyListener {
    public void callSurveyPage(CtaActionDto ctaActionDto, String type);
}
