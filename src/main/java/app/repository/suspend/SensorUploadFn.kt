/*
 * Forwards the UploadSensorData body unchanged to the service's uploadSensorData call.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.UploadSensorData

suspend fun ApiService.sensorUploadFn(uploadSensorData: UploadSensorData) =
    uploadSensorData(uploadSensorData)
