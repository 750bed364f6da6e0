/*
 * Plain holder for one favourite row or one per-type count, filled through its constructor or
 * setters.
 */
package com.belveza.customs.entity;

public class ConcernEntry extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String entryid;
	private String mType;
	private String cdate;
	private String mdescription;
	private String ctype;

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getMdescription() {
		return mdescription;
	}

	public void setMdescription(String mdescription) {
		this.mdescription = mdescription;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}


	public String getEntryid() {
		return entryid;
	}

	public void setEntryid(String entryid) {
		this.entryid = entryid;
	}
	/**
	 * Parameter order differs from field order: mtype, entryId, description, type, data. DBHelper
	 * passes code then cname for list rows, and the label then the count for totals.
	 */
	public ConcernEntry(String mtype,String entryId,String description,String type,String data) {
		this.entryid =entryId;
		this.mType=mtype;
		this.mdescription=description;
		this.ctype=type;
		this.cdate=data;
	}

}
