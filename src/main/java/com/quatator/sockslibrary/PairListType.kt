package com.quatator.sockslibrary

import r6.a_2

/**
 * An empty subclass that fixes the type argument of a_2 to List<Pair<Int, String>>.
 */
class PairListType : a_2<List<Pair<Int, String>>>()
