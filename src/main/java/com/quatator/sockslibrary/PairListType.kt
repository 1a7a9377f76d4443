package com.quatator.sockslibrary

import com.google.gson.reflect.TypeToken

/**
 * An empty subclass that fixes the type argument of TypeToken to List<Pair<Int, String>>.
 */
class PairListType : TypeToken<List<Pair<Int, String>>>()
