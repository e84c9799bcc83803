/*
 * Receives Yixin callbacks through the inherited handler and ignores every incoming message.
 */
package kz.cytevel;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {
    @Override
    public void onReceiveMessageFromYX(YXMessage message) {
    }
}
