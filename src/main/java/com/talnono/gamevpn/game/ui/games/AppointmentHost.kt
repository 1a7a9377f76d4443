package com.talnono.gamevpn.game.ui.games

import androidx.fragment.app.Fragment

/**
 * What the appointment callbacks of a game list reach: the fragment showing the list.
 */
class AppointmentHost(val fragment: Fragment)
