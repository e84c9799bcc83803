// Stand-in for the Umeng community SDK's CommUser: not served by any registry; a community user's
// id and nickname.
package com.umeng.comm.core.beans;

public class CommUser {
	public String id;
	public String name;

	public CommUser(String id) {
		this.id = id;
	}
}
