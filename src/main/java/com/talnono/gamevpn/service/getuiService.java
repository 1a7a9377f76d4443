/*
 * Declares the push SDK's PushService subclass without adding any behavior.
 */
package com.talnono.gamevpn.service;

import androidx.compose.runtime.internal.StabilityInferred;

import com.igexin.sdk.PushService;

@StabilityInferred(parameters = 1)
public final class getuiService extends PushService {

}
