/*
 * Returns a random Int from start to endInclusive, both included; an empty range makes nextInt
 * throw.
 */
package com.quatator.openlibrary

import java.util.Random

fun IntRange.random() =
  Random().nextInt(endInclusive + 1 - start) + start
