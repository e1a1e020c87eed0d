// Stand-in for the Getui push SDK, not served by any registry: written from the app's calls.
package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK: the result of a command sent to the push service, handed to
 * GTIntentService.onReceiveCommandResult. This stand-in runs no commands, so it never makes one.
 */
public class GTCmdMessage {
}
