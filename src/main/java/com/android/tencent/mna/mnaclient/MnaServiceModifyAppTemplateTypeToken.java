/*
 * Captures the generic envelope type for ModifyAppTemplateResponse through a named TypeToken
 * subclass that Gson can use when parsing.
 */
package com.android.tencent.mna.mnaclient;

import com.android.tencent.mna.models.ModifyAppTemplateResponse;
import com.google.gson.reflect.TypeToken;
import com.tencentcloudapi.common.JsonResponseModel;

class MnaServiceModifyAppTemplateTypeToken extends TypeToken<JsonResponseModel<ModifyAppTemplateResponse>> {
}
