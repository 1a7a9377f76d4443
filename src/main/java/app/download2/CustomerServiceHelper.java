/*
 * Opens the customer-service chat on the current main activity, filling the session with a fixed
 * app key and the user id and nickname held in AppSettings.
 */
package app.download2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.talnono.gamevpn.MainActivity;

@StabilityInferred(
   parameters = 1
)
public final class CustomerServiceHelper {
   public static final int $stable = 0;
   public static final CustomerServiceHelper INSTANCE = new CustomerServiceHelper();

   /**
    * With no activity it does nothing, and any exception while building or opening the chat is
    * swallowed, so callers get no sign of failure.
    */
   public final void openCustomerService() {
      try {
         if (MainActivity.Companion.getActivity() != null) {
            Information information = new Information();
            information.setApp_key("YOUR_SOBOT_APP_KEY");
            AppSettings settings = AppSettings.instance;
            information.setPartnerid(settings.getUserId2());
            information.setUser_nick(settings.getUserNick2());
            ZCSobotApi.openZCChat(MainActivity.Companion.getActivity(), information);
         }
      } catch (Exception e) {
      }

   }
}
