/*
 * Holds one event as nine private strings named after the wire keys beside them, such as
 * activity_id and begin_time. Each accessor stores or returns its value unchanged; linkType is the
 * only field with a setter but no getter.
 */
package com.welsaro.model;

/**
 * An event.
 */
public class UserProfile {

	private String activityId; // activity_id
	private String content; // content
	private String coverPic; // coverpic
	private String link; // link
	private String linkType; // link_type
	private String subject; // subject
	/**
	 * beginTime and endTime stay strings, so any date comparison must parse them first; no format
	 * is enforced here.
	 */
	private String beginTime; // begin_time
	private String endTime; // end_time
	/**
	 * activityStatus is stored as received; this class attaches no meaning to its values.
	 */
	private String activityStatus; // activity_status

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(String activityStatus) {
		this.activityStatus = activityStatus;
	}
}
