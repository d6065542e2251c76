/*
 * Declares the backend's endpoints as Retrofit calls. Each returns an unstarted Call that the
 * caller runs, for example with execute on a background thread, and Gson decodes the bodies.
 */
package app.api

import com.pro_fast_secure.FlexVPNPro.data.models.Notification
import com.pro_fast_secure.FlexVPNPro.data.models.Server
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The backend API. */
interface ApiService {
    @GET("servers")
    fun getServers(): Call<List<Server>>

    @GET("notifications")
    fun getNotifications(): Call<List<Notification>>

    /** The caller's address as the backend sees it. */
    @GET("ip")
    fun getIp(): Call<IpAddress>

    /**
     * Sent as a form body, in which first goes out as id and second as ip.
     */
    @FormUrlEncoded
    @POST("report")
    fun reportConnection(
        @Field("attempt") attempt: Int,
        @Field("id") first: String,
        @Field("ip") second: String,
        @Field("auto") isAuto: Boolean,
    ): Call<Void>

    class IpAddress(val ip: String)
}
