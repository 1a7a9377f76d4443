/*
 * Test screen that builds a VPN profile from the bundled client.ovpn asset and starts it when the
 * button is pressed. The profile is parsed in a coroutine during onCreate, then registered and
 * saved in ProfileManager. The button does nothing until the profile is set, and then it hands the
 * profile to OpenVpnManager.startOrStopVPN.
 */
package com.talnono.gamevpn.openvpn

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.Util
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.openvpn.core.ConfigParser
import com.talnono.gamevpn.openvpn.core.ProfileManager
import java.io.StringReader
import kotlinx.coroutines.launch

class OpenVpnTestActivity : AppCompatActivity() {

    /**
     * Readable from outside, but set only by initProfile.
     */
    var profile: VpnProfile? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_vpn_test)
        val detail = findViewById<TextView>(R.id.detail)
        detail.text = ""
        val button = findViewById<Button>(R.id.button)
        button.click {
            if (profile != null) {
                OpenVpnManager.startOrStopVPN(profile, this)
            }
        }
        // lifecycleScope runs this on the main thread, and initProfile is not suspending, so
        // parsing and saving happen there.
        lifecycleScope.launch {
            initProfile()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initProfile() {
        logD("initProfile", "openvpn")
        val cp = ConfigParser()
        cp.parseConfig(StringReader(Util.getAssetFile("client.ovpn", this)))
        val vp = cp.convertProfile()
        profile = vp
        logD("initProfile :$profile  ${profile?.mCaFilename}", "111")
        // The profile is added to the list, the list is saved and then the profile itself is
        // saved; each !! throws if getInstance returns null.
        getPM()!!.addProfile(profile)
        getPM()!!.saveProfileList(this)
        getPM()!!.saveProfile(this, profile)
    }

    private fun getPM(): ProfileManager? {
        return ProfileManager.getInstance(this)
    }


}
