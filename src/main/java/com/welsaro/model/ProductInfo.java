/*
 * Carries one news item as eleven strings named after the wire keys beside them, for example
 * coverpic and public_time. Accessors store and return values unchanged; keywords, views and
 * publicTime have setters only, so nothing here reads them back.
 */
package com.welsaro.model;

/**
 * A news item.
 */
public class ProductInfo {

	/**
	 * aid, mid, subject, description and linkComment are public, so code may bypass the accessors
	 * and read or write them directly.
	 */
	public String aid; // aid
	public String mid; // mid
	public String subject; // subject
	private String coverPic; // coverpic
	private String keywords; // keywords
	public String description; // description
	private String views; // views
	/**
	 * Kept as a string even where the value looks numeric, like views; nothing here converts it.
	 */
	private String comments; // comments
	private String link; // link
	private String publicTime; // public_time
	public String linkComment; // link_comment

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}

	public String getLinkComment() {
		return linkComment;
	}

	public void setLinkComment(String linkComment) {
		this.linkComment = linkComment;
	}
}
