// Stand-in for the Umeng feedback SDK's ConversationActivity: not served by any registry. The
// feedback conversation lives on Umeng's service, which is not here, so this is a plain screen.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("意见反馈");
		setContentView(text);
	}
}
