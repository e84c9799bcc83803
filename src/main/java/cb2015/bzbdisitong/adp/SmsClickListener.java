/*
 * Opens the SMS composer with an empty body, addressed to the number held in the clicked view's
 * tag, using the adapter's context.
 */
package cb2015.bzbdisitong.adp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener {

    final h9_adp_Tab_NumInfo_XQ adapter;

    SmsClickListener(final h9_adp_Tab_NumInfo_XQ adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
		String id = view.getTag().toString();
		Uri uri = Uri.parse("smsto:"+id);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", "");
		this.adapter.ctx.startActivity(intent);
    }
}
