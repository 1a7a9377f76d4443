/*
 * Returns the input with leading and trailing whitespace removed.
 */
package com.quatator.sockslibrary

object TrimFunction : (String) -> String {
    override fun invoke(p1: String): String {
        return p1.trim().toString()
    }
}
