package com.welsaro.model;

/**
 * A news channel.
 */
public class SettingsInfo {

	public String flag; // flag
	public String mid; // mid
	public String categoryName; // category_name
	public String cid; // cid
	private String nextPage; // next page number to request
	private String createTime; // create_time of the first page

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
