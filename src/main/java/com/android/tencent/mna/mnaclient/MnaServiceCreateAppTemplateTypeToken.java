/*
 * Subclasses TypeToken with a concrete type argument, so getType() returns the complete generic
 * envelope type around CreateAppTemplateResponse.
 */
package com.android.tencent.mna.mnaclient;

import com.android.tencent.mna.models.CreateAppTemplateResponse;
import com.google.gson.reflect.TypeToken;
import com.tencentcloudapi.common.JsonResponseModel;

class MnaServiceCreateAppTemplateTypeToken extends TypeToken<JsonResponseModel<CreateAppTemplateResponse>> {
}
