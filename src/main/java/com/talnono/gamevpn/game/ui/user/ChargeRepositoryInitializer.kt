/*
 * Each call to invoke builds a new ChargeRepsitory; the zero passed to Lambda is the arity that
 * Function0 needs.
 */
package com.talnono.gamevpn.game.ui.user

import com.talnono.gamevpn.game.ui.user.charge.ChargeRepsitory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/* Lazy initializer for WebViewModel.chargeRepsitory. */
internal object ChargeRepositoryInitializer: Lambda<ChargeRepsitory>(0), Function0<ChargeRepsitory> {
    override fun invoke()= ChargeRepsitory()
}
