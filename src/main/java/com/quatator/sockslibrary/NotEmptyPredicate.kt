/*
 * True for any non-empty string, whitespace-only strings included.
 */
package com.quatator.sockslibrary

object NotEmptyPredicate : (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        return p1.length > 0
    }
}
