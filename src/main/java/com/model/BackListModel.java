/*
 * Carries two id and name pairs, cId with cName and chnlId with chnlName, as text that the
 * accessors read and write with no checks.
 */
package com.model;

public class BackListModel {
	
	/**
	 * All four start as empty strings, so getters return "" rather than null until a setter stores
	 * something else.
	 */
	public String cId="",chnlId="",cName="",chnlName="";

	public String getChnlName() {
		return chnlName;
	}
	public void setChnlName(String chnlName) {
		this.chnlName = chnlName;
	}
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
	}
	public String getChnlId() {
		return chnlId;
	}
	public void setChnlId(String chnlId) {
		this.chnlId = chnlId;
	}
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
}
