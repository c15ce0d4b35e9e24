/*
 * Pairs a day-order string with a title. With no equals or hashCode, two keys holding equal values
 * are still distinct map keys.
 */
package cn.jaldanor.android.wuxi.domain;

public class GroupKey {
	private String dayOrder;
	private String title;

	public GroupKey(String dayOrder, String title) {
		super();
		this.dayOrder = dayOrder;
		this.title = title;
	}

	public String getDayOrder() {
		return dayOrder;
	}

	public void setDayOrder(String dayOrder) {
		this.dayOrder = dayOrder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
