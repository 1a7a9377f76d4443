package com.talnono.gamevpn.viewmodel

/**
 * What the NS page's acceleration sheet shows: nothing yet, the start of an acceleration, or its
 * progress.
 */
enum class AccSheetType { Idle, Started, Accelerating }
