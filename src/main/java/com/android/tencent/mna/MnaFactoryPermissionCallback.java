/*
 * Package-private, empty implementation of a callback interface that declares no methods.
 */
package com.android.tencent.mna;

import com.android.tencent.mna.common.PermissionChecker;

class MnaFactoryPermissionCallback implements PermissionChecker.VerifyPermissionsCallback {

}
