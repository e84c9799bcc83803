/*
 * Builds and shows a styled alert dialog from one shared layout: an optional title and message,
 * one primary button, and any number of extra buttons. Each button gets a click listener that runs
 * its callback and then dismisses the dialog. The two public builders differ only in which
 * listener classes they attach and in that only showCancelableDialog applies a cancelable flag.
 * Both call show before returning, so callers get a dialog that is already on screen. Sizes are
 * given in dp and converted by dpToPx using the context's display density.
 */
package cb2015.bzbdisitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cb2015.bzbdisitong.R;

public class AlertDialogs {

  /**
   * Every button fires this single hook, whichever button it is, so a cancel action implements
   * onConfirm too; listeners call it before dismissing.
   */
  public interface Callback {
      void onConfirm();
  }

	/*
	 * 具有可取消属性的消息框
	 */
  public static Dialog showCancelableDialog(Context ctx, String title, String message,
                                            String buttonTitle, Callback callback, String[] buttonTitles,
                                            Callback[] callbacks, Boolean usesWindowType, Boolean cancelable) {
      // usesWindowType and cancelable are Boolean objects that get unboxed, so passing null
      // throws. If callbacks is non-null, it needs an entry for every index of buttonTitles,
      // because extra button i reads callbacks[i] when clicked.
      Dialog dialog = new Dialog(ctx, R.style.alertView);

      // TYPE_SYSTEM_ALERT puts the dialog in a system alert window instead of one tied to the
      // activity. The window type has to be set before the window is added, which is why it comes
      // before show.
      if (usesWindowType) {
          dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      }

      LayoutInflater inflater = LayoutInflater.from(ctx);
      // Inflated with a null parent, so the root's own layout_ attributes are ignored and the
      // dialog sizes it when setContentView runs.
      View alertView = inflater.inflate(R.layout.psw_alertview, null);

      TextView titleTextView = (TextView) alertView
              .findViewById(R.id.titleTextView);
      TextView msgTextView = (TextView) alertView
              .findViewById(R.id.messageTextView);

      // Null and empty both count as absent. GONE removes the view from layout, so a missing title
      // leaves no blank gap.
      if (title != null && !title.equalsIgnoreCase("")) {
          titleTextView.setText(title);
      } else {
          titleTextView.setVisibility(View.GONE);
      }

      if (message != null && !message.equalsIgnoreCase("")) {
          msgTextView.setText(message);
      } else {
          msgTextView.setVisibility(View.GONE);
      }

      // The first button always exists and carries buttonTitle and callback. Its background and
      // the layout orientation depend on how many extra buttons follow. Weight 1.0 lets buttons
      // share a horizontal row equally.
      Button tempButton = new Button(ctx);
      tempButton.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.FILL_PARENT,
              dpToPx(ctx, 44),
              1.0f));
      tempButton.setTextColor(Color.argb(255, 0, 121, 255));
      tempButton.setTextSize(18);
      LinearLayout buttonLayout = (LinearLayout) alertView.findViewById(R.id.buttonLayout);
      // There are three shapes. With no extras, this button is alone with the bottom background.
      // With exactly one extra, the two sit in a horizontal pair, left then right. With two or
      // more, they stack vertically: this button and all extras but the last use middle, and the
      // last uses bottom. Example: two extra titles give middle, middle, bottom.
      if (buttonTitles == null || buttonTitles.length == 0) {
          buttonLayout.setOrientation(LinearLayout.VERTICAL);
          tempButton.setBackgroundResource(R.drawable.psw_alert_bottom_button);
      } else {
          if (buttonTitles != null && buttonTitles.length == 1) {
              buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
              tempButton.setBackgroundResource(R.drawable.psw_alert_left_button);
          } else {
              buttonLayout.setOrientation(LinearLayout.VERTICAL);
              tempButton
                      .setBackgroundResource(R.drawable.psw_alert_middle_button);
          }
      }
      tempButton.setText(buttonTitle);
      tempButton.setOnClickListener(new DialogButtonClickListener(callback, dialog));
      buttonLayout.addView(tempButton);

      // Each extra button gets its own listener holding index i, so button i fires callbacks[i].
      // All those listeners refer to the same callbacks array.
      if (buttonTitles != null && buttonTitles.length > 0) {
          for (int i = 0; i < buttonTitles.length; ++i) {
              tempButton = new Button(ctx);
              tempButton.setLayoutParams(new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.FILL_PARENT,
                      dpToPx(ctx, 44),
                      1.0f));
              tempButton.setText(buttonTitles[i]);
              tempButton.setTextColor(Color.argb(255, 0, 121, 255));
              tempButton.setTextSize(18);
              if (1 == buttonTitles.length) {
                  tempButton.setBackgroundResource(R.drawable.psw_alert_right_button);
              } else if (i < buttonTitles.length - 1) {
                  tempButton.setBackgroundResource(R.drawable.psw_alert_middle_button);
              } else {
                  tempButton.setBackgroundResource(R.drawable.psw_alert_bottom_button);
              }
              tempButton.setOnClickListener(new IndexedButtonClickListener(callbacks, i, dialog));
              buttonLayout.addView(tempButton);
          }
      }

      // Sets a minimum width of 250 dp, so a dialog with short text still has at least that width.
      alertView.setMinimumWidth(dpToPx(ctx, 250));

      // A touch outside never closes the dialog. When cancelable is also false, only a button
      // click dismisses it.
      dialog.setCanceledOnTouchOutside(false);

      dialog.setContentView(alertView);
      // With cancelable true, the back key can cancel the dialog without any callback running,
      // because callbacks fire only from button clicks.
      dialog.setCancelable(cancelable);
      dialog.show();

      return dialog;
  }


  public static Dialog showDialog(Context ctx, String title, String message,
                                  String buttonTitle, Callback callback, String[] buttonTitles,
                                  Callback[] callbacks, Boolean usesWindowType) {
      // Built the same way as showCancelableDialog, with two differences. setCancelable is never
      // called, so cancelling follows the Dialog default. The buttons use ButtonClickListener and
      // MultiButtonClickListener, which behave like the other pair. usesWindowType is unboxed here
      // too, so it must not be null.
      Dialog dialog = new Dialog(ctx, R.style.alertView);

      if (usesWindowType) {
          dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      }

      LayoutInflater inflater = LayoutInflater.from(ctx);
      View alertView = inflater.inflate(R.layout.psw_alertview, null);

      TextView titleTextView = (TextView) alertView
              .findViewById(R.id.titleTextView);
      TextView msgTextView = (TextView) alertView
              .findViewById(R.id.messageTextView);

      if (title != null && !title.equalsIgnoreCase("")) {
          titleTextView.setText(title);
      } else {
          titleTextView.setVisibility(View.GONE);
      }

      if (message != null && !message.equalsIgnoreCase("")) {
          msgTextView.setText(message);
      } else {
          msgTextView.setVisibility(View.GONE);
      }

      Button tempButton = new Button(ctx);
      tempButton.setLayoutParams(new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.FILL_PARENT,
              dpToPx(ctx, 44),
              1.0f));
      tempButton.setTextColor(Color.argb(255, 0, 121, 255));
      tempButton.setTextSize(18);
      LinearLayout buttonLayout = (LinearLayout) alertView.findViewById(R.id.buttonLayout);
      if (buttonTitles == null || buttonTitles.length == 0) {
          buttonLayout.setOrientation(LinearLayout.VERTICAL);
          tempButton.setBackgroundResource(R.drawable.psw_alert_bottom_button);
      } else {
          if (buttonTitles != null && buttonTitles.length == 1) {
              buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
              tempButton.setBackgroundResource(R.drawable.psw_alert_left_button);
          } else {
              buttonLayout.setOrientation(LinearLayout.VERTICAL);
              tempButton
                      .setBackgroundResource(R.drawable.psw_alert_middle_button);
          }
      }
      tempButton.setText(buttonTitle);
      tempButton.setOnClickListener(new ButtonClickListener(callback, dialog));
      buttonLayout.addView(tempButton);

      if (buttonTitles != null && buttonTitles.length > 0) {

          for (int i = 0; i < buttonTitles.length; ++i) {
              tempButton = new Button(ctx);
              tempButton.setLayoutParams(new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.FILL_PARENT,
                      dpToPx(ctx, 44),
                      1.0f));
              tempButton.setText(buttonTitles[i]);
              tempButton.setTextColor(Color.argb(255, 0, 121, 255));
              tempButton.setTextSize(18);
              if (1 == buttonTitles.length) {
                  tempButton.setBackgroundResource(R.drawable.psw_alert_right_button);
              } else if (i < buttonTitles.length - 1) {
                  tempButton.setBackgroundResource(R.drawable.psw_alert_middle_button);
              } else {
                  tempButton.setBackgroundResource(R.drawable.psw_alert_bottom_button);
              }
              tempButton.setOnClickListener(new MultiButtonClickListener(callbacks, i, dialog));
              buttonLayout.addView(tempButton);
          }

      }

      alertView.setMinimumWidth(dpToPx(ctx, 250));

      dialog.setCanceledOnTouchOutside(false);

      dialog.setContentView(alertView);
      dialog.show();

      return dialog;
  }

  /**
   * Multiplies by density and adds 0.5 before truncating, which rounds positive values to the
   * nearest pixel. For example, 44 dp at density 2.625 is 115.5, plus 0.5 gives 116.0, so the
   * result is 116 px.
   */
  private static int dpToPx(Context context, float dp) {
      float density = context.getResources().getDisplayMetrics().density;
      return (int) (dp * density + 0.5f);
  }
}
