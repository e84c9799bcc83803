/*
 * Plain data holder for one phone number of a contact. The string fields start as "", so their
 * getters return non-null values until a setter stores null. The exception is sortKey, which is
 * null until it is set. getDisplayName mirrors name and getActionJson mirrors extraJson.
 */
package cb2015.bzbdisitong.pb;

/**
 * One phone number of a contact, as the dial search and the contact lists show it.
 */
public class ContactItem {
	private String name = "";
	private String number = "";
	// T9 digits of the name's spelling, e.g. "94264726 97" for "zhang san"
	private String searchKey = "";
	private String sortKey;
	/**
	 * photoId and contactId stay 0 until they are set.
	 */
	private long photoId;
	private long contactId;
	// JSON of configured top entries only; "" for a phone contact
	private String extraJson = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getExtraJson() {
		return extraJson;
	}

	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}

	public String getActionJson() {
		return extraJson;
	}
}
