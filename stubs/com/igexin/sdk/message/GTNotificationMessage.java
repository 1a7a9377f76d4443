// Stand-in for a Getui notification message (com.igexin.sdk.message.GTNotificationMessage), passed
// to DemoIntentService.java's notification callbacks, which read nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
