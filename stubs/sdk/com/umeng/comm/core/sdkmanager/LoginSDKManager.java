// Stand-in for the Umeng community SDK's LoginSDKManager: not served by any registry. It keeps the
// registered login implementations by name and the one in use.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.AbsLoginImpl;

import java.util.HashMap;
import java.util.Map;

public class LoginSDKManager {
	private static final LoginSDKManager instance = new LoginSDKManager();

	private final Map<String, AbsLoginImpl> impls = new HashMap<>();
	private AbsLoginImpl current;

	public static LoginSDKManager getInstance() {
		return instance;
	}

	public void addImpl(String name, AbsLoginImpl impl) {
		impls.put(name, impl);
	}

	public void useThis(String name) {
		current = impls.get(name);
	}

	public void addAndUse(AbsLoginImpl impl) {
		addImpl(impl.getClass().getName(), impl);
		useThis(impl.getClass().getName());
	}

	public AbsLoginImpl getCurrentSDK() {
		return current;
	}
}
