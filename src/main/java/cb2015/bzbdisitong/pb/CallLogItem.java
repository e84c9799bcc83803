/*
 * Plain data holder for a call-log row, filled through setters and read by the dial adapter and
 * its click listener. Several getters have other names than their fields: getDisplayNumber and
 * getLabel both return label, getCallType returns type and getTime returns date.
 */
package cb2015.bzbdisitong.pb;

/**
 * One row of the dial tab's call log.
 */
public class CallLogItem {
	private int id;
	private String number;
	// the number, or "长按保存" when the number has no cached contact name
	private String label;
	private String name;
	// CallLog.Calls.*_TYPE
	private int type;
	// relative time text, e.g. "今天 09:30"
	private String date;

	public void setId(int id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLabel() {
		return label;
	}

	public String getDisplayNumber() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCallType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
