package com.talnono.gamevpn.game.socks5
