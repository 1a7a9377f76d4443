// Stand-in for a Getui command receipt (com.igexin.sdk.message.GTCmdMessage), passed to
// DemoIntentService.java's onReceiveCommandResult, which reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
