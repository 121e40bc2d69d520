/*
 * Carries one banner as eleven strings, each named after the wire key beside it, such as ad_id or
 * link_type. Setters store values unchanged, with no parsing or checks; adId, adType and
 * adPosition have setters only, so nothing here reads them back.
 */
package com.welsaro.model;

/**
 * A banner.
 */
public class OrderInfo {

	private String adId; // ad_id
	private String adType; // ad_type
	private String adPosition; // ad_position
	/**
	 * Public, so subject can be read or changed directly as well as through getSubject and
	 * setSubject.
	 */
	public String subject; // subject
	private String link; // link
	/**
	 * Public with only a setter here, so readers take coverPic straight from the field.
	 */
	public String coverPic; // coverpic
	private String aid; // aid
	private String mid; // mid
	private String linkComment; // link_comment
	private String linkType; // link_type
	private String scratchId; // scratch_id

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setAdPosition(String adPosition) {
		this.adPosition = adPosition;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getLinkComment() {
		return linkComment;
	}

	public void setLinkComment(String linkComment) {
		this.linkComment = linkComment;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getScratchId() {
		return scratchId;
	}

	public void setScratchId(String scratchId) {
		this.scratchId = scratchId;
	}
}
