/*
 * Adds a suspend call on ApiService that passes an appointment request straight to
 * getAppointmentList and returns its server list.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.AppointmentGameReq
import com.talnono.gamevpn.mode.ServerData

suspend fun ApiService.appointmentList(
    getAppointmentGameReq: AppointmentGameReq
): OkResponse<out List<ServerData>> {
    return getAppointmentList(getAppointmentGameReq)
}
