/*
 * Carries one message as six strings named after the wire keys beside them, such as msg_id and
 * create_time. Setters store values unchanged; msgId and status are also public, so code may read
 * or write them directly instead of through the accessors.
 */
package com.welsaro.model;

/**
 * A message.
 */
public class ArticleInfo {

	public String msgId; // msg_id
	private String content; // content
	private String title; // title
	private String createTime; // create_time
	private String msgType; // msg_type
	public String status; // status

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
