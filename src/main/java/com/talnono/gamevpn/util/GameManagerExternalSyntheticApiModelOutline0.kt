/*
 * Declares an empty class with no fields, members or behavior.
 */
package com.talnono.gamevpn.util

public final class GameManagerExternalSyntheticApiModelOutline0 {
}
